/*
 * View contract that receives a VehicleLocationEntity together with an isThirdParty flag in the
 * same call.
 */
package app.map.track;

import app.host.FragmentHost;

import com.brimeza.estar.entity.enterprise.VehicleLocationEntity;

public interface VehicleLocationView extends FragmentHost {
    void showVehicleLocation(VehicleLocationEntity data, boolean isThirdParty);
}
