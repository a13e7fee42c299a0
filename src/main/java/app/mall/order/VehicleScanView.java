/*
 * View contract that receives a single VehicleScanEntity to show, on top of FragmentHost.
 */
package app.mall.order;

import app.host.FragmentHost;

import com.brimeza.estar.entity.personal.VehicleScanEntity;

public interface VehicleScanView extends FragmentHost {
    void showVehicleScan(VehicleScanEntity data);
}
