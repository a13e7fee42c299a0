/*
 * Callbacks for a group screen: show one group entity, show a list of group vehicles, clear the
 * groups, or show an empty state.
 */
package app.estar.monitor.view;

import com.brimeza.estar.entity.enterprise.GroupEntity;
import com.brimeza.estar.entity.enterprise.GroupVehicleEntity;

import app.host.FragmentHost;

import java.util.List;

public interface GroupView extends FragmentHost {

    void showGroupVehicles(List<GroupVehicleEntity> data);

    void clearGroups();

    void showGroup(GroupEntity entity);

    void showEmpty();
}
