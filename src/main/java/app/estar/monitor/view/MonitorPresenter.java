/*
 * Binds BasePresenter to MonitorView; adds no members of its own.
 */
package app.estar.monitor.view;

import app.base.BasePresenter;

public abstract class MonitorPresenter extends BasePresenter<MonitorView> {
}
