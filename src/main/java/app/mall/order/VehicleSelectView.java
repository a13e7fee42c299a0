/*
 * View contract that receives the default vehicles with an isHide flag, a deletion signal, and a
 * bound vehicle's VIN with its integer status.
 */
package app.mall.order;

import app.host.FragmentHost;

import com.brimeza.library.entity.VehicleDefaultEntity;

import java.util.List;

public interface VehicleSelectView extends FragmentHost {
    void showVehicleList(List<VehicleDefaultEntity.DefaultVehicle> data, boolean isHide);

    void showVehicleDeleted();

    void showVehicleBound(String vin, int status);
}
