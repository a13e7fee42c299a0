/*
 * Binds BasePresenter to AlarmView; adds no members of its own.
 */
package app.view.home;

import app.base.BasePresenter;

public abstract class AlarmPresenter extends BasePresenter<AlarmView> {
}
