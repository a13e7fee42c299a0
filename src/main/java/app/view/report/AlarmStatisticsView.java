/*
 * Single callback delivering one page of alarm statistical entities, wrapped in BasePageEntity, to
 * the fragment host.
 */
package app.view.report;

import com.brimeza.estar.entity.enterprise.AlarmStatisticalEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.host.FragmentHost;

public interface AlarmStatisticsView extends FragmentHost {

    void showAlarmStatistics(BasePageEntity<AlarmStatisticalEntity> entity);
}
