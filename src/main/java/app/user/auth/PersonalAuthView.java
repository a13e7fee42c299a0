/*
 * View contract that receives the authenticated PersonalUserEntity, plus a hideLoading signal that
 * carries no data.
 */
package app.user.auth;

import app.host.FragmentHost;

import com.brimeza.library.entity.PersonalUserEntity;

public interface PersonalAuthView extends FragmentHost {

    void showAuthResult(PersonalUserEntity data);

    void hideLoading();
}
