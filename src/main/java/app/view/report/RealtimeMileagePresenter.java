/*
 * Requires a realtime mileage query by type, a single time, groupIds, paging and isHandle, with no
 * plate.
 */
package app.view.report;

import app.base.BasePresenter;

public abstract class RealtimeMileagePresenter extends BasePresenter<RealtimeMileageView> {

    public abstract void queryRealtimeMileage(android.content.Context context, String type, String time, String groupIds, int pageNum, int pageSize, boolean isHandle);
}
