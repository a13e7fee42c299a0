package app.view.report;

import app.base.BasePresenter;

public abstract class GroupVehiclePresenter extends BasePresenter<GroupVehicleView> {
}
