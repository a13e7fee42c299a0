package app.personal.presenter;

import app.base.BasePresenter;

/**
 * Abstract presenter bound to VehicleDataView; subclasses supply vehicle, weather and finance
 * requests.
 */
public abstract class VehicleDataPresenter extends BasePresenter<VehicleDataView> {
}
