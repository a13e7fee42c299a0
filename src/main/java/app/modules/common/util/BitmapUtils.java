/*
 * Writes a bitmap to a file as JPEG, creating missing parent folders first; errors are logged and
 * never thrown.
 */
package app.modules.common.util;

import android.graphics.Bitmap;

import app.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类：把视频截帧等位图保存为本地文件（缩略图缓存）。
 */
public class BitmapUtils {

    /**
     * 以 JPEG 格式把位图写入 file，父目录不存在时先创建；失败只记录日志。
     */
    public static void saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // If the folders can't be made, opening the stream fails and that error is logged
            // below.
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 90 out of 100 gives up some detail in return for a smaller file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            LogUtils.logError("保存图片失败: " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
