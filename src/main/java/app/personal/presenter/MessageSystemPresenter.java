/*
 * Abstract presenter typed to MessageSystemView, adding nothing beyond BasePresenter.
 */
package app.personal.presenter;

import app.base.BasePresenter;

public abstract class MessageSystemPresenter extends BasePresenter<MessageSystemView> {
}
