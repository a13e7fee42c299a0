/*
 * Hosts a web page in a WebView and lets that page and native screens hand data to each other. The
 * URL comes from intent extras, and the page can call back through the object registered as
 * JS_ANDROID. Those callbacks close the activity, record a reservation time, or open coupon and
 * service-place pickers for a result. onActivityResult sends the chosen values back into the page
 * through evaluateJavascript. During each load, pageError is reset in onPageStarted and set by the
 * error callbacks, and onPageFinished reads it to show either the page or an error text. Links
 * with special schemes or to other hosts go to external apps, and same-host links stay in the
 * view.
 */
package com.brimeza.estar.ui.personal.life.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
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

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.CouponEntity;
import com.brimeza.estar.entity.personal.ServicePlaceEntity;
import com.brimeza.library.activity.BaseActivity;

import app.util.LogUtils;

import java.io.BufferedInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class WashWebActivity extends BaseActivity {

    @BindView(R.id.progressBar_baseWeb)
    public ProgressBar progressBar;

    @BindView(R.id.tv_errorLoad_baseWeb)
    public TextView tvErrorPage;

    @BindView(R.id.webView_baseWeb)
    public WebView mWebView;

    /**
     * Per-load flag: cleared in onPageStarted, set by main-frame or HTTP errors, and read in
     * onPageFinished to choose between the error text and the WebView.
     */
    public boolean pageError;
    /**
     * Only ever cleared, in onPageFinished, when a load finishes without error.
     */
    public boolean reloadPending;

    /**
     * These request codes tell onActivityResult which picker returned; both pickers put their
     * result under the same "dataKey" extra.
     */
    public final int couponRequestCode = 120;
    public final int servicePlaceRequestCode = 121;

    public String url;
    public String title = "";
    public String rightText = "";

    /**
     * Set when the page calls setReservationTimeCallback and passed to the coupon list. It stays
     * null until the page reports a time.
     */
    public String reservationTime;


    @Override
    public int getLayoutId() {
        return R.layout.activity_wash_web;
    }

    @Override
    public void initView() {
        // With no extras, url stays null. A missing key makes getString return null, which
        // replaces the empty-string defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //获取url地址
            url = bundle.getString("webUrlKey");
            //获取标题
            title = bundle.getString("webTitleKey");
            //获取webview右侧按钮的文字
            rightText = bundle.getString("webRightTextKey");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Only methods annotated @JavascriptInterface can be called from the page. Those calls
        // arrive on a WebView background thread, not the main thread.
        mWebView.addJavascriptInterface(this, "JS_ANDROID");

        WebSettings webSettings = mWebView.getSettings();
        //设置支持javascript脚本,允许加载网页上的JS
        webSettings.setJavaScriptEnabled(true);
        //开启DOM storage
        webSettings.setDomStorageEnabled(true);
        //设置是否使用内置的缩放设备
        webSettings.setBuiltInZoomControls(false);
        //支持viewport
        webSettings.setUseWideViewPort(true);
        //设置自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        //支持缩放
        webSettings.setSupportZoom(true);

        webSettings.setAppCacheEnabled(true);//开启h5(APPCache)缓存功能
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//使用默认缓存策略
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);//开启h5(APPCache)缓存功能
        // Uses the app's private cache directory as the web cache location.
        String appCachePath = getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);//设置webview的缓存路径

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 允许从 https 页面上加载 http 资源
        webSettings.setBlockNetworkImage(false);
        // Mixed-content mode exists only from Lollipop onward, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }


    }

    @Override
    public void initListener() {

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // On completion the bar is hidden and its value reset to 0, so the next load
                // starts from an empty bar.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    newProgress = 0;
                }

                progressBar.setProgress(newProgress);
            }

            //获得webview的标题
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                LogUtils.logError("网页标题: " + s);
            }

        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.logError("加载网页完成url: " + url);
                // Posted to run after this callback returns. It calls the page's getUserId with
                // the id wrapped in single quotes, so id 42 becomes getUserId('42'), and the
                // returned value is only logged.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.evaluateJavascript("javascript:getUserId("+"'" + getCurrentUserId()+"'"+");", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                LogUtils.logError("userId:" + value);
                            }
                        });
                    }
                });

                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
                // Errors reported during this load decide which view is visible when it finishes.
                if (pageError) {
                    tvErrorPage.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                } else {
                    tvErrorPage.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                    if (reloadPending) {
                        reloadPending = false;
                    } else {
                        mWebView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);

                // Cleared on every start so an error from an earlier load does not hide a later
                // successful page.
                pageError = false;
            }


            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                LogUtils.logError("新onReceivedError加载网页异常");
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);

                // Failed images or scripts leave the page visible; only a failed main document
                // switches to the error text.
                if (request.isForMainFrame()) {
                    pageError = true;
                }
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
                LogUtils.logError("加载网页异常：" + errorResponse.getStatusCode() + " " + errorResponse.getReasonPhrase());

                // A sub-resource favicon failure is only logged. Any other HTTP error marks the
                // whole page as failed, even a sub-resource one. For example, a 404 on a
                // stylesheet sets pageError, but a 404 on /favicon.ico does not.
                if (!request.isForMainFrame() && request.getUrl().getPath().endsWith("/favicon.ico")) {
                    LogUtils.logError("favicon.ico 请求错误：" + errorResponse.getStatusCode() + " / " + errorResponse.getReasonPhrase());
                } else {
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.GONE);
                    pageError = true;
                }

                super.onReceivedHttpError(webView, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler errorHandler, SslError error) {
                // Every certificate error aborts that load instead of proceeding.
                errorHandler.cancel();//证书有误时取消加载
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                //动态返回空图标
                if (!request.isForMainFrame() && request.getUrl().getPath().endsWith("/favicon.ico")) {
                    try {
                        // Serves the bundled empty_favicon.ico asset so sub-resource favicon
                        // requests never reach the network. If the asset cannot be opened, the
                        // request falls through to the null return below.
                        return new WebResourceResponse("image/png", null, new BufferedInputStream(view.getContext().getAssets().open("empty_favicon.ico")));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // Returning null lets the WebView fetch the resource normally.
                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The scheme checks below are exact, case-sensitive string matches. Relative URLs
                // with no scheme skip them and go on to the host check.
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if (null != scheme) {
                    // tel, sms and mailto hand the whole URI to a system intent. Each returns true
                    // even when no app can handle it, so the WebView never tries to load those
                    // schemes itself.
                    if (scheme.equals("tel")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            //无法打开拨号程序
                        }
                        return true;
                    }

                    if (scheme.equals("sms")) {
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            //无法打开信息界面
                        }
                        return true;
                    }

                    if (scheme.equals("mailto")) {
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            //无法打开邮箱应用
                        }
                        return true;
                    }

                    if (scheme.equals("whatsapp")) {
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Limits the intent to one fixed package. If that app is missing, the
                        // resulting ActivityNotFoundException is swallowed.
                        intent.setPackage("com.whatsapp");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            //无法未安装应用
                        }
                        return true;
                    }
                }

                // Hosts are compared case-insensitively with the host of the starting URL. If the
                // start host is shop.a and a link points to shop.b, the link opens in the system
                // browser, while a link to SHOP.A stays in the view. When url is null, every link
                // loads inside.
                String startUrl = WashWebActivity.this.url;
                String startHost = startUrl == null ? null : Uri.parse(startUrl).getHost();
                if (startHost != null && !startHost.equalsIgnoreCase(uri.getHost())) {
                    //外部链接交给系统浏览器打开
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        //无法打开浏览器
                    }
                    return true;
                }

                // Same-host links are loaded explicitly and consumed by returning true, so
                // navigation always goes through this method.
                view.loadUrl(url);
                return true;
            }
        });

        // The first load happens only after both clients are installed, so its progress and error
        // callbacks are handled.
        mWebView.loadUrl(url);

    }

    @JavascriptInterface
    public void backCallback(String resp) {
        //可进行返回之前的操作
        LogUtils.logError("backCallback: " + resp);
        // Result code 10001 is set only when the page passes exactly "SUCCESS". The activity
        // finishes in every case, leaving the default result otherwise.
        if (TextUtils.equals(resp, "SUCCESS")) {
            Intent intent = new Intent();
            setResult(10001, intent);
        }

        finish();
    }

    @JavascriptInterface
    public void couponAmountCallback() {
        //跳转选择优惠券页面
        Intent intent = new Intent(this, CouponListActivity.class);
        intent.putExtra("dataKey", reservationTime);
        // The chosen coupon returns through onActivityResult with couponRequestCode.
        startActivityForResult(intent, couponRequestCode);
    }

    @JavascriptInterface
    public void servicePlaceCallback(final String json) {
        //跳转选择服务位置页面
        LogUtils.logError("服务位置json: " + json);
        // Null or empty input is ignored, and malformed JSON is only logged, so no picker opens in
        // either case.
        if (TextUtils.isEmpty(json)) return;
        try {
            //将json字符串转换成实体类对象
            Gson gson = new Gson();
            ServicePlaceEntity entity = gson.fromJson(json, ServicePlaceEntity.class);
            Intent intent = new Intent(this, ServicePlaceActivity.class);
            intent.putExtra("dataKey", entity);
            startActivityForResult(intent, servicePlaceRequestCode);
        } catch (JsonSyntaxException e) {
            LogUtils.logError("json解析异常：" + e);
        }
    }


    @JavascriptInterface
    public void setReservationTimeCallback(String json) {
        //获取预约时间
        LogUtils.logError("预约时间: " + json);

        try {

            JSONObject jsonObject = new JSONObject(json);
            // If the key is absent or JSON null, the previous reservationTime is kept; malformed
            // input is only printed.
            if (!jsonObject.isNull("reservationTime")) {
                reservationTime = jsonObject.getString("reservationTime");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //----------------------------------------
    // OnActivityResult

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that come back without an Intent, such as a cancelled picker, are dropped.
        if (data == null) return;

        if (requestCode == couponRequestCode) {

            final CouponEntity coupon = (CouponEntity) data.getSerializableExtra("dataKey");
            if (coupon == null) return;
            // Posted onto the WebView's queue. It builds a JSON object such as
            // {"couponId":7,"couponAmount":10}, and the page receives it as a single-quoted string
            // argument.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    //用json将优惠券对象的金额传给js
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("couponId", coupon.getId());
                        jsonObject.put("couponAmount", coupon.getAmount());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mWebView.evaluateJavascript("javascript:couponAmountCallback('" + jsonObject.toString() + "');", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            LogUtils.logError("抵扣券接收：" + value);
                        }
                    });
                }
            });

        } else if (requestCode == servicePlaceRequestCode) {

            //用json将服务地址传给js
            final ServicePlaceEntity servicePlace = (ServicePlaceEntity) data.getSerializableExtra("dataKey");
            if (servicePlace == null) return;
            mWebView.post(new Runnable() {
                @Override
                public void run() {

                    Gson gson = new Gson();
                    // The whole service-place entity is serialized with Gson and handed to the
                    // page the same way as the coupon JSON.
                    String json = gson.toJson(servicePlace);
                    mWebView.evaluateJavascript("javascript:servicePlaceCallback('" + json + "');", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            LogUtils.logError("服务地址接收：" + value);
                        }
                    });
                }
            });

        }
    }

    //------------------------------------------

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, not just this
        // one; onResume restarts them.
        mWebView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.resumeTimers();
    }

    @Override
    public void onDestroy() {
        // The view is detached from its parent and loading stopped before destroy. The field is
        // then nulled so it cannot be used again.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }

            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.pauseTimers();
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();

            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //设置页按Back键返回
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack() && canHandleBack()) {
            // Back steps through the page's history while there is any; otherwise the default key
            // handling runs.
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Always true here; it is the extra condition onKeyDown checks before using in-page back
     * navigation.
     */
    public boolean canHandleBack() {
        return true;
    }
}
