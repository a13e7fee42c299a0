/*
 * Binds BasePresenter to AttentionView; adds no members of its own.
 */
package app.estar.monitor.view;

import app.base.BasePresenter;

public abstract class AttentionPresenter extends BasePresenter<AttentionView> {
}
