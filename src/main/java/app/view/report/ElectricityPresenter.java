/*
 * Requires subclasses to query electricity records by time range, plate, group, page number, page
 * size and isHandle.
 */
package app.view.report;

import app.base.BasePresenter;

public abstract class ElectricityPresenter extends BasePresenter<ElectricityView> {

    public abstract void queryElectricity(android.content.Context context, String startTime, String endTime, String plate, String groupId, int pageNum, int pageSize, boolean isHandle);
}
