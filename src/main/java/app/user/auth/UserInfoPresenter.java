/*
 * Abstract presenter bound to UserInfoView; it declares no members of its own.
 */
package app.user.auth;

import app.base.BasePresenter;

public abstract class UserInfoPresenter extends BasePresenter<UserInfoView> {
}
