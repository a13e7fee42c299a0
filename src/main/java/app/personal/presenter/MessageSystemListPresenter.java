/*
 * Abstract presenter typed to MessageSystemListView, adding nothing beyond BasePresenter.
 */
package app.personal.presenter;

import app.base.BasePresenter;

public abstract class MessageSystemListPresenter extends BasePresenter<MessageSystemListView> {
}
