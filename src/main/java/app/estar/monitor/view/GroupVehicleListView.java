/*
 * Callbacks for showing a list of group vehicles, clearing it, or showing an empty state on the
 * fragment host.
 */
package app.estar.monitor.view;

import com.brimeza.estar.entity.enterprise.GroupVehicleEntity;

import app.host.FragmentHost;

import java.util.List;

public interface GroupVehicleListView extends FragmentHost {

    void showGroupVehicleList(List<GroupVehicleEntity> data);

    void clearGroupVehicles();

    void showEmpty();
}
