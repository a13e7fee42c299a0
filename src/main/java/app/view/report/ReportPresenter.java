package app.view.report;

import app.base.BasePresenter;

public abstract class ReportPresenter extends BasePresenter<ReportView> {
}
