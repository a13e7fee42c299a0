/*
 * View contract that receives a list of vehicles that can be unbound, an error message string, and
 * a success signal that carries no data.
 */
package app.mall.order;

import app.host.FragmentHost;

import com.brimeza.estar.entity.personal.VehicleUnbindEntity;

import java.util.List;

public interface VehicleUnbindView extends FragmentHost {
    void showUnbindVehicles(List<VehicleUnbindEntity> data);

    void showUnbindError(String errorMessage);

    void showUnbindSuccess();
}
