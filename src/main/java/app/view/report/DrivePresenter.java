package app.view.report;

import app.core.library.base.BasePresenter;

public abstract class DrivePresenter extends BasePresenter<DriveView> {
}
