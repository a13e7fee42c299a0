/*
 * Requires a mileage query by type, time range, plate, group, timeType and isHandle, with no
 * paging arguments.
 */
package app.view.report;

import app.base.BasePresenter;

public abstract class MileagePresenter extends BasePresenter<MileageView> {

    public abstract void queryMileage(android.content.Context context, String type, String startTime, String endTime, String plate, String groupId, String timeType, boolean isHandle);
}
