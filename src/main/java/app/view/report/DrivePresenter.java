/*
 * Requires subclasses to query drive records by time range, plate, group, keywords, paging and
 * isHandle.
 */
package app.view.report;

import app.base.BasePresenter;

public abstract class DrivePresenter extends BasePresenter<DriveView> {

    public abstract void queryDriveRecords(android.content.Context context, String startTime, String endTime, String plate, String groupId, String keywords, int pageNum, int pageSize, boolean isHandle);
}
