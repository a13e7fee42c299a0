package app.view.report;

import app.base.BasePresenter;

public abstract class SmartCarPresenter extends BasePresenter<SmartCarView> {
}
