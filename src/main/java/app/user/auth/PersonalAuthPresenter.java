/*
 * Abstract presenter bound to PersonalAuthView; it declares no members of its own.
 */
package app.user.auth;

import app.base.BasePresenter;

public abstract class PersonalAuthPresenter extends BasePresenter<PersonalAuthView> {
}
