/*
 * Converts coordinates between map systems and builds navigation Intents for the AMap, Baidu and
 * Tencent map apps. Points are treated as AMap coordinates: convertCoord brings other systems into
 * it, and toBaiduCoord shifts it into Baidu's system before baiduNaviIntent uses it.
 * getInstalledMapApps and isAppInstalled scan the installed package list so callers can check that
 * a target app is present before starting its Intent, as NaviLauncher does.
 */
package app.filetransfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class CoordinateUtil {
    /**
     * 将指定类型的坐标转换为高德坐标
     */
    public static LatLng convertCoord(Context context, LatLng gpsLatLng, CoordinateConverter.CoordType type) {
        // A new converter is built per call, so the source type, point and result are not shared
        // between calls.
        CoordinateConverter converter = new CoordinateConverter(context);
        // 待转换坐标类型
        converter.from(type);
        // sourceLatLng待转换坐标点
        converter.coord(gpsLatLng);
        // 执行转换操作
        LatLng desLatLng = converter.convert();
        return desLatLng;
    }

    /**
     * 高德地图坐标转换为百度坐标并返回百度地图坐标
     *
     * @return 百度地图坐标
     */
    public static LatLng toBaiduCoord(LatLng latLng) {
        // x is longitude and y latitude; the method moves to polar form, nudges the radius by a
        // sine term and the angle by a cosine term, then adds fixed offsets.
        double x = latLng.longitude, y = latLng.latitude;
        // 52.35987755982988 = π * 3000 / 180
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * 52.35987755982988);
        // The fixed offsets move the result about 0.0065 degrees east and 0.006 degrees north of
        // the rotated point.
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new LatLng(bd_lat, bd_lon);
    }

    /**
     * LatLonPoint转换为LatLng
     */
    public static LatLng toLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * 百度地图导航
     */
    public static Intent baiduNaviIntent(LatLng point, String destination){
        Intent intent = new Intent();
        // The Intent has no action or package, so Android resolves it only through the baidumap
        // scheme; the destination name is inserted into the query as given.
        intent.setData(Uri.parse("baidumap://map/direction?destination=name:"+
                destination+"|latlng:"+point.latitude+","+point.longitude+
                "&mode=driving"));
        return intent;
    }

    /**
     * 高德地图导航
     */
    public static Intent amapNaviIntent(LatLng point){
        // The query carries latitude and longitude of the point; sourceApplication, dev and style
        // are fixed values.
        StringBuffer stringBuffer = new StringBuffer("androidamap://")
                .append("navi?sourceApplication=").append("amap")
                .append("&lat=").append(point.latitude)
                .append("&lon=").append(point.longitude)
                .append("&dev=").append(0)
                .append("&style=").append(2);
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
        // Limiting the Intent to the AMap package means starting it fails if that app is absent,
        // which is why callers check isAppInstalled first.
        intent.setPackage("com.autonavi.minimap");
        return intent;
    }

    /**
     * 腾讯地图导航
     */
    public static Intent tencentNaviIntent(LatLng point){
        // Only the destination coordinate is passed, as latitude,longitude; the start point is
        // left to the Tencent app.
        StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?type=drive")
                .append("&tocoord=").append(point.latitude).append(",").append(point.longitude);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
        return intent;
    }

    /**
     *  获得手机中已有的地图app(百度、高德、腾讯)
     * param 用于获取包管理器
     *@return 返回已有地图包名
     */
   public  static List<String> getInstalledMapApps(Activity activity){
       // Entries appear in the order the package manager lists them; a missing app simply
       // contributes nothing, so an empty list means none of the three apps was found.
       List<String> apps = new ArrayList<>();

        //  获得所有已经安装的包信息
        PackageManager pm = activity.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);

        if(packages != null){
            // Each package is tested against all three names because the checks are independent
            // ifs, not an else chain.
            for(int i=0; i < packages.size(); i++){
                String pkName = packages.get(i).packageName;

                // 高德包名：com.autonavi.minimap
                if(pkName.equals("com.autonavi.minimap")){
                    apps.add("com.autonavi.minimap");
                }
                // 百度包名：com.baidu.BaiduMap
                if(pkName.equals("com.baidu.BaiduMap")){
                    apps.add("com.baidu.BaiduMap");
                }
                // 腾讯包名：com.tencent.map
                if(pkName.equals("com.tencent.map")){
                    apps.add("com.tencent.map");
                }
            }
        }
        return apps;
    }

    /**
     * 判断是否安装APP
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // Fetches the full package list on each call and scans it linearly, stopping at the first
        // exact name match.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);

        if(packages != null){
            // A null package list is treated as not installed.
            for(int i=0; i < packages.size(); i++){
                String pkName = packages.get(i).packageName;
                // 包名
                if(pkName.equals(packageName)){
                    return true;
                }
            }
        }
        return false;
    }
}
