package app.view.report;

import app.base.BasePresenter;

public abstract class AlarmStatisticsPresenter extends BasePresenter<AlarmStatisticsView> {
}
