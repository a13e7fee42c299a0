/*
 * Binds BasePresenter to MainWeatherView; adds no members of its own.
 */
package app.view.main;

import app.base.BasePresenter;

public abstract class MainWeatherPresenter extends BasePresenter<MainWeatherView> {
}
