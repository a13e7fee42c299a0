package app.view.report;

import app.base.BasePresenter;

public abstract class OfflinePresenter extends BasePresenter<OfflineView> {
}
