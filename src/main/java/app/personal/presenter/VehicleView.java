/*
 * View contract for the vehicle screen. Plate colour and vehicle type arrive as raw bytes and the
 * oil type as an int, so the implementing host decodes them, and it also receives the location and
 * vehicle unit entities.
 */
package app.personal.presenter;

import com.brimeza.estar.entity.enterprise.VehicleLocationEntity;
import com.brimeza.library.entity.VehicleDefaultEntity;

import app.host.FragmentHost;

public interface VehicleView extends FragmentHost {

    /**
     * 显示车辆状态
     */
    void showVehicleState(byte plateColor, boolean isManage);

    /**
     * 显示车辆类型
     */
    void showVehicleType(byte vehicleType);

    /**
     * 显示车牌号信息
     */
    void showVehicleInfo(int oilType, String plateNumbers, byte plateColor, boolean isManage);

    /**
     * 显示请求的车辆位置信息
     */
    void showVehicleLocation(VehicleLocationEntity location);

    /**
     * 显示请求的车辆车组信息
     */
    void showVehicleUnit(VehicleDefaultEntity.VehicleUnit unit);
}
