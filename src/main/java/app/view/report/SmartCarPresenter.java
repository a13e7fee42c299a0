/*
 * Requires a smart car query taking ordering, rank, badge, keywords, install and online status,
 * groupIds, a query time, paging and isHandle.
 */
package app.view.report;

import app.base.BasePresenter;

public abstract class SmartCarPresenter extends BasePresenter<SmartCarView> {

    public abstract void querySmartCars(android.content.Context context, String orderBy, String rank, String badge, String keywords, String installStatus, String onlineStatus, String groupIds, String queryTime, int pageNum, int pageSize, boolean isHandle);
}
