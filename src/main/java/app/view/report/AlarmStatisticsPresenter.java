/*
 * Requires subclasses to query alarm statistics by time range, plate, group, page number, page
 * size and isHandle.
 */
package app.view.report;

import app.base.BasePresenter;

public abstract class AlarmStatisticsPresenter extends BasePresenter<AlarmStatisticsView> {

    public abstract void queryAlarmStatistics(android.content.Context context, String startTime, String endTime, String plate, String groupId, int pageNum, int pageSize, boolean isHandle);
}
