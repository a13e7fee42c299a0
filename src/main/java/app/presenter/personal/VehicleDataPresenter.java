/*
 * Fetches finance records, vehicle data and weather for a host view, reports each result or
 * failure to the host, and caches the vehicle and weather data it gets back. Each load creates its
 * API client the first time it is needed. Every host callback first checks isAttached, but the
 * caching runs whether or not the host is still attached. Failures reach onResult with a source
 * code: 1 for vehicle data, 2 for weather and 3 for finance. Weather starts in loadWeatherForCity,
 * which fills the credential map and then calls loadWeather at the shared cityIndex.
 */
package app.presenter.personal;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.brimeza.estar.entity.personal.FinanceEntity;
import com.brimeza.estar.entity.personal.VehicleDataEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import app.personal.api.MessageApi;
import app.personal.api.VehicleApi;
import app.personal.api.impl.MessageApiImpl;
import app.personal.api.impl.VehicleApiImpl;
import app.network.api.WeatherApi;
import app.network.api.impl.WeatherApiImpl;
import app.util.CacheUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

//车辆数据
public class VehicleDataPresenter extends app.personal.presenter.VehicleDataPresenter {


    public VehicleApi vehicleModel;
    public MessageApi financeModel;

    public WeatherApi weatherModel;

    //天气接口备选参数，请求无数据时依次切换
    public ArrayMap<String, String> cityCodes;
    //当前备选参数索引
    public int cityIndex = 0;

    /**
     * 加载金融数据
     *
     * @param mobile 手机号
     */
    @Override
    public void loadFinance(String mobile) {
        // A null or empty mobile returns without any host callback.
        if (TextUtils.isEmpty(mobile)) return;
        if (financeModel == null) financeModel = new MessageApiImpl();
        AppApi.getInstance().subscribeWithLifecycle(financeModel.getFinanceList(mobile), getHost().getLifecycleProvider(), new BaseObserver<List<FinanceEntity>>() {
            @Override
            public void onFailure(int code, String msg) {
                if (isAttached()) getHost().onResult(3, code, msg);
            }

            @Override
            public void onSuccess(List<FinanceEntity> data, String msg) {
                if (isAttached()) getHost().showFinanceList(data);
            }
        });
    }

    /**
     * 加载车辆信息
     *
     * @param context  上下文
     * @param mobile   手机号码
     * @param vin      车架号
     * @param deviceId 登录设备id
     * @param token    登录token
     */
    @Override
    public void loadVehicleData(Context context, String mobile, String vin, String deviceId, String token) {
        // Only mobile, vin and token are checked; deviceId may be empty.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(vin) || TextUtils.isEmpty(token)) {
            if (isAttached()) getHost().onResult(1, -1, "有必填参数为空");
            return;
        }
        if (vehicleModel == null) vehicleModel = new VehicleApiImpl();
        AppApi.getInstance().subscribeWithLifecycle(vehicleModel.addVehicle(mobile, vin, deviceId, token, "", -1), getHost().getLifecycleProvider(), new BaseObserver<VehicleDataEntity>() {
            @Override
            public void onFailure(int code, String msg) {
                if (isAttached()) getHost().onResult(1, code, msg);
            }

            @Override
            public void onSuccess(VehicleDataEntity data, String msg) {
                if (isAttached()) getHost().showVehicleData(data);
                // Stored per vin outside the isAttached check, so the data is cached even after
                // the host detaches.
                CacheUtils.put(context, "vehicleDateKey" + vin, data);
            }
        });
    }

    /**
     * 根据城市查询天气
     *
     * @param cityCode   备选参数中的键
     * @param appKey     备选参数中的值
     * @param province   省份
     * @param cityName   城市名
     */
    public final void loadWeather(Context context, String cityCode, String appKey, String province, String cityName) {
        if (weatherModel == null) weatherModel = new WeatherApiImpl();
        // Unlike the other loads, this one subscribes without the host lifecycle, so its callbacks
        // can run after the host is gone; only the isAttached checks protect the host calls.
        weatherModel.queryWeather(cityCode, appKey, province, cityName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(entity -> {
            if (entity == null || entity.getData() == null || entity.getData().size() <= 0) {
                //第一个没数据，再去请求第二个，直到请求完成没数据
                cityIndex++;
                // Each empty answer moves cityIndex forward, and retries stop once it reaches 4.
                // Starting at 0 with every answer empty, pairs 0, 1, 2 and 3 are tried, then the
                // index goes back to 0 with no host callback. A retry reads cityCodes, so the map
                // must already be filled, as loadWeatherForCity does.
                if (cityIndex < 4) loadWeather(context, cityCodes.keyAt(cityIndex), cityCodes.valueAt(cityIndex), province, cityName);
                else cityIndex = 0;
            } else {
                cityIndex = 0;
                if (isAttached()) getHost().showWeather(entity, false);
                // The cache entry is keyed by city name only, not by province.
                CacheUtils.put(context, "weatherKey" + cityName, entity);
            }
        }, e -> {
            cityIndex = 0;
            // An error reports source 2 with code 0 and an empty message.
            if (isAttached()) getHost().onResult(2, 0, "");
        });
    }

    /**
     * 根据城市名加载天气
     *
     * @param province 省份
     * @param cityName 城市名
     */
    @Override
    public void loadWeatherForCity(Context context, String province, String cityName) {
        // A null or empty city name returns without any callback.
        if (TextUtils.isEmpty(cityName)) return;
        // The map is built once and then reused, and later calls start at whatever cityIndex
        // currently holds.
        if (cityCodes == null) {
            cityCodes = new ArrayMap<>();
            cityCodes.put("YOUR_APP_ID_1", "YOUR_APP_SECRET_1");
            cityCodes.put("YOUR_APP_ID_2", "YOUR_APP_SECRET_2");
            cityCodes.put("YOUR_APP_ID_3", "YOUR_APP_SECRET_3");
            cityCodes.put("YOUR_APP_ID_4", "YOUR_APP_SECRET_4");
            cityCodes.put("YOUR_APP_ID_5", "YOUR_APP_SECRET_5");
            cityCodes.put("YOUR_APP_ID_6", "YOUR_APP_SECRET_6");
        }
        loadWeather(context, cityCodes.keyAt(cityIndex), cityCodes.valueAt(cityIndex), province, cityName);

    }

}
