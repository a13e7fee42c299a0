package app.view.report;

import app.base.BasePresenter;

public abstract class OnlinePresenter extends BasePresenter<OnlineView> {
}
