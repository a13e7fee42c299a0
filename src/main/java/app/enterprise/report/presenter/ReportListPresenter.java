/*
 * Builds a fixed list of ten report entries and passes it to the attached view without making any
 * request.
 */
package app.enterprise.report.presenter;

import android.content.Context;

import com.brimeza.estar.entity.enterprise.ReportEntity;

import app.view.report.ReportPresenter;

import java.util.ArrayList;
import java.util.List;

public class ReportListPresenter extends ReportPresenter {
    @Override
    public void loadReportTypes(Context context, String groupName) {
        // Each entry takes an id, a title and a key string; ids run 4 through 13 in the order
        // added, and that order is the order the view receives. Each call builds a new list.
        List<ReportEntity> reportEntities = new ArrayList<>();
        reportEntities.add(new ReportEntity(4, "智能车统计", "enterprise_report_vehicle"));
        reportEntities.add(new ReportEntity(5, "超速统计", "enterprise_report_speeding"));
        reportEntities.add(new ReportEntity(6, "不在线统计", "enterprise_report_offline"));
        reportEntities.add(new ReportEntity(7, "里程统计", "enterprise_report_mileage"));
        reportEntities.add(new ReportEntity(8, "实时总里程", "enterprise_report_realtime_mileage"));
        reportEntities.add(new ReportEntity(9, "在线未移动", "enterprise_report_online"));
        reportEntities.add(new ReportEntity(10, "行驶记录", "enterprise_report_drive"));
        reportEntities.add(new ReportEntity(11, "警情统计", "enterprise_report_alarm"));
        reportEntities.add(new ReportEntity(12, "无源电量统计", "enterprise_report_electricity"));
        reportEntities.add(new ReportEntity(13, "连续未点火", "enterprise_report_ignition"));
        // Without an attached view, the list is built and then dropped.
        if (isViewAttached()) {
            getView().showReports(reportEntities);
        }
    }
}
