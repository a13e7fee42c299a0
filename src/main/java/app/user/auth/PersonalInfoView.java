/*
 * View contract that receives a PersonalUserEntity to show, plus a hideLoading signal that carries
 * no data.
 */
package app.user.auth;

import app.host.FragmentHost;

import com.brimeza.library.entity.PersonalUserEntity;

public interface PersonalInfoView extends FragmentHost {
    void hideLoading();

    void showPersonalInfo(PersonalUserEntity data);
}
