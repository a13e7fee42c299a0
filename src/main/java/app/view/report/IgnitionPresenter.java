/*
 * Requires subclasses to query ignition records by time range, plate, group, paging and isHandle.
 */
package app.view.report;

import app.base.BasePresenter;

public abstract class IgnitionPresenter extends BasePresenter<IgnitionView> {

    public abstract void queryIgnition(android.content.Context context, String startTime, String endTime, String plate, String groupId, int pageNum, int pageSize, boolean isHandle);
}
