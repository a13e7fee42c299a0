package app.view.personal;

import app.core.library.base.BasePresenter;

public abstract class SafetyPresenter extends BasePresenter<SafetyView> {
}
