/*
 * Abstract presenter typed to LimitView, adding nothing beyond BasePresenter.
 */
package app.personal.presenter;

import app.base.BasePresenter;

public abstract class LimitPresenter extends BasePresenter<LimitView> {
}
