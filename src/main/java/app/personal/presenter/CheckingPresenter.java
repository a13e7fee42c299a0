package app.personal.presenter;

import com.vehicle.base.presenter.BasePresenter;

/**
 * Abstract presenter bound to CheckingView; subclasses supply the vehicle condition requests.
 */
public abstract class CheckingPresenter extends BasePresenter<CheckingView> {
}
