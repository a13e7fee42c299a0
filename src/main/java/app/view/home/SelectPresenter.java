/*
 * Binds BasePresenter to SelectView; adds no members of its own.
 */
package app.view.home;

import app.base.BasePresenter;

public abstract class SelectPresenter extends BasePresenter<SelectView> {
}
