package app.tram.presenter;

import app.base.BasePresenter;

/**
 * Abstract presenter bound to TramDataView; subclasses supply the tram data requests.
 */
public abstract class TramDataPresenter extends BasePresenter<TramDataView> {
}
