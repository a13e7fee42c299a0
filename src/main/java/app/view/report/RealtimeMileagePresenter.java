package app.view.report;

import app.base.BasePresenter;

public abstract class RealtimeMileagePresenter extends BasePresenter<RealtimeMileageView> {
}
