/*
 * Binds BasePresenter to GroupVehicleListView; adds no members of its own.
 */
package app.estar.monitor.view;

import app.base.BasePresenter;

public abstract class GroupVehicleListPresenter extends BasePresenter<GroupVehicleListView> {
}
