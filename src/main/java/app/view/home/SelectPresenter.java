package app.view.home;

import app.core.library.base.BasePresenter;

public abstract class SelectPresenter extends BasePresenter<SelectView> {
}
