/*
 * Stores and applies the user's default navigation app. setDefaultNavi saves the chosen type under
 * the "navi_default" cache key only when its app is installed, and navigate reads that key
 * (falling back to 0, AMap) to pick which CoordinateUtil Intent to start. Both methods recheck
 * installation, so an app removed after being chosen gives a toast instead of a launch.
 */
package app.filetransfer;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

import app.util.CacheUtils;
import app.util.ToastUtils;

/**
 * des   导航设置
 */
public class NaviLauncher {

    /**
     * param naviType 0高德 1百度 2腾讯
     */
    public static boolean setDefaultNavi(Context context, int naviType){
        // Each branch checks its own package, saves the type only on success and returns false
        // with a toast when the app is missing.
        if (naviType == 0) {
            if (CoordinateUtil.isAppInstalled(context.getApplicationContext(), "com.autonavi.minimap")){
                CacheUtils.putInt(context.getApplicationContext(), "navi_default", naviType);
            } else {
                ToastUtils.showToast("手机未安装高德地图客户端");
                return false;
            }
        } else if (naviType == 1) {
            if (CoordinateUtil.isAppInstalled(context.getApplicationContext(), "com.baidu.BaiduMap")){
                CacheUtils.putInt(context.getApplicationContext(), "navi_default", naviType);
            } else {
                ToastUtils.showToast("手机未安装百度地图客户端");
                return false;
            }
        } else if (naviType == 2) {
            if (CoordinateUtil.isAppInstalled(context.getApplicationContext(), "com.tencent.map")){
                CacheUtils.putInt(context.getApplicationContext(), "navi_default", naviType);
            } else {
                ToastUtils.showToast("手机未安装腾讯地图客户端");
                return false;
            }
        }
        // Types other than 0, 1 and 2 store nothing yet still return true.
        return true;
    }

    public static void navigate(Context context, LatLng point, String destination){
        // With no saved value the AMap branch runs; a saved value outside 0 to 2 makes this method
        // do nothing.
        int naviType = CacheUtils.getInt(context.getApplicationContext(), "navi_default", 0);
        if (naviType == 0) {
            if (CoordinateUtil.isAppInstalled(context.getApplicationContext(), "com.autonavi.minimap")){
                context.startActivity(CoordinateUtil.amapNaviIntent(point));
            } else {
                ToastUtils.showToast("手机未安装高德地图客户端");
            }
        } else if (naviType == 1) {
            if (CoordinateUtil.isAppInstalled(context.getApplicationContext(), "com.baidu.BaiduMap")){
                // Only Baidu needs its own coordinate system, so the point is shifted with
                // toBaiduCoord, and only this Intent carries the destination name.
                context.startActivity(CoordinateUtil.baiduNaviIntent(CoordinateUtil.toBaiduCoord(point), destination));
            } else {
                ToastUtils.showToast("手机未安装百度地图客户端");
            }
        } else if (naviType == 2) {
            if (CoordinateUtil.isAppInstalled(context.getApplicationContext(), "com.tencent.map")){
                context.startActivity(CoordinateUtil.tencentNaviIntent(point));
            } else {
                ToastUtils.showToast("手机未安装腾讯地图客户端");
            }
        }
    }
}
