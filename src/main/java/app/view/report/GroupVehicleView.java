/*
 * Single callback delivering a plain list, not a page, of group vehicles.
 */
package app.view.report;

import com.brimeza.estar.entity.enterprise.GroupVehicleEntity;

import app.host.FragmentHost;

import java.util.List;

public interface GroupVehicleView extends FragmentHost {

    void showGroupVehicles(List<GroupVehicleEntity> data);
}
