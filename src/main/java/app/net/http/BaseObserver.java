/*
 * Unwraps BaseResponse<T> envelopes for RxJava requests. Status 1 calls onSuccess with the data
 * and msg. Any other status, and any transport or parse exception, is turned into a code and
 * message and sent through handleError. Status 401 also posts a logout event. The constructors
 * choose the context, whether onSubscribe shows a non-cancelable loading dialog, and whether
 * errors are toasted. handleError ends with onComplete, so the dialog closes on failures as well
 * as on normal completion.
 */
package app.net.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brimeza.library.R;
import com.brimeza.library.app.BaseApplication;
import com.brimeza.library.net.http.response.BaseResponse;
import com.brimeza.library.widget.dialog.LoadingDialog;

import app.model.ModelConstants;
import app.util.EventBusUtils;
import app.util.LogUtils;
import app.util.ToastUtils;

import io.reactivex.Observer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

/**
 * <p>描述：网络请求响应的统一处理；泛型：in：BaseResponse<T>； out：T</p>
 */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    public Context context;
    /**
     * Controls only the toast in handleError; onFailure is called either way.
     */
    public boolean showToast = true;
    public boolean showLoading = false;
    public String loadingMessage = "加载中...";

    public io.reactivex.disposables.Disposable disposable;
    public LoadingDialog loadingDialog;

    /**
     * Defaults are the application context, toasts on errors and no loading dialog.
     */
    public BaseObserver() {
        this(true);
    }

    /**
     * 构造方法
     *
     * @param showToast 是否显示错误toast
     */
    public BaseObserver(boolean showToast) {
        context = BaseApplication.getContext();
        this.showToast = showToast;
    }

    /**
     * Shows the dialog only if showLoading is true, using the default loadingMessage.
     */
    public BaseObserver(Context context, boolean showLoading) {
        this(context, showLoading, true);
    }

    public BaseObserver(Context context, boolean showLoading, boolean showToast) {
        this.context = context;
        this.showLoading = showLoading;
        this.showToast = showToast;
    }

    public BaseObserver(Context context, String loadingMessage) {
        this(context, loadingMessage, true);
    }

    /**
     * Supplying a message implies a dialog, so showLoading is forced to true.
     */
    public BaseObserver(Context context, String loadingMessage, boolean showToast) {
        this.context = context;
        this.showLoading = true;
        this.loadingMessage = loadingMessage;
        this.showToast = showToast;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        this.disposable = disposable;
        showLoadingDialog();
    }

    @Override
    public void onNext(final BaseResponse<T> response) {
        if (response != null) {
            // Only status 1 counts as success; for example, status 0 with msg "x" goes to
            // handleResponseError and ends as onFailure(0, "x").
            if (response.getStatus() == 1) {
                onSuccess(response.getData(), response.getMsg());
            } else {
                handleResponseError(response);
            }
        } else {
            // A null envelope calls onFailure directly, without going through handleError, so this
            // method neither toasts nor dismisses the dialog.
            onFailure(-1, "请求返回空数据");
        }
    }

    public void handleResponseError(BaseResponse response) {
        String msg = response.getMsg();
        // A 401 overrides any server message: logout posts its event first, and the login_invalid
        // string replaces the message.
        if (response.getStatus() == 401) {
            logout();
            msg = context.getString(R.string.login_invalid);
        } else if (TextUtils.isEmpty(msg)) {
            msg = context.getString(R.string.server_error);
        }
        handleError(response.getStatus(), msg);
    }

    @Override
    public void onError(Throwable e) {
        // Each branch sets its own code: -1001 for connection, -1003 for timeout and -1005 for
        // JSON errors. The unknown branch and the catch keep -1004, and the HTTP branch uses the
        // status when the body parses to null.
        int errorCode = -1004;
        // Every branch replaces this message except the HTTP branch when the body parses to null;
        // only there does the exception's own message reach the user.
        String message = e.getMessage();
        LogUtils.logError("http请求异常信息: " + e.toString());
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            //连接错误
            errorCode = -1001;
            message = context.getString(R.string.net_error);
        } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
            //连接超时
            errorCode = -1003;
            message = context.getString(R.string.time_out);
        } else if (e instanceof JsonSyntaxException) {
            //解析错误
            errorCode = -1005;
            message = context.getString(R.string.parsing_error);
        } else if (e instanceof HttpException) {
            try {
                int code = ((HttpException) e).code();
                // A missing response or error body throws into the catch, which gives -1004 and
                // the server_error message.
                String errorJson = ((HttpException) e).response().errorBody().string();
                LogUtils.logError("服务器响应[" + code + "]异常errorJson: " + errorJson);
                BaseResponse response = new Gson().fromJson(errorJson, BaseResponse.class);
                if (response != null) {
                    handleResponseError(response);
                    return;
                } else {
                    // With an empty body Gson returns null, so an HTTP 502 with no body is
                    // reported as code 502 with the exception's message.
                    errorCode = code;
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
     * 统一错误异常处理方法
     *
     * @param code    错误码
     * @param message 提示信息
     */
    public final void handleError(int code, String message) {
        // Order matters: the subclass is told first, then the optional toast is shown, then
        // onComplete closes the dialog, since RxJava does not call onComplete after onError.
        onFailure(code, message);
        if (showToast) {
            ToastUtils.showToast(message);
        }
        onComplete();
    }

    public abstract void onSuccess(T data, String msg);

    public abstract void onFailure(int code, String msg);

    public void onCancel() {

    }

    /**
     * 展示LoadingDialog
     */
    public final void showLoadingDialog() {
        if (showLoading) {
            // On a cancel result, the request is disposed once (guarded by isDisposed), and
            // onFailure receives 68303 with an empty message, without a toast.
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(context)
                    .setProgressText(loadingMessage)
                    .setCancelable(false)
                    .setResultListener(new LoadingDialog.LoadingResultListener() {
                        @Override
                        public void onResult(boolean isCancel) {
                            if (isCancel) {
                                if (disposable != null && !disposable.isDisposed()) {
                                    LogUtils.logError("取消请求");
                                    disposable.dispose();
                                    onFailure(68303, "");
                                }
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * 关闭LoadingDialog
     */
    public final void dismissLoadingDialog() {
        // The guards make repeated calls and calls made when no dialog was created harmless.
        if (showLoading && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    /**
     * Posts a new ModelConstants instance through EventBusUtils; subscribers to that type react to
     * the invalid login.
     */
    public final void logout() {
        //登录失效后发送事件通知
        EventBusUtils.post(new ModelConstants());
    }
}
