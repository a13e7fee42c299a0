/*
 * Single callback delivering the list of report entities to the fragment host.
 */
package app.view.report;

import com.brimeza.estar.entity.enterprise.ReportEntity;

import app.host.FragmentHost;

import java.util.List;

public interface ReportView extends FragmentHost {

    void showReports(List<ReportEntity> data);
}
