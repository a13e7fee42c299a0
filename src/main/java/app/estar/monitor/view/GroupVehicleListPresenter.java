package app.estar.monitor.view;

import app.core.library.base.BasePresenter;

public abstract class GroupVehicleListPresenter extends BasePresenter<GroupVehicleListView> {
}
