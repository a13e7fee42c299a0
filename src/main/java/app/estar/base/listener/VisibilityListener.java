/*
 * Single callback that reports whether something has become shown or hidden.
 */
package app.estar.base.listener;

public interface VisibilityListener {

    void onVisibilityChanged(boolean visible);
}
