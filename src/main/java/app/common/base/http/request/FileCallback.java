/*
 * Callback for a file download, with hooks for start, progress, success or error, and end.
 * HttpClient calls saveFile on the worker thread to stream the response body into
 * destFileDir/destFileName, and each chunk's progress is sent to the main thread through
 * HttpClient.runOnMain.
 */
package app.common.base.http.request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载回调：把响应写入 destFileDir/destFileName，进度以 0~1 的比例回调（主线程）。
 */
public abstract class FileCallback {

    /**
     * 目标文件存储的文件夹路径
     */
    private final String destFileDir;
    /**
     * 目标文件存储的文件名
     */
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /**
     * 请求开始前（主线程）
     */
    public void onBefore(Request request, int id) {
    }

    /**
     * 请求结束后（主线程）
     */
    public void onAfter(int id) {
    }

    /**
     * 下载进度（主线程）
     *
     * @param progress 0~1 的比例
     * @param total    文件总大小，未知时为 -1
     */
    public void inProgress(float progress, long total, int id) {
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(File file, int id);

    /**
     * 把响应体写入文件（工作线程）
     */
    File saveFile(Response response, final int id) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            // contentLength is -1 when the server gives no length, so total is either the real
            // size or -1.
            final long total = response.body().contentLength();
            long sum = 0;
            File dir = new File(destFileDir);
            // Missing parent folders are created, and an existing file with the same name is
            // truncated when FileOutputStream opens it.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, destFileName);
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                // sum is copied into a final local because the anonymous Runnable can capture only
                // effectively final values, and each chunk's update must carry its own count.
                final long finalSum = sum;
                HttpClient.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with total 4096, the first 2048-byte read gives 0.5 and the
                        // second gives 1.0; with total -1 or 0 the progress stays 0.
                        inProgress(total > 0 ? finalSum * 1.0f / total : 0f, total, id);
                    }
                });
            }
            fos.flush();
            return file;
        } finally {
            // Close errors are swallowed, so a failed close neither replaces the returned file nor
            // masks an exception from the copy.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
