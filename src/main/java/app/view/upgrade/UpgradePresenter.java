/*
 * Binds BasePresenter to UpgradeView; adds no members of its own.
 */
package app.view.upgrade;

import app.base.BasePresenter;

public abstract class UpgradePresenter extends BasePresenter<UpgradeView> {
}
