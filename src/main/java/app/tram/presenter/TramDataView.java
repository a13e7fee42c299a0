/*
 * View contract for the tram screen that joins what VehicleView and VehicleDataView show
 * separately: basic data and finance alongside state, type, plate info and vehicle unit. Plate
 * colour and type come as raw bytes, and isOperating takes the place of isManage.
 */
package app.tram.presenter;

import com.brimeza.estar.entity.personal.FinanceEntity;
import com.brimeza.estar.entity.tram.TramDataEntity;
import com.brimeza.library.entity.VehicleDefaultEntity;

import java.util.List;

import app.host.FragmentHost;

public interface TramDataView extends FragmentHost {

    /**
     * 显示新的车辆基础信息
     */
    void showTramData(TramDataEntity tramData);

    /**
     * 显示车辆车组信息
     */
    void showTramVehicleUnit(VehicleDefaultEntity.VehicleUnit unit);

    /**
     * 显示车辆状态
     */
    void showTramState(byte plateColor, boolean isOperating);

    /**
     * 显示车辆类型
     */
    void showTramType(byte vehicleType);

    /**
     * 显示车最新的财务信息
     */
    void showTramFinanceList(List<FinanceEntity> financeList);

    /**
     * 显示车辆的plateInfo相关信息
     */
    void showTramInfo(int oilType, String plateNumbers, byte plateColor, boolean isOperating);
}
