/*
 * Abstract presenter for VehicleDataView that declares three loads: finance by mobile, vehicle
 * data by mobile, vin, device id and token, and weather by province and city name.
 */
package app.personal.presenter;

import android.content.Context;

import app.base.BasePresenter;

public abstract class VehicleDataPresenter extends BasePresenter<VehicleDataView> {

    /**
     * 加载金融数据
     */
    public abstract void loadFinance(String mobile);

    /**
     * 加载车辆信息
     */
    public abstract void loadVehicleData(Context context, String mobile, String vin, String deviceId, String token);

    /**
     * 根据城市名加载天气
     */
    public abstract void loadWeatherForCity(Context context, String province, String cityName);
}
