/*
 * Callbacks that show one monitor entity in detail and, separately, an integer count.
 */
package app.estar.monitor.view;

import com.brimeza.estar.entity.enterprise.MonitorEntity;

import app.host.FragmentHost;

public interface MonitorDetailView extends FragmentHost {

    void showMonitorDetailCount(int count);

    void showMonitorDetail(MonitorEntity entity);
}
