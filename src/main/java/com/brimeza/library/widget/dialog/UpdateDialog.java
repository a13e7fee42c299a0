/*
 * Shows an app-upgrade dialog filled from an UpgradeEntity, downloads the new APK through
 * DownloadService and hands the finished file to the installer. Control runs in this order: the
 * update button asks for storage permission, and on grant startDownload builds a listener.
 * bindDownloadService then picks a target folder, binds the service and starts the download once
 * it connects. The listener callbacks swap the update button, progress bar and install button,
 * each guarded by isShowing so a dismissed dialog's views are left alone. A forced-update status
 * hides cancel and the divider, blocks normal dismissal and makes back exit the app on a second
 * press.
 */
package com.brimeza.library.widget.dialog;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;

import com.brimeza.library.R;
import com.brimeza.library.entity.UpgradeEntity;
import com.brimeza.library.service.DownloadService;
import com.brimeza.library.widget.NumberProgressBar;

import app.config2.AppFlags;
import app.estar.base.listener.DebouncedClickListener;
import app.util.ActivityStack;
import app.lib.base.util.AppUtils;
import app.util.LogUtils;
import app.util.PermissionHelper;
import app.util.ToastUtils;

import app.permission.PermissionCallback;

import java.io.File;
import java.util.List;

/**
 * desc : app升级更新
 */
public class UpdateDialog extends BaseDialog {

    @BindView(2553)
    public TextView tvVersion;
    @BindView(2540)
    public TextView tvNewVersion;
    @BindView(2546)
    public TextView tvSize;
    @BindView(2527)
    public TextView tvContent;
    @BindView(2382)
    public NumberProgressBar progressBar;
    @BindView(2568)
    public View vLine;
    @BindView(2532)
    public TextView tvInstall;
    @BindView(2552)
    public TextView tvUpdate;
    @BindView(2520)
    public TextView tvCancel;

    /**
     * Source of all dialog text and of the forced-update status; initWindow returns early when it
     * is null, leaving the views as the layout defines them.
     */
    public UpgradeEntity upgradeEntity;
    public View.OnClickListener cancelListener;
    public View.OnClickListener confirmListener;
    public Activity activity;

    public UpdateDialog(Activity activity, UpgradeEntity updateEntity) {
        super(activity);
        this.activity = activity;
        this.upgradeEntity = updateEntity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void initWindow(Window window) {
        if (upgradeEntity == null) {
            return;
        }
        // Only a non-forced status lets the dialog be dismissed by the usual cancel gestures.
        setCancelable(upgradeEntity.getStatus() != UpgradeEntity.TYPE_FORCE);
        tvVersion.setText(AppUtils.getVersionName(getContext()));
        String name = TextUtils.isEmpty(upgradeEntity.getName()) ? "--" : upgradeEntity.getName();
        tvNewVersion.setText("版本号：" + name);
        String content = TextUtils.isEmpty(upgradeEntity.getContent()) ? "--" : upgradeEntity.getContent();
        // The text may carry a backslash followed by n instead of real line breaks; each such pair
        // becomes a newline, so "Fix A\nFix B" with a literal backslash shows on two lines.
        tvContent.setText(content.replace("\\n", "\n"));
        if (!TextUtils.isEmpty(upgradeEntity.getApkSize())) {
            tvSize.setVisibility(View.VISIBLE);
            tvSize.setText("大小：" + upgradeEntity.getApkSize());
        } else {
            tvSize.setVisibility(View.GONE);
        }
        // The divider is hidden together with cancel, and the download callbacks below keep it
        // hidden for forced updates.
        if (upgradeEntity.getStatus() == UpgradeEntity.TYPE_FORCE) {
            tvCancel.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        }
    }

    public boolean cancelable = true;

    @Override
    public void initEvents() {
        tvCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // downloadBinder is set only after the service connects, so cancelling before any
                // download has started just closes the dialog.
                if (downloadBinder != null) {
                    downloadBinder.cancelDownload("下载已取消");
                }
                cancel();
            }
        });
        tvUpdate.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The download writes to storage, so it starts only from onGranted; a denial shows
                // a toast and leaves the dialog unchanged.
                PermissionHelper.requestStorage(activity, new PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode) {
                        super.onGranted(requestCode);
                        startDownload();
                    }

                    @Override
                    public void onDenied(int requestCode, List<String> deniedPermissions) {
                        super.onDenied(requestCode, deniedPermissions);
                        ToastUtils.showToastRes(R.string.permissions_storage);
                    }
                });

            }
        });
        tvInstall.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // apkFile is set only in onFinish, so this button does nothing until a download
                // has completed and the file is still on disk.
                if (apkFile != null && apkFile.exists()) {
                    AppUtils.installApk(getContext(), apkFile);
                }
            }
        });
    }


    /**
     * Epoch milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show the toast.
     */
    public long lastBackPressTime = 0L;

    @Override
    public void onBackPressed() {
        if (upgradeEntity.getStatus() == UpgradeEntity.TYPE_FORCE) {//强制更新，再按一次退出APP
            // Example: a press at time T shows the toast and stores T; another at T+1500 exits the
            // app, while one at T+2500 shows the toast again and restarts the two-second window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.showToastRes(R.string.app_exit);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                ActivityStack.exitApp();
            }
        } else {//普通更新，正常返回到上一层
            super.onBackPressed();
        }
    }


    /**
     * Set in onServiceConnected and used by the cancel button to stop a running download.
     */
    public DownloadService.DownloadBinder downloadBinder;

    public final void bindDownloadService(final DownloadService.DownloadListener listener) {
        String targetDir;
        // External storage is used when it is mounted or built in. The external cache lookup can
        // return null or throw; that is caught, and an empty result falls back to the public
        // Downloads folder. Otherwise the app's internal cache directory is used.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ||
                !Environment.isExternalStorageRemovable()) {
            try {
                targetDir = getContext().getExternalCacheDir().getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                targetDir = "";
            }
            if (TextUtils.isEmpty(targetDir)) {
                targetDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            }
        } else {
            targetDir = getContext().getCacheDir().getAbsolutePath();
        }
        // The path is stored on the entity before binding, so the entity later passed to download
        // already carries it.
        upgradeEntity.setTargetPath(targetDir);

        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // The connection exists only for this call, so the download starts here as soon as
                // the binder arrives, using the listener supplied by startDownload.
                downloadBinder = (DownloadService.DownloadBinder) iBinder;
                downloadBinder.download(upgradeEntity, listener);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };
        DownloadService.bindService(getContext().getApplicationContext(), connection);
    }

    /**
     * The downloaded APK, set by onFinish and read by the install button; it is null until a
     * download completes.
     */
    public File apkFile;

    public final void startDownload() {
        bindDownloadService(new DownloadService.DownloadListener() {

            @Override
            public boolean onPrepared(File target) {
                return false;
            }

            @Override
            public void onStart() {
                LogUtils.logError("下载开始");
                // AppFlags.enabled stays true from onStart until onFinish or onError clears it.
                AppFlags.enabled = true;
                if (isShowing()) {
                    progressBar.setVisibility(View.VISIBLE);
                    tvUpdate.setVisibility(View.GONE);
                    vLine.setVisibility(View.GONE);
                }
            }

            @Override
            public void onProgress(float progress, long totalSize) {
                LogUtils.logError("下载进度" + "totalSize:" + totalSize + " ,progress:" + progress);
                if (isShowing()) {
                    // progress is treated as a fraction, so 0.456 becomes round(45.6) = 46 on the
                    // bar.
                    progressBar.setProgress(Math.round(progress * 100));
                }
            }

            @Override
            public void onMax(long total) {
                LogUtils.logError("下载setMax()" + total);
            }

            @Override
            public boolean onFinish(File file) {
                LogUtils.logError("下载完成" + "file：" + file.getAbsolutePath());
                apkFile = file;
                // Installation starts at once; the install button then stays visible so it can be
                // started again from apkFile.
                AppUtils.installApk(getContext(), file);
                AppFlags.enabled = false;
                if (isShowing()) {
                    progressBar.setVisibility(View.GONE);
                    tvInstall.setVisibility(View.VISIBLE);
                    // The divider returns only for non-forced updates, where cancel is still on
                    // screen.
                    if (upgradeEntity.getStatus() != UpgradeEntity.TYPE_FORCE) {
                        vLine.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }

            @Override
            public void onError(String msg) {
                LogUtils.logError("下载出错：" + msg);
                ToastUtils.showToast(msg);
                AppFlags.enabled = false;
                if (isShowing()) {
                    progressBar.setVisibility(View.GONE);
                    // On failure the update button comes back for a retry, which requests
                    // permission and binds the service again.
                    tvUpdate.setVisibility(View.VISIBLE);
                    if (upgradeEntity.getStatus() != UpgradeEntity.TYPE_FORCE) {
                        vLine.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Replaces the debounced listener from initEvents, so the listener passed here runs instead of
     * the built-in cancel-download-and-close behaviour.
     */
    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        tvCancel.setOnClickListener(cancelListener);
    }

    /**
     * Replaces the permission-then-download listener from initEvents, so tapping update no longer
     * starts the built-in download.
     */
    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        tvUpdate.setOnClickListener(confirmListener);
    }
}
