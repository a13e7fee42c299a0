/*
 * Binds BasePresenter to TrajectoryView; adds no members of its own.
 */
package app.estar.monitor.view;

import app.base.BasePresenter;

public abstract class TrajectoryPresenter extends BasePresenter<TrajectoryView> {
}
