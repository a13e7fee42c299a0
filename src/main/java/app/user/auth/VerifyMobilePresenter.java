/*
 * Abstract presenter bound to VerifyMobileView; it adds nothing beyond BasePresenter.
 */
package app.user.auth;

import app.base.BasePresenter;

public abstract class VerifyMobilePresenter extends BasePresenter<VerifyMobileView> {
}
