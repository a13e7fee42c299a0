/*
 * Shows a web page in a pull-to-refresh WebView, loading a URL taken from the launching Intent's
 * extras. initView reads the extras, and initData sets the title bar, the WebView settings and the
 * JS_ANDROID bridge, then starts the load. initListener installs the chrome and view clients,
 * which drive the progress bar, the page title, the error text, and the geolocation and
 * certificate prompts. A file input on the page goes through onShowFileChooser to showFileChooser
 * and the create*Intent helpers, and onActivityResult returns the chosen or captured URIs through
 * the saved filePathCallback. The page can call paySuccess and payFailed through the bridge, and
 * both post events on the event bus.
 */
package com.brimeza.library.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.google.gson.Gson;
import com.brimeza.library.R;
import com.brimeza.library.R2;
import com.brimeza.library.entity.event.PushCustomEvent;
import com.brimeza.library.widget.dialog.BaseDialog;
import com.brimeza.library.widget.dialog.PromptDialog;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableWebView;

import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.Refreshable;
import app.util.CommonUtils;
import app.util.EventBusUtils;
import app.util.FileUtils;
import app.util.LogUtils;
import app.util.PermissionHelper;
import app.util.SoftInputAdjuster;

import app.permission.PermissionCallback;

import androidx.annotation.Keep;

import java.io.BufferedInputStream;
import java.io.File;
import java.util.List;

/**
 * 给定Url的网页跳转activty
 */
@Keep
@SuppressLint("JavascriptInterface")
public class BaseWebActivity extends BaseActivity implements Refreshable {
    @BindView(R2.id.pullToRefresh_baseWeb)
    public PullToRefreshLayout pullToRefreshLayout;
    /**
     * Set to null in onDestroy, so WebView callbacks and lifecycle methods that may run afterwards
     * check it for null before use.
     */
    @BindView(R2.id.webView_baseWeb)
    public PullableWebView mWebView;
    @BindView(R2.id.progressBar_baseWeb)
    public ProgressBar progressBar;
    @BindView(R2.id.tv_errorLoad_baseWeb)
    public TextView tvErrorPage;

    /**
     * Read from the "webUrlKey" extra; initView and initData call url.contains with no null check,
     * so the extra must be present.
     */
    public String url;
    /**
     * Overwritten by the "webTitleKey" extra, which may be null; while it is null or empty,
     * onReceivedTitle shows the page's own title instead.
     */
    public String title = "";
    /**
     * Shown as the message of the dial prompt; dashes are removed before the number is dialed.
     */
    public String onlineServiceNo;
    public String refreshText = "刷新";

    /**
     * Pending answer for the page's file input. It must receive exactly one value: the picked URIs
     * in onActivityResult, or null when a newer request replaces it. It is cleared after delivery.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Parameters of the latest file chooser request; showFileChooser decides which intents to
     * offer from its first accept type.
     */
    public WebChromeClient.FileChooserParams fileChooserParams;

    /**
     * Output file of the photo capture intent, set by createCameraIntent and reset to null for
     * each new chooser request. onActivityResult falls back to it when the result Intent carries
     * no URI.
     */
    public File cameraFile;
    /**
     * Set by onReceivedError for main-frame failures and cleared in onPageStarted. onPageFinished
     * reads it to choose between showing the WebView and showing the error text.
     */
    public boolean isError;
    public int reloadCount = 0;

    @Override
    public void initBeforeContent() {

    }

    @Override
    public void initView() {
        SoftInputAdjuster.attach(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("webUrlKey");
            title = bundle.getString("webTitleKey");
            // 在人工客服页面，保存人工客服电话
            onlineServiceNo = bundle.getString("onlineServiceNo", "0000-00000000");
        }
        // Only URLs containing this host ask for storage, camera and location permissions up
        // front. Both callbacks just defer to PermissionCallback, so a denial does not stop the
        // page from loading.
        if (url.contains("im.7x24cc.com")) {
            PermissionHelper.requestStorageCameraLocation(this, new PermissionCallback() {
                @Override
                public void onGranted(int i) {
                    super.onGranted(i);
                }

                @Override
                public void onDenied(int i, List<String> list) {
                    super.onDenied(i, list);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_web;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        pullToRefreshLayout.setOnRefreshListener(this);
        // URLs on the service host get a call icon, which asks for the call permission and then
        // prompts to dial onlineServiceNo. Any other URL gets a text action labelled refreshText
        // that reloads the page.
        if (url.contains("im.7x24cc.com")) {
            setTitleBarWithIcon(true, title, R.mipmap.service_call,
                    new DebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            PermissionHelper.requestCallPhone(activity, new PermissionCallback() {
                                @Override
                                public void onGranted(int i) {
                                    super.onGranted(i);
                                    // 在拨打人工客服页面，弹窗示意拨打电话。
                                    new PromptDialog.PromptBuilder(activity).title("拨打客服电话").message(onlineServiceNo)
                                            .listener(new BaseDialog.OnDialogActionListener() {
                                                @Override
                                                public void onConfirm() {
                                                    // Dashes are stripped before dialing, so "12-34" is
                                                    // dialed as "1234".
                                                    CommonUtils.callPhone(activity, onlineServiceNo.replace("-", ""), true);
                                                }

                                                @Override
                                                public void onCancel() {
                                                }

                                                @Override
                                                public void onDismiss() {
                                                }
                                            }).build();
                                }

                                @Override
                                public void onDenied(int i, List<String> list) {
                                    super.onDenied(i, list);
                                    // If the call permission is refused, a toast is shown and the
                                    // dial prompt never appears.
                                    showToastRes(R.string.permissions_call);
                                }
                            });
                        }
                    });
        } else {
            setTitleBarWithRightText(true, title, refreshText,
                    new DebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            refresh();
                        }
                    });
        }
        // Exposes this activity to page scripts under the name JS_ANDROID; only the methods marked
        // @JavascriptInterface (paySuccess and payFailed) can be called from the page.
        mWebView.addJavascriptInterface(this, "JS_ANDROID");
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Pages loaded from file URLs cannot read other file or cross-origin content, while file
        // and content access for the WebView itself stays on.
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCachePath(getCacheDir().getAbsolutePath());
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);//DOM storage API 功能
        settings.setDatabaseEnabled(true);   //数据库缓存api
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);//保存表单数据
        settings.setBlockNetworkImage(false);
        // The mixed content setting only exists from Lollipop, so older versions skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //支持http和https
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.loadUrl(url);
    }

    @Override
    public void initListener() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The dialog cannot be cancelled by touching outside it, so the page's request is
                // always answered by confirm or cancel. Passing false as the last argument means
                // the choice is not remembered, and the origin asks again next time.
                new PromptDialog.PromptBuilder(activity).message("网页" + origin + "请求获取您的位置信息，是否允许？")
                        .confirmText("允许").cancelable(false)
                        .listener(new BaseDialog.OnDialogActionListener() {
                            @Override
                            public void onConfirm() {
                                callback.invoke(origin, true, false);
                            }

                            @Override
                            public void onCancel() {
                                callback.invoke(origin, false, false);
                            }

                            @Override
                            public void onDismiss() {

                            }
                        })
                        .build();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.logError("加载进度: " + newProgress);
                // Below 100 the bar shows the raw value, for example 45. At 100 the refresh
                // spinner stops, the bar is hidden and its value is reset to 0, so the next load
                // starts from an empty bar.
                int progress = newProgress;
                if (newProgress == 100) {
                    if (pullToRefreshLayout != null) {
                        pullToRefreshLayout.finishRefresh();
                    }
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    progress = 0;
                }
                if (progressBar != null) {
                    progressBar.setProgress(progress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String webTitle) {
                LogUtils.logError("网页标题: " + webTitle);
                // The page title replaces the title bar text only when no title extra was given.
                if (centerTitle != null && TextUtils.isEmpty(title)) {
                    centerTitle.setText(webTitle);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParam) {
                // A previous request that is still pending has to be answered before it is
                // replaced; null tells the WebView that the earlier pick was cancelled.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = callback;
                fileChooserParams = fileChooserParam;
                // Clearing the photo path stops a photo from an earlier request from being
                // returned for this one. Returning true tells the WebView the app will answer the
                // callback itself.
                cameraFile = null;
                showFileChooser();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Every JavaScript prompt() call is cancelled without showing any UI; returning
                // true stops the WebView from showing its default dialog.
                result.cancel();
                return true;
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.logError(isError + "：isError加载网页完成url: " + url);
                // After each load finishes, the page's own paySuccess and payFailed functions are
                // invoked. The call is posted to the view's message queue, so it runs after this
                // callback returns.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        //调用网页中的支付结果方法
                        view.evaluateJavascript("javascript:paySuccess();", null);
                        view.evaluateJavascript("javascript:payFailed();", null);
                    }
                });
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.finishRefresh();
                }
                if (progressBar != null) {
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.GONE);
                }
                // The error text and the WebView are shown in opposite states, based on isError as
                // set during this load.
                if (tvErrorPage != null) {
                    tvErrorPage.setVisibility(isError ? View.VISIBLE : View.GONE);
                }
                if (mWebView != null) {
                    mWebView.setVisibility(isError ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progressBar != null) {
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.VISIBLE);
                }
                // Clearing the flag at the start of every load stops an earlier failure from
                // hiding a page that now loads.
                isError = false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtils.logError("加载网页异常ErrorCode：" + new Gson().toJson(error) + " ,request: " + new Gson().toJson(request));
                // The message depends on the error code: host lookup shows net_error, timeout
                // shows time_out, and anything else shows server_error. Only main-frame failures
                // with host lookup, timeout or unsupported scheme set isError. For example, a
                // timed-out subresource changes the text, but the text stays hidden.
                int errorCode = error.getErrorCode();
                if (tvErrorPage != null) {
                    tvErrorPage.setText(errorCode == ERROR_HOST_LOOKUP ? R.string.net_error : (errorCode == ERROR_TIMEOUT ? R.string.time_out
                            : R.string.server_error));
                }
                if (request.isForMainFrame() && (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_TIMEOUT || errorCode == ERROR_UNSUPPORTED_SCHEME)) {
                    isError = true;
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // HTTP error responses are only logged and never set isError, so an error page
                // sent by the server is still shown.
                LogUtils.logError("加载网页异常errorResponse：" + new Gson().toJson(errorResponse) + " ,webResourceRequest: " + new Gson().toJson(request));
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                LogUtils.logError("证书异常,SslErrorHandler：" + handler.toString() + " ,SslError：" + error);
                // Expired, invalid, untrusted and date-invalid certificates open a prompt.
                // Confirming lets the load proceed, and cancelling closes the activity.
                if (error != null && (error.getPrimaryError() == SslError.SSL_EXPIRED
                        || error.getPrimaryError() == SslError.SSL_INVALID ||
                        error.getPrimaryError() == SslError.SSL_UNTRUSTED
                        || error.getPrimaryError() == SslError.SSL_DATE_INVALID)) {
                    new PromptDialog.PromptBuilder(activity).message("当前网站的安全证书已过期或不可信，可能存在安全风险。\n是否继续访问？")
                            .confirmText("继续访问").cancelable(false)
                            .listener(new BaseDialog.OnDialogActionListener() {
                                @Override
                                public void onConfirm() {
                                    handler.proceed();
                                }

                                @Override
                                public void onCancel() {
                                    finish();
                                }

                                @Override
                                public void onDismiss() {

                                }
                            })
                            .build();
                }
            }

            // 拦截特定链接
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Subresource requests whose path ends in /favicon.ico are served from the bundled
                // asset as image/png. If the asset cannot be opened, or the request is anything
                // else, returning null lets the WebView fetch it over the network.
                if (!request.isForMainFrame() && request.getUrl().getPath().endsWith("/favicon.ico")) {
                    try {
                        return new WebResourceResponse("image/png", null, new BufferedInputStream(view.getContext().getAssets().open("empty_favicon.ico")));
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every navigation inside this WebView instead of handing it
                // to another app.
                return false;
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any result that arrives while a file request is
        // pending answers that request.
        if (filePathCallback == null) {
            return;
        }
        Uri[] uris = null;
        // Clip items are read first; if a data string is also present, it replaces them with a
        // single URI. If neither gives a URI, the camera file is used if it exists. For example,
        // two clip items and no data string give an array of two. A cancelled result leaves uris
        // null, which the page treats as a cancelled pick.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    uris = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        uris[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    uris = new Uri[]{Uri.parse(dataString)};
                }
            }
            if (uris == null) {
                // A camera app given EXTRA_OUTPUT writes the photo to that file and usually
                // returns no data, so the file's existence is the sign that a photo was taken. Its
                // URI is built the same way as in createCameraIntent.
                if (cameraFile != null && cameraFile.exists()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uris = new Uri[]{FileProvider.getUriForFile(BaseWebActivity.this, getPackageName() + ".provider", cameraFile)};
                    } else {
                        uris = new Uri[]{Uri.fromFile(cameraFile)};
                    }
                }
            }
        }
        // The callback is answered once and then cleared, so the next chooser request does not
        // cancel it again.
        filePathCallback.onReceiveValue(uris);
        filePathCallback = null;
    }

    public final void showFileChooser() {
        final String acceptType = fileChooserParams.getAcceptTypes()[0];
        for (String errotType : fileChooserParams.getAcceptTypes())
            LogUtils.logError("返回acceptType:" + errotType);
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择操作");
        if (acceptType.contains("image")) {
            LogUtils.logError("选择图片");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{createCameraIntent()});
            chooserIntent.putExtra(Intent.EXTRA_INTENT, createGetContentIntent("image/*"));
        } else if (acceptType.contains("video")) {
            LogUtils.logError("选择视频文件");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{createVideoCaptureIntent()});
            chooserIntent.putExtra(Intent.EXTRA_INTENT, createGetContentIntent("video/*"));
        } else {
            LogUtils.logError("选择文件");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{createCameraIntent(), createVideoCaptureIntent()});
            chooserIntent.putExtra(Intent.EXTRA_INTENT, createGetContentIntent("*/*"));
        }
        // Request code 1; onActivityResult answers the pending callback whatever code comes back.
        startActivityForResult(chooserIntent, 1);
    }

    /**
     * Overwrites cameraFile with the new photo path so that onActivityResult can find the photo
     * later.
     */
    public final Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraFile = FileUtils.createFile(FileUtils.getPicDir(), FileUtils.generateFileName() + ".jpg");
        // 判断android 版本大于7.0，使用provider代替uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(BaseWebActivity.this, getPackageName()
                    + ".provider", cameraFile));
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        }
        return cameraIntent;
    }

    public final Intent createVideoCaptureIntent() {
        Intent videoCaptureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        videoCaptureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);//控制视频质量，1为高质量，0为低质量
        // EXTRA_DURATION_LIMIT is given in seconds.
        videoCaptureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);//视频录制最大限制
        // This local variable hides the cameraFile field, so the video's path is not kept.
        // onActivityResult can only return a recording if the recorder puts its URI in the result
        // Intent.
        File cameraFile = FileUtils.createFile(FileUtils.getPicDir(), FileUtils.generateFileName() + ".mp4");
        // 判断android 版本大于7.0，使用provider代替uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            videoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(BaseWebActivity.this, getPackageName() + ".provider", cameraFile));
        } else {
            videoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        }
        return videoCaptureIntent;
    }

    public final Intent createGetContentIntent(String type) {
        Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream.
        getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        getContentIntent.setType(type);
        return getContentIntent;
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // The WebView is detached from its parent and stopped, its history and child views are
            // cleared, and only then is it destroyed. The field is set to null so that later
            // callbacks skip it.
            ViewParent viewParent = mWebView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the WebView's history while there is a page to go back to and
        // isBackEnabled allows it; otherwise the default Back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack() && isBackEnabled()) {
            if (mWebView != null) {
                mWebView.goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 是否允许WebView返回
     */
    public boolean isBackEnabled() {
        // Subclasses can return false so that Back leaves the activity instead of stepping through
        // page history.
        return true;
    }

    @Override
    public void onPause() {
        if (mWebView != null) {
            // pauseTimers pauses JavaScript timers for every WebView in the process; onResume
            // resumes them.
            mWebView.pauseTimers();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
            mWebView.resumeTimers();
        }
        super.onResume();
    }

    @Override
    public void refresh() {
        if (mWebView == null) {
            return;
        }
        // Reloads the current URL; the reload runs through onPageStarted and onPageFinished again,
        // which resets isError and the progress bar.
        reloadCount = 0;
        mWebView.reload();
    }

    @JavascriptInterface
    public void paySuccess() {
        LogUtils.logError("支付成功");
        // Posts a success event and keeps the page open, unlike payFailed.
        EventBusUtils.post(new PushCustomEvent(11011));
    }

    @JavascriptInterface
    public void payFailed() {
        LogUtils.logError("支付失败");
        // Posts a failure event and then closes the activity, which runs onDestroy and destroys
        // the WebView.
        EventBusUtils.post(new PushCustomEvent(10008, 100087));
        finish();
    }
}
