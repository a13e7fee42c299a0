/*
 * Shows a PDF named by the "webUrlKey" extra, under the title from "webTitleKey". A value starting
 * with "http" is downloaded into FileUtils' file directory; any other value is opened as an app
 * asset. After storage permission is granted, a file already saved under the derived name is shown
 * directly. Otherwise it is downloaded while a progress bar updates, and then shown. PDFView
 * reports page changes, load completion and render errors back to this activity.
 */
package com.brimeza.library.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.google.gson.JsonSyntaxException;
import com.brimeza.library.R;
import com.brimeza.library.R2;

import app.common.base.http.request.FileCallback;
import app.common.base.http.request.HttpClient;
import app.util.FileUtils;
import app.util.LogUtils;
import app.util.PermissionHelper;
import app.permission.PermissionCallback;

import okhttp3.Request;
import okhttp3.Call;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

/**
 * 浏览pdf
 */
@skin.support.annotation.Skinable
public class BasePdfActivity extends BaseActivity implements OnPageChangeListener, OnLoadCompleteListener, OnErrorListener {
    /**
     * These views are bound by ButterKnife in BaseActivity.onCreate and cleared on unbind, so the
     * download callbacks null-check them.
     */
    @BindView(R2.id.pdfView_basePdf)
    public PDFView pdfView;
    /**
     * Holds the download URL, or the asset path when it does not start with "http".
     */
    public String webUrl = "";
    public String webTitle = "";
    /**
     * Non-empty only for http URLs, which is what selects the download path in initData.
     */
    public String fileName = "";
    @BindView(R2.id.progressBar_basePdf)
    public ProgressBar progressBar;
    @BindView(R2.id.tv_errorLoad_basePdf)
    public TextView tvErrorPage;


    @Override

    public int getLayoutId() {
        return R.layout.activity_base_pdf;
    }

    @Override

    public void initView() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            webTitle = extras.getString("webTitleKey");
            webUrl = extras.getString("webUrlKey");
            // For example, "guide.pdf" leaves fileName empty and is loaded from assets. A value
            // beginning with "http" gets its file name from FileUtils.
            if (!TextUtils.isEmpty(webUrl) && webUrl.startsWith("http")) {
                fileName = FileUtils.getFileNameFromUrl(webUrl, true);
            }
        }
    }

    @Override

    public void initData(Bundle savedInstanceState) {
        showTitle(webTitle);

        //非网络地址时直接从 assets 加载
        if (TextUtils.isEmpty(fileName)) {
            loadPdf(null);
            return;
        }
        // The callback onGranted runs once storage permission is granted. If it is denied nothing is
        // loaded.
        PermissionHelper.requestStorage(this, new PermissionCallback() {
            @Override
            public void onGranted(int requestCode) {
                super.onGranted(requestCode);
                // An existing file with the same name is shown as is and is not downloaded again.
                String fileDir = FileUtils.getFileDir();
                File pdfFile = new File(fileDir, fileName);
                if (pdfFile.exists()) {
                    loadPdf(pdfFile);
                    return;
                }
                LogUtils.logError("fileDir：" + fileDir + "\n,fileName：" + fileName + "\n,fileUrl：" + webUrl);
                HttpClient.get().url(webUrl).build().execute(new FileCallback(fileDir, fileName) {

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        LogUtils.logError("下载进度total：" + total + ",progress：" + progress);
                        if (progressBar != null) {
                            // The progress is scaled by 100, so a reported 0.42 sets the bar to
                            // 42.
                            progressBar.setProgress((int) (progress * 100));
                        }
                    }

                    @Override
                    public void onBefore(Request response, int id) {
                        // Each download start hides the error text and shows the progress bar and
                        // the viewer.
                        super.onBefore(response, id);
                        if (tvErrorPage != null) {
                            tvErrorPage.setVisibility(View.GONE);
                        }
                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        if (pdfView != null) {
                            pdfView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        String errorInfo = parseError(e);
                        LogUtils.logError("下载异常：" + errorInfo);
                        showToast(errorInfo);
                        if (progressBar != null) {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                        if (tvErrorPage != null) {
                            tvErrorPage.setVisibility(View.VISIBLE);
                        }
                        if (pdfView != null) {
                            pdfView.setVisibility(View.GONE);
                        }
                        // A null file makes loadPdf fall back to fromAsset(webUrl).
                        File file = null;
                        loadPdf(file);
                    }


                    @Override
                    public void onResponse(File file, int id) {
                        if (progressBar != null) {
                            progressBar.setProgress(0);
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                        loadPdf(file);
                    }
                });
            }

            @Override
            public void onDenied(int requestCode, List<String> deniedPermissions) {
                super.onDenied(requestCode, deniedPermissions);
            }
        });
    }

    /**
     * Returns quietly once the views are unbound. A file that is non-null and exists is opened;
     * otherwise the asset named by webUrl is used. Pages scroll vertically with snapping and 6
     * spacing, start at page 0, and report to this activity's listeners.
     */
    public final void loadPdf(File pdfFile) {
        if (pdfView == null) {
            return;
        }
        com.github.barteksc.pdfviewer.PDFView.Configurator configurator = null;
        if (pdfFile != null && pdfFile.exists()) {
            configurator = pdfView.fromFile(pdfFile);
        } else {
            configurator = pdfView.fromAsset(webUrl);
        }

        configurator
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(false)
                .pageSnap(true)
                .spacing(6)
                .autoSpacing(false)
                .fitEachPage(false)
                .defaultPage(0)
                .onError(this)
                .onLoad(this)
                .onPageChange(this)
                .password(null)
                .scrollHandle(null)
                .load();
    }

    @Override

    public void initListener() {

    }

    @Override
    public void onPageChanged(int page, int pageCount) {
    }

    @Override
    public void loadComplete(int nbPages) {

    }

    /**
     * PDFView calls this when the document fails to open or render; the user sees a fixed toast.
     */
    @Override
    public void onError(Throwable t) {
        LogUtils.logError("pdf加载失败：" + t);
        showToast("文件加载失败");
    }

    /**
     * 失败原因
     */
    public final String parseError(Exception e) {
        String errorInfo = e.getMessage();
        //捕获异常信息在LogCat中输出  
        LogUtils.logError("http请求异常信息： " + e.toString());
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            errorInfo = (getString(R.string.net_error));
        } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
            errorInfo = (getString(R.string.time_out));
        } else if (e instanceof JsonSyntaxException) {
            errorInfo = (getString(R.string.parsing_error));
        } else if (e instanceof HttpException) {
            errorInfo = (getString(R.string.server_error));
        } else if (e instanceof ConcurrentModificationException) {
            errorInfo = (getString(R.string.server_error));
        } else {
            errorInfo = (getString(R.string.server_error));
        }
        return errorInfo;
    }

}
