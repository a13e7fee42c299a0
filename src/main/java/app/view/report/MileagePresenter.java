package app.view.report;

import app.base.BasePresenter;

public abstract class MileagePresenter extends BasePresenter<MileageView> {
}
