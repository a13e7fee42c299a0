/*
 * Wraps an AMap location client that reports fixes repeatedly. startLocation stops any running
 * request, creates the client lazily and applies either a given option or buildOption(2000),
 * registering this object as listener. Each successful fix with positive latitude and longitude
 * updates the shared LocationConfig fields, then goes to the PollingListener. pause stops updates
 * but keeps the client for reuse, while destroy releases it so the next start builds a new one.
 */
package app.filetransfer;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import app.config.LocationConfig;

/**
 * des   定位定时器
 */
public class PollingTimer implements AMapLocationListener {
    public Context context;
    /**
     * Null until the first start and again after destroy; startLocation and pause both check it.
     */
    public AMapLocationClient locationClient;
    public AMapLocationClientOption clientOption;
    public PollingListener callback;

    public PollingTimer(Context context, PollingListener callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Stops, destroys and nulls the client so a later start creates a fresh one instead of reusing
     * a destroyed client.
     */
    public void destroy(){
        if (locationClient != null){
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            clientOption = null;
        }
    }

    /**
     * The interval is in milliseconds and continuous mode is on, so fixes keep arriving every
     * interval until pause or destroy.
     */
    public final AMapLocationClientOption buildOption(long interval){
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setGpsFirst(true);//设置gps优先
        option.setHttpTimeOut(30000);//设置网络请求超时时间
        option.setInterval(interval);//设置定位间隔
        option.setNeedAddress(true);//设置返回逆地理地址信息
        option.setOnceLocation(false);//设置持续定位
        option.setOnceLocationLatest(false);//设置不等待wifi刷新
        // setLocationProtocol is a static setter, so the HTTP protocol applies to every AMap
        // location client, not only this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        option.setSensorEnable(true);//设置使用传感器
        option.setWifiScan(true); //设置开启wifi扫描
        option.setLocationCacheEnable(true); //设置使用缓存定位
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言
        return option;
    }



    /**
     * start uses the default two-second interval; startWithInterval uses the caller's interval.
     */
    public void start(){
        startLocation(null);
    }

    public void startWithInterval(long interval){
        startLocation(buildOption(interval));
    }
    /**
     * 启动定位 param option 定位配置 可以为null 采用默认配置
     */
    public void startLocation(AMapLocationClientOption option){
        // Stopping first lets a restart with new options replace the running request instead of
        // stacking a second one.
        pause();
        try {
            // The client is built on the application context and reused across restarts until
            // destroy clears it.
            if(locationClient == null){
                locationClient = new AMapLocationClient(context.getApplicationContext());
            }
            // A null option means the default configuration with a 2000 ms interval.
            if (option == null) {
                option = buildOption(2000);
            }
            this.clientOption = option;
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止定位
     */
    public void pause(){
        if (locationClient != null) {
            this.locationClient.stopLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only fixes with error code 0 are handled; failed fixes reach neither the shared fields
        // nor the callback.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            // Requires both coordinates above zero, so a fix at or below the equator or prime
            // meridian leaves LocationConfig unchanged.
            if (amapLocation.getLatitude() > 0 && amapLocation.getLongitude() > 0){
                LocationConfig.latitude = amapLocation.getLatitude();
                LocationConfig.longitude = amapLocation.getLongitude();
                if (!TextUtils.isEmpty(amapLocation.getCity())){
                    // Every "市" is removed, e.g. a city "北京市" is stored as "北京"; an empty city
                    // clears the stored name.
                    LocationConfig.cityName = amapLocation.getCity().replace("市", "");
                } else  {
                    LocationConfig.cityName = "";
                }
            }
            // The callback receives every successful fix, including ones that did not pass the
            // positive-coordinate check.
            if (callback != null){
                callback.onLocationChanged(amapLocation);
            }
        }
    }

    public interface PollingListener{
        void onLocationChanged(AMapLocation amapLocation);
    }
}
