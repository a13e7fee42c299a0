package app.view.personal;

import app.core.library.base.BasePresenter;

public abstract class PersonalPresenter extends BasePresenter<PersonalView> {
}
