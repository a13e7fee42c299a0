/*
 * Handles the RxJava callbacks for download requests: every emitted ResponseBody goes straight to
 * onSuccess, and every failure becomes an error code plus a user-facing message. onSubscribe
 * stores the Disposable and, if showLoading is set, opens a cancellable dialog; any result from
 * that dialog disposes the request. onError maps the exception type to a string resource and may
 * parse an HTTP error body as a BaseResponse. All failure paths end in handleError, which calls
 * onFailure, shows a toast and then calls onComplete so the dialog closes.
 */
package app.net.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brimeza.library.R;
import com.brimeza.library.app.BaseApplication;
import com.brimeza.library.net.http.exception.ApiException;
import com.brimeza.library.net.http.response.BaseResponse;
import com.brimeza.library.widget.dialog.LoadingDialog;

import app.util.LogUtils;
import app.util.ToastUtils;

import io.reactivex.Observer;

import okhttp3.ResponseBody;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ConcurrentModificationException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

/**
 * <p>描述：下载请求响应的统一处理</p>
 */
public abstract class BaseDownloadObserver implements Observer<ResponseBody> {

    /**
     * Set from BaseApplication in the constructor; it supplies the string resources and is the
     * context the loading dialog is built with.
     */
    public Context context;
    /**
     * Read only in onSubscribe, so it must be set before subscribing or no dialog appears.
     */
    public boolean showLoading = false;
    public String loadingMessage = "下载中...";
    public io.reactivex.disposables.Disposable disposable;
    public LoadingDialog loadingDialog;

    public BaseDownloadObserver() {
        this.context = BaseApplication.getContext();
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
        // Kept so the dialog's result listener can dispose the running request.
        this.disposable = d;
        showLoadingDialog();
    }

    @Override
    public void onNext(ResponseBody t) {
        // No status check is made here: every body reaches onSuccess, and the dialog is dismissed
        // only when the stream later calls onComplete.
        onSuccess(t);
    }

    public abstract void onSuccess(ResponseBody t);

    public abstract void onFailure(int code, String msg);

    /**
     * Uses the body's status as the failure code, and uses the server_error string when the body's
     * msg is null or empty.
     */
    public void handleResponseError(BaseResponse response) {
        String message = response.getMsg();
        if (TextUtils.isEmpty(message)) {
            message = context.getString(R.string.server_error);
        }
        handleError(response.getStatus(), message);
    }

    /**
     * Final so every error path behaves the same; the toast is unconditional here, and onComplete
     * is called directly because RxJava does not call it after onError.
     */
    public final void handleError(int code, String message) {
        onFailure(code, message);
        ToastUtils.showToast(message);
        onComplete();
    }

    @Override
    public void onError(Throwable e) {
        // Stays -1 for the ApiException, connection, timeout, ConcurrentModificationException and
        // unknown branches; only the HttpException branch changes it.
        int errorCode = -1;
        String message = e.getMessage();
        LogUtils.logError("http请求异常信息= " + e.toString());
        if (e instanceof ApiException) {
            //保留原始异常信息
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            //连接错误
            message = context.getString(R.string.net_error);
        } else if (e instanceof TimeoutException
                || e instanceof SocketTimeoutException) {
            //连接超时
            message = context.getString(R.string.time_out);
        } else if (e instanceof ConcurrentModificationException) {
            //保留原始异常信息
        } else if (e instanceof HttpException) {
            try {
                // Reading the error body consumes it; a null response or null body throws into the
                // catch below, which sets code -1004.
                String errorJson = ((HttpException) e).response().errorBody().string();
                errorCode = ((HttpException) e).code();
                message = context.getString(R.string.server_error);
                LogUtils.logError("服务器响应[" + errorCode + "]异常errorJson: " + errorJson);
                BaseResponse response = new Gson().fromJson(errorJson, BaseResponse.class);
                // Gson returns null for an empty body, so an HTTP 500 with no body keeps errorCode
                // 500 and the server_error message.
                if (response != null) {
                    handleResponseError(response);
                    // The return prevents a second handleError, because handleResponseError has
                    // already called it.
                    return;
                }
            } catch (Exception e1) {
                LogUtils.logError("ResponseErrorBodyJson异常: " + e1);
                errorCode = -1004;
                message = context.getString(R.string.server_error);
            }
        }
        else {
            //未知异常
            message = context.getString(R.string.server_error);
        }
        handleError(errorCode, message);
    }

    @Override
    public void onComplete() {
        dismissLoadingDialog();
    }

    /**
     * 展示LoadingDialog
     */
    public final void showLoadingDialog() {
        if (showLoading && context != null) {
            // The dialog is cancelable, and its listener disposes the request on any result,
            // whatever the value of isCancel.
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(context)
                    .setProgressText(loadingMessage)
                    .setCancelable(true)
                    .setResultListener(new LoadingDialog.LoadingResultListener() {
                        @Override
                        public void onResult(boolean isCancel) {
                            if (disposable != null) {
                                disposable.dispose();
                            }
                        }
                    })
                    .getDialog();
            loadingDialog.show();
        }
    }

    /**
     * 关闭LoadingDialog
     */
    public final void dismissLoadingDialog() {
        // The guards repeat the show conditions, so calling this when no dialog was created, or
        // after it has already closed, does nothing.
        if (showLoading && context != null && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }
}
