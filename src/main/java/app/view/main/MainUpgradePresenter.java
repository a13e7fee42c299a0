/*
 * Binds BasePresenter to MainUpgradeView; adds no members of its own.
 */
package app.view.main;

import app.base.BasePresenter;

public abstract class MainUpgradePresenter extends BasePresenter<MainUpgradeView> {
}
