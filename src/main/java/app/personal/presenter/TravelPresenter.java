/*
 * Abstract presenter typed to TravelView, adding nothing beyond BasePresenter.
 */
package app.personal.presenter;

import app.base.BasePresenter;

public abstract class TravelPresenter extends BasePresenter<TravelView> {
}
