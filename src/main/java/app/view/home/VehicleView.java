/*
 * Callbacks for a vehicle list: two separate entry points each take a page of home vehicles, and a
 * third shows one vehicle location.
 */
package app.view.home;

import com.brimeza.estar.entity.enterprise.HomeVehicleEntity;
import com.brimeza.estar.entity.enterprise.VehicleLocationEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.host.FragmentHost;

public interface VehicleView  extends FragmentHost {

    void showVehicles(BasePageEntity<HomeVehicleEntity> entity);

    void showVehicleLocation(VehicleLocationEntity entity);

    void showMoreVehicles(BasePageEntity<HomeVehicleEntity> entity);
}
