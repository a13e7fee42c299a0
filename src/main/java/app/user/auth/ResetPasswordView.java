/*
 * View contract with a reset success signal and a hideLoading signal, neither of which carries
 * data.
 */
package app.user.auth;

import app.host.FragmentHost;

public interface ResetPasswordView extends FragmentHost {
    void showResetSuccess();

    void hideLoading();
}
