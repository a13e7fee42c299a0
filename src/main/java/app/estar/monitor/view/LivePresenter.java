/*
 * Binds BasePresenter to LiveView; adds no members of its own.
 */
package app.estar.monitor.view;

import app.base.BasePresenter;

public abstract class LivePresenter extends BasePresenter<LiveView> {
}
