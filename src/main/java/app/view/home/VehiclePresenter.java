package app.view.home;

import app.core.library.base.BasePresenter;

public abstract class VehiclePresenter extends BasePresenter<VehicleView> {
}
