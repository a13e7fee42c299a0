/*
 * Abstract presenter typed to MessageAlarmView, adding nothing beyond BasePresenter.
 */
package app.personal.presenter;

import app.base.BasePresenter;

public abstract class MessageAlarmPresenter extends BasePresenter<MessageAlarmView> {
}
