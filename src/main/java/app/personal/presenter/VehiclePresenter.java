/*
 * Abstract presenter typed to VehicleView, adding nothing beyond BasePresenter.
 */
package app.personal.presenter;

import app.base.BasePresenter;

public abstract class VehiclePresenter extends BasePresenter<VehicleView> {
}
