/*
 * Callbacks a monitor screen implements: a monitor entity with an isPage flag, a list of tag
 * strings, an integer device state, an error carrying an action code and device code, and
 * statistics.
 */
package app.estar.monitor.view;

import com.brimeza.estar.entity.enterprise.MonitorEntity;
import com.brimeza.estar.entity.enterprise.StatisticsEntity;

import app.host.FragmentHost;

import java.util.List;

public interface MonitorView extends FragmentHost {

    void showMonitor(MonitorEntity entity, boolean isPage);

    void showMonitorTags(List<String> data);

    void showMonitorState(int deviceState);

    void showMonitorError(int action, String deviceCode);

    void showStatistics(StatisticsEntity entity);
}
