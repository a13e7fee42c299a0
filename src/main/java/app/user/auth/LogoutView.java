/*
 * View contract with a logout success signal and a hideLoading signal, neither of which carries
 * data.
 */
package app.user.auth;

import app.host.FragmentHost;

public interface LogoutView extends FragmentHost {
    void showLogoutSuccess();

    void hideLoading();
}
