/*
 * Reports whether the active network exists and is available, asking ConnectivityManager through
 * the application context. A null context, a missing service or no active network gives false.
 */
package project.modules.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类：与 NetworkReceiver 判断网络是否可用的方式相同。
 */
public class NetworkUtils {

    /**
     * 当前是否有可用网络。
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        // Uses the application context so that the lookup does not depend on the caller's
        // activity.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }
}
