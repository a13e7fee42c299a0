/*
 * Single-method interface for anything that can reload its content on request.
 */
package app.estar.base.listener;

public interface Refreshable {

    void refresh();
}
