package app.view.report;

import app.base.BasePresenter;

public abstract class IgnitionPresenter extends BasePresenter<IgnitionView> {
}
