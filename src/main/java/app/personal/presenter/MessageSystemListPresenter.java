package app.personal.presenter;

import com.vehicle.base.presenter.BasePresenter;

/**
 * Abstract presenter bound to MessageSystemListView; subclasses supply the system message list.
 */
public abstract class MessageSystemListPresenter extends BasePresenter<MessageSystemListView> {
}
