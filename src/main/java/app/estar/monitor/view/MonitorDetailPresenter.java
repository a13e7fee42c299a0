/*
 * Binds BasePresenter to MonitorDetailView; adds no members of its own.
 */
package app.estar.monitor.view;

import app.base.BasePresenter;

public abstract class MonitorDetailPresenter extends BasePresenter<MonitorDetailView> {
}
