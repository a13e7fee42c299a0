package app.view.report;

import app.base.BasePresenter;

public abstract class DrivePresenter extends BasePresenter<DriveView> {
}
