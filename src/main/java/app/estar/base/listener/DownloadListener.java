/*
 * Callbacks for a file download: the finished file, speed with total length, errors and percent
 * progress.
 */
package app.estar.base.listener;

import java.io.File;

public interface DownloadListener {

    void onFileReady(File file);

    void onSpeedUpdate(float v, long contentLength);

    void onError(String msg);

    void onPercentChanged(int percent);
}
