/*
 * Binds BasePresenter to GroupView; adds no members of its own.
 */
package app.estar.monitor.view;

import app.base.BasePresenter;

public abstract class GroupPresenter extends BasePresenter<GroupView> {
}
