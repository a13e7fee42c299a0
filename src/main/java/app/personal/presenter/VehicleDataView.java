/*
 * View contract for the vehicle data screen, with one display method per kind of data: vehicle
 * data, weather together with the isWeatherInterested flag, and a finance list.
 */
package app.personal.presenter;

import com.brimeza.estar.entity.personal.FinanceEntity;
import com.brimeza.estar.entity.personal.VehicleDataEntity;
import com.brimeza.estar.entity.personal.WeatherEntity;

import java.util.List;

import app.host.FragmentHost;

public interface VehicleDataView extends FragmentHost {

    /**
     * 显示车辆数据
     */
    void showVehicleData(VehicleDataEntity vehicleData);

    /**
     * 显示天气数据
     */
    void showWeather(WeatherEntity weather, boolean isWeatherInterested);

    /**
     * 显示财务信息数据
     */
    void showFinanceList(List<FinanceEntity> financeList);
}
