/*
 * Abstract presenter bound to PersonalInfoView; it adds nothing beyond BasePresenter.
 */
package app.user.auth;

import app.base.BasePresenter;

public abstract class PersonalInfoPresenter extends BasePresenter<PersonalInfoView> {
}
