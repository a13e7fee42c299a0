/*
 * Callbacks for a transfer's byte progress, its completion, JSON messages and status changes.
 */
package app.estar.base.listener;

public interface TransferListener {

    void onProgress(long current, long total);

    void onComplete();

    void onMessage(String json);

    void onStatusChanged(int status, String msg);
}
