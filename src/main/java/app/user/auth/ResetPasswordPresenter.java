/*
 * Abstract presenter bound to ResetPasswordView; it adds nothing beyond BasePresenter.
 */
package app.user.auth;

import app.base.BasePresenter;

public abstract class ResetPasswordPresenter extends BasePresenter<ResetPasswordView> {
}
