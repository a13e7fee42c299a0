package app.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import top.zibin.luban.Luban;
import top.zibin.luban.Luban.Builder;
import top.zibin.luban.OnCompressListener;

/**
 * 图片压缩工具类
 */
public class ImageCompressor {

    /**
     * 根据数据源构造对应的 Builder 对象
     *      Builder => 图片压缩请求
     * @param context 环境变量
     * @param dataSource 源数据：String、File或者Uri
     * @return 返回数据源对应的已构造的 Builder 对象
     */
    public static <T> Builder buildCompressRequest(Context context, T dataSource) {

        // A null source returns null, and compressImageTo then throws on the chained call.
        if (dataSource == null)
            return null;

        Builder compressRequest;

        if (dataSource instanceof String) {//源为图片的路径形式
            compressRequest = Luban.with(context).load((String) dataSource);
        } else if (dataSource instanceof File) {//源为图片的文件形式
            compressRequest = Luban.with(context).load((File) dataSource);
        } else if (dataSource instanceof Uri) {//源为uri资源
            compressRequest = Luban.with(context).load((Uri) dataSource);
        } else {
            // Bitmap appears in the message but is not accepted.
            throw new IllegalArgumentException("Incoming data type exception, it must be String, File, Uri or Bitmap");
        }

        return compressRequest;
    }

    /**
     * 图片缺省压缩配置，压缩图片到应用的缓存目录
     * @param context 环境变量
     * @param dataSource 压缩的图片资源来源
     * @return 返回已设置基础相关配置的 Builder（图片压缩请求）
     */
    public static <T> Builder compressImage(Context context, T dataSource) {
        //图片压缩
        return compressImageTo(context, FileUtils.getCacheDir(), dataSource);
    }


    /**
     * 按照指定的dirPath，压缩数据源的图片
     * @param context 环境变量
     * @param dirPath 图片压缩的路径
     * @param dataSource 压缩的图片资源来源
     * @return
     * @param <T>
     */
    public static <T> Builder compressImageTo(Context context, String dirPath,
                                             T dataSource) {

        //按数据源构造相应的 Builder，并对其进行图片压缩相关的配置
        return buildCompressRequest(context, dataSource)
                .ignoreBy(100)
                .setTargetDir(dirPath)
                .setFocusAlpha(false)
                .filter(new top.zibin.luban.CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        //剔除后缀为.gif图片
                        return !TextUtils.isEmpty(path) &&
                                !(path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setRenameListener(new top.zibin.luban.OnRenameListener() {
                    @Override
                    public String rename(String url) {
                        //以路径的MD5值加原后缀作为文件名
                        String filename = "";
                        if (!TextUtils.isEmpty(url)) {
                            try {
                                MessageDigest md5 = MessageDigest.getInstance("MD5");
                                md5.update(url.getBytes());
                                // The radix-32 digest is not zero-padded, so its length can vary;
                                // a URL without "." throws StringIndexOutOfBoundsException, which
                                // this catch does not handle.
                                filename = new BigInteger(1, md5.digest()).toString(32) + url.substring(url.lastIndexOf("."));
                            } catch (NoSuchAlgorithmException e) {
                                LogUtils.logError("图片压缩重命名异常：" + e);
                                e.printStackTrace();
                                filename = "";
                            }
                            return filename;
                        } else
                            return "";
                    }
                });
    }


    /**
     * 配置图片压缩，并且设置压缩动作的回调后开始压缩
     * @param context 环境变量
     * @param dataSource 压缩的图片资源来源
     * @param callback 压缩回调
     */
    public static <T> void compressImageWithCallback(Context context,
                                                 T dataSource,
                                                 final OnCompressListener callback) {

        // Compresses into the cache directory, which is created if absent; launch() starts the work
        // with the callback attached.
        compressImage(context, dataSource).setCompressListener(callback).launch();
    }
}
