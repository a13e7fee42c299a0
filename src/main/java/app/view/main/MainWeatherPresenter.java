package app.view.main;

import app.core.library.base.BasePresenter;

public abstract class MainWeatherPresenter extends BasePresenter<MainWeatherView> {
}
