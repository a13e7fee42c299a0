package app.view.main;

import app.core.library.base.BasePresenter;

public abstract class MainUpgradePresenter extends BasePresenter<MainUpgradeView> {
}
