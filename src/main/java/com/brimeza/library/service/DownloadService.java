/*
 * Downloads one upgrade APK at a time and reports to a single DownloadListener on the main thread.
 * DownloadBinder.download works out the target file on the calling thread, then hands runDownload
 * to a thread pool, which streams the body into a .tmp file and renames it onto the target. The
 * volatile downloading, currentCall and cancelMessage fields are shared between the binder and
 * that worker; cancelDownload sets the message and cancels the call, and the worker turns either
 * into onError with that message.
 */
package com.brimeza.library.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.brimeza.library.entity.UpgradeEntity;

import app.common.base.http.request.HttpClient;
import app.util.FileUtils;
import app.util.LogUtils;
import app.util.ThreadPoolManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * desc : 下载升级 apk 的服务。通过 bindService 绑定后拿到 DownloadBinder，
 * 调用 download(upgradeEntity, listener) 把 upgradeEntity 的 url 下载到 targetPath 目录，
 * 所有回调都在主线程执行。
 */
public class DownloadService extends Service {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final DownloadBinder binder = new DownloadBinder();

    /**
     * 当前下载请求，取消时使用
     */
    public volatile Call currentCall;
    /**
     * 是否正在下载
     */
    public volatile boolean downloading = false;
    /**
     * 取消下载时的提示，非空表示已取消
     */
    public volatile String cancelMessage;
    /**
     * Read when each posted callback runs, not when it was posted, so replacing or clearing it
     * redirects or silences callbacks already queued.
     */
    public DownloadListener listener;

    /**
     * 绑定下载服务
     */
    public static void bindService(Context context, ServiceConnection connection) {
        Intent intent = new Intent(context, DownloadService.class);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Cancelling makes a running execute or read fail, and the cleared listener turns the
        // resulting error post into a no-op.
        if (currentCall != null) {
            currentCall.cancel();
        }
        listener = null;
        super.onDestroy();
    }

    /**
     * 下载过程回调
     */
    public interface DownloadListener {
        /**
         * 即将下载到 target；返回 true 表示目标文件已可直接使用，不再下载，直接回调 onFinish
         */
        boolean onPrepared(File target);

        void onStart();

        /**
         * @param fraction  已下载比例 0~1
         * @param totalSize 文件总大小，未知时为 -1
         */
        void onProgress(float fraction, long totalSize);

        void onMax(long total);

        /**
         * 下载完成；返回值表示监听方是否已自行处理（如安装），服务本身不做后续处理
         */
        boolean onFinish(File file);

        void onError(String msg);
    }

    public class DownloadBinder extends Binder {

        public DownloadService getService() {
            return DownloadService.this;
        }

        public boolean isDownloading() {
            return downloading;
        }

        /**
         * 开始下载；正在下载时忽略重复调用
         */
        public void download(UpgradeEntity entity, DownloadListener downloadListener) {
            // The listener is replaced before the busy check, so a second call during a download
            // keeps that download running but sends its remaining callbacks to the new listener.
            listener = downloadListener;
            if (downloading) {
                return;
            }
            final String url = entity == null ? null : entity.getApkFileUrl();
            if (TextUtils.isEmpty(url)) {
                postError("下载地址为空");
                return;
            }
            String dir = entity.getTargetPath();
            if (TextUtils.isEmpty(dir)) {
                dir = getCacheDir().getAbsolutePath();
            }
            // When the URL gives no name ending in .apk, the entity name plus .apk is used, e.g.
            // name "v2" gives v2.apk and an empty name gives upgrade.apk.
            String fileName = FileUtils.getFileNameFromUrl(url, true);
            if (TextUtils.isEmpty(fileName) || !fileName.endsWith(".apk")) {
                fileName = (TextUtils.isEmpty(entity.getName()) ? "upgrade" : entity.getName()) + ".apk";
            }
            final File target = new File(dir, fileName);
            // If the listener accepts the existing target, onFinish is posted without setting
            // downloading or touching the network.
            if (listener != null && listener.onPrepared(target)) {
                postFinish(target);
                return;
            }
            // The flag is set before the worker is queued so a repeated call returns early, and an
            // old cancel message is cleared so it cannot abort this run.
            downloading = true;
            cancelMessage = null;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStart();
                    }
                }
            });
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    runDownload(url, target);
                }
            });
        }

        /**
         * 取消下载，msg 作为错误提示回调给 onError
         */
        public void cancelDownload(String msg) {
            if (!downloading) {
                return;
            }
            // Cancelling the call makes execute() or the blocking read throw, which reaches the
            // catch block with this message; before the call exists, the read loop's check picks
            // the message up.
            cancelMessage = TextUtils.isEmpty(msg) ? "下载已取消" : msg;
            if (currentCall != null) {
                currentCall.cancel();
            }
        }
    }

    public final void runDownload(String url, File target) {
        InputStream is = null;
        FileOutputStream fos = null;
        // Bytes go to the target path plus .tmp, so an unfinished download never appears under the
        // target name.
        File tempFile = new File(target.getAbsolutePath() + ".tmp");
        try {
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            currentCall = HttpClient.getOkHttpClient().newCall(new Request.Builder().url(url).get().build());
            Response response = currentCall.execute();
            // A non-2xx response is thrown as an IOException so it takes the same cleanup and
            // error path as a network failure.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("下载失败：" + response.code());
            }
            ResponseBody body = response.body();
            final long total = body.contentLength();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onMax(total);
                    }
                }
            });
            is = body.byteStream();
            fos = new FileOutputStream(tempFile);
            byte[] buf = new byte[8192];
            long current = 0;
            int lastPercent = -1;
            int len;
            while ((len = is.read(buf)) != -1) {
                if (cancelMessage != null) {
                    throw new IOException(cancelMessage);
                }
                fos.write(buf, 0, len);
                current += len;
                // Progress is posted only when the length is known and the whole percent changes,
                // e.g. total 1,000,000 bytes: after two full 8192-byte reads current is 16384,
                // fraction 0.016384, percent 1, so one post.
                if (total > 0) {
                    final float fraction = current * 1.0f / total;
                    int percent = (int) (fraction * 100);
                    // 每变化 1% 回调一次，避免刷新过于频繁
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onProgress(fraction, total);
                                }
                            }
                        });
                    }
                }
            }
            fos.flush();
            FileUtils.closeQuietly(fos);
            fos = null;
            // The old target is deleted first because File.renameTo may fail when the destination
            // exists.
            if (target.exists()) {
                target.delete();
            }
            if (!tempFile.renameTo(target)) {
                throw new IOException("保存文件失败");
            }
            // Cleared before onFinish is posted, so the listener can start another download from
            // that callback.
            downloading = false;
            postFinish(target);
        } catch (Exception e) {
            LogUtils.logError("apk下载异常：" + e);
            // Any failure, cancellation included, deletes the partial .tmp file and reports the
            // cancel message when one is set, otherwise a generic retry message.
            downloading = false;
            tempFile.delete();
            postError(cancelMessage != null ? cancelMessage : "下载失败，请稍后重试");
        } finally {
            FileUtils.closeQuietly(is);
            FileUtils.closeQuietly(fos);
            currentCall = null;
        }
    }

    public final void postFinish(final File file) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFinish(file);
                }
            }
        });
    }

    public final void postError(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(msg);
                }
            }
        });
    }
}
