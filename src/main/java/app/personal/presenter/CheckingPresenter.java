/*
 * Abstract presenter typed to CheckingView, adding nothing beyond BasePresenter.
 */
package app.personal.presenter;

import app.base.BasePresenter;

public abstract class CheckingPresenter extends BasePresenter<CheckingView> {
}
