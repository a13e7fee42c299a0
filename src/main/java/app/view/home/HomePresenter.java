/*
 * Binds BasePresenter to HomeView; adds no members of its own.
 */
package app.view.home;

import app.base.BasePresenter;

public abstract class HomePresenter extends BasePresenter<HomeView> {
}
