/*
 * Single callback that hands one trajectory entity to the fragment host.
 */
package app.estar.monitor.view;

import com.brimeza.estar.entity.enterprise.TrajectoryEntity;

import app.host.FragmentHost;

public interface TrajectoryView extends FragmentHost {

    void showTrajectory(TrajectoryEntity entity);
}
