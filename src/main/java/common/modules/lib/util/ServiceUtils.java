/*
 * Reports whether a service with the given fully qualified class name is among the running
 * services that ActivityManager lists. A null context, an empty name, a missing manager or a null
 * list gives false. Otherwise the first exact class-name match returns true.
 */
package common.modules.lib.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * 服务工具类
 */
public class ServiceUtils {

    /**
     * 判断服务是否正在运行
     *
     * @param context   上下文
     * @param className 服务的完整类名
     * @return true 正在运行
     */
    public static boolean isServiceRunning(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Integer.MAX_VALUE removes any cap on how many entries come back, so no running entry is
        // cut off by the limit.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
