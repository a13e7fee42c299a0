package app.view.report;

import app.base.BasePresenter;

public abstract class SpeedingPresenter extends BasePresenter<SpeedingView> {
}
