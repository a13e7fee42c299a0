/*
 * Reports whether the client named by ALIPAY_PACKAGE is installed, by passing the application
 * context to CoordinateUtil.
 */
package app.client.library.util;

import android.content.Context;

import app.filetransfer.CoordinateUtil;

/**
 * 应用相关工具：判断第三方客户端是否已安装
 */
public class AppUtils {

    /**
     * 支付宝客户端包名
     */
    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /**
     * 是否安装了支付宝客户端
     */
    public static boolean isAliPayInstalled(Context context) {
        return CoordinateUtil.isAppInstalled(context.getApplicationContext(), ALIPAY_PACKAGE);
    }
}
