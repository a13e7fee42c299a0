/*
 * Binds BasePresenter to PersonalView; adds no members of its own.
 */
package app.view.personal;

import app.base.BasePresenter;

public abstract class PersonalPresenter extends BasePresenter<PersonalView> {
}
