package app.personal.presenter;

import com.vehicle.base.presenter.BasePresenter;

/**
 * Abstract presenter bound to VehicleView; subclasses supply the vehicle requests.
 */
public abstract class VehiclePresenter extends BasePresenter<VehicleView> {
}
