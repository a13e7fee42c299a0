/*
 * Requires subclasses to query group vehicles by plate, type and an integer expand value.
 */
package app.view.report;

import app.base.BasePresenter;

public abstract class GroupVehiclePresenter extends BasePresenter<GroupVehicleView> {

    public abstract void queryGroupVehicles(android.content.Context context, String plate, String type, int expand);
}
