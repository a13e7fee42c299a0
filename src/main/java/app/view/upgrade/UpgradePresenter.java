package app.view.upgrade;

import app.core.library.base.BasePresenter;

public abstract class UpgradePresenter extends BasePresenter<UpgradeView> {
}
