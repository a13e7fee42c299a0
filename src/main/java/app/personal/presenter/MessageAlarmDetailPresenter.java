/*
 * Abstract presenter typed to MessageAlarmDetailView, adding nothing beyond BasePresenter.
 */
package app.personal.presenter;

import app.base.BasePresenter;

public abstract class MessageAlarmDetailPresenter extends BasePresenter<MessageAlarmDetailView> {
}
