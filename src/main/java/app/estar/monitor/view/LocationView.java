/*
 * Single callback showing a vehicle location, with the isBack flag passed along unchanged.
 */
package app.estar.monitor.view;

import com.brimeza.estar.entity.enterprise.VehicleLocationEntity;

import app.host.FragmentHost;

public interface LocationView extends FragmentHost {

    void showLocation(VehicleLocationEntity entity, boolean isBack);
}
