/*
 * View contract with a hideLoading signal and a registration success signal, neither of which
 * carries data.
 */
package app.user.auth;

import app.host.FragmentHost;

public interface RegisterView extends FragmentHost {

    void hideLoading();

    void showRegisterSuccess();
}
