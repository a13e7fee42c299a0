/*
 * Binds BasePresenter to VehicleView; adds no members of its own.
 */
package app.view.home;

import app.base.BasePresenter;

public abstract class VehiclePresenter extends BasePresenter<VehicleView> {
}
