/*
 * Reads the app's own version name and opens the system installer for an apk file.
 */
package app.lib.base.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import app.util.FileUtils;
import app.util.LogUtils;

import java.io.File;

/**
 * 应用相关工具：版本名、安装 apk
 */
public class AppUtils {

    /**
     * 当前应用的版本名，取不到时返回空串
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A missing versionName is returned as an empty string, so callers never get null.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logError("获取版本名失败：" + e);
            return "";
        }
    }

    /**
     * 调起系统安装界面安装 apk（7.0 及以上通过 FileProvider 授权）
     */
    public static void installApk(Context context, File apkFile) {
        // Nothing happens for a null context, a null file or a file that does not exist.
        if (context == null || apkFile == null || !apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This flag is needed because context need not be an Activity, and starting an activity
        // from any other context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = FileUtils.getUriForFile(context, apkFile);
        if (Build.VERSION.SDK_INT >= 24) {
            // From API 24 on, read access to the Uri is granted to the installer through the
            // intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
