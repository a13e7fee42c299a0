/*
 * Requires an online query by type, a single time, plate, groupIds, paging and isHandle.
 */
package app.view.report;

import app.base.BasePresenter;

public abstract class OnlinePresenter extends BasePresenter<OnlineView> {

    public abstract void queryOnline(android.content.Context context, String type, String time, String plate, String groupIds, int pageNum, int pageSize, boolean isHandle);
}
