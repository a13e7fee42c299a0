/*
 * Stand-in for Luban (top.zibin:Luban, not served by any registry): compression progress,
 * called on the main thread.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    /** Fired before compression starts. */
    void onStart();

    /** Fired when a compression returns successfully. */
    void onSuccess(File file);

    /** Fired when a compression fails. */
    void onError(Throwable e);
}
