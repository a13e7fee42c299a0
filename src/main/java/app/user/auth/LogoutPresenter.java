/*
 * Abstract presenter bound to LogoutView; it adds nothing beyond BasePresenter.
 */
package app.user.auth;

import app.base.BasePresenter;

public abstract class LogoutPresenter extends BasePresenter<LogoutView> {
}
