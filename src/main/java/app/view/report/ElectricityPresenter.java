package app.view.report;

import app.base.BasePresenter;

public abstract class ElectricityPresenter extends BasePresenter<ElectricityView> {
}
