/*
 * Abstract presenter bound to RegisterView; it declares no members of its own.
 */
package app.user.auth;

import app.base.BasePresenter;

public abstract class RegisterPresenter extends BasePresenter<RegisterView> {
}
