/*
 * Requires a speeding query by time range, plate, group, a speedTime string, paging and isHandle.
 */
package app.view.report;

import app.base.BasePresenter;

public abstract class SpeedingPresenter extends BasePresenter<SpeedingView> {

    public abstract void querySpeeding(android.content.Context context, String startTime, String endTime, String plate, String groupId, String speedTime, int pageNum, int pageSize, boolean isHandle);
}
