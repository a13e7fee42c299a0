/*
 * Requires an offline query by type, time range, plate, group, a day string, paging and isHandle.
 */
package app.view.report;

import app.base.BasePresenter;

public abstract class OfflinePresenter extends BasePresenter<OfflineView> {

    public abstract void queryOffline(android.content.Context context, String type, String startTime, String endTime, String plate, String groupId, String day, int pageNum, int pageSize, boolean isHandle);
}
