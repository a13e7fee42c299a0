package app.tram.presenter;

import com.vehicle.base.presenter.BasePresenter;

/**
 * Abstract presenter bound to TramDataView; subclasses supply the tram data requests.
 */
public abstract class TramDataPresenter extends BasePresenter<TramDataView> {
}
