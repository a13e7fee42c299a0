/*
 * Downloads a file by id and submits a settings record. downloadFile runs on the IO path without
 * lifecycle binding and reports through the supplied TransferListener. saveSettings follows the
 * view pattern: it creates its model lazily, subscribes under the lifecycle, and guards each view
 * callback with isViewAttached.
 */
package app.personal;

import android.app.Activity;

import app.api.AppApi;
import app.estar.base.listener.TransferListener;
import app.net.http.BaseDownloadObserver;
import app.net.http.BaseObserver;
import app.network.api.UpgradeApi;
import app.network.api.impl.UpgradeApiImpl;
import app.client.main.enterprise.model.safety.SafetyTrainingApi;
import app.client.main.enterprise.model.safety.impl.SafetyTrainingApiImpl;
import app.util.FileUtils;
import app.util.LogUtils;
import app.view.personal.FeedbackPresenter;

import okhttp3.ResponseBody;

public class DownloadPresenter extends FeedbackPresenter {
    /**
     * Serves only saveSettings, through submitTrainingRecord, and is created on its first call.
     */
    public SafetyTrainingApi enterpriseModel;
    /**
     * Serves only downloadFile and is created on its first call.
     */
    public UpgradeApi downloadModel;

    public void downloadFile(final Activity activity, String fileId, final String fileMD5, final String filePath, final TransferListener listener) {
        if (downloadModel == null) {
            downloadModel = new UpgradeApiImpl();
        }

        // This uses subscribeOnIo rather than subscribeWithLifecycle, so the download is not
        // tied to a view delegate and no attachment checks are made.
        AppApi.getInstance().subscribeOnIo(downloadModel.downloadUpgradePackage(activity, fileId), new BaseDownloadObserver() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                LogUtils.logError("文件下载失败: " + errMsg);
                // The failure is logged even when there is no listener; a listener receives only
                // the code and message.
                if (listener != null) {
                    listener.onStatusChanged(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(ResponseBody response) {
                // With a null listener nothing is written to filePath. Otherwise
                // FileUtils.downloadToFile is given the body, the expected MD5, the target path
                // and the listener.
                if (listener != null) {
                    FileUtils.downloadToFile(response, fileMD5, filePath, listener);
                }
            }
        });
    }

    public void saveSettings(String userId, String userName, String key, String mapIndex, String isAutoPlay) {
        if (enterpriseModel == null) {
            enterpriseModel = new SafetyTrainingApiImpl();
        }

        // All five strings are passed to submitTrainingRecord as given; the observer is built with
        // false and no context.
        AppApi.getInstance().subscribeWithLifecycle(enterpriseModel.submitTrainingRecord(userId, userName, key, mapIndex, isAutoPlay), getView().getLifecycleProvider(), new BaseObserver<Object>(false) {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if (isViewAttached()) {
                    // Tag 2 is the only onResult tag this class sends.
                    getView().onResult(2, errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(Object result, String message) {
                if (isViewAttached()) {
                    getView().showSubmitSuccess();
                }
            }
        });
    }
}
