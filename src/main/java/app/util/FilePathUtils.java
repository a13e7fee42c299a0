/*
 * Resolves a Uri to a readable local path in up to three steps: a file or scheme-less Uri returns
 * its own path, a content Uri is queried for its MediaStore data column, and otherwise the content
 * is copied into the cache directory and the copy's path is returned. Null comes back for a null
 * Uri or when the copy cannot be made.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked content or file Uri into a file path the app can read.
 */
public class FilePathUtils {

    public static String getRealPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri with no scheme is treated like a file Uri, so a bare path parsed into a Uri comes
        // back unchanged.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // A path from the provider is used only if a file exists there; otherwise the code
                // falls through to copying.
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (Exception e) {
            LogUtils.logError("查询文件路径失败: " + e);
        }
        // No readable path: copy the content into the cache directory.
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            // Streams in 8 KB chunks, so a large file is not held in memory all at once.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.logError("复制文件失败: " + e);
            return null;
        }
    }
}
