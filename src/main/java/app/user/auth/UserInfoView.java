/*
 * View contract with separate callbacks for enterprise and personal user info, plus a hideLoading
 * signal that carries no data.
 */
package app.user.auth;

import app.host.FragmentHost;

import com.brimeza.library.entity.EnterpriseUserEntity;
import com.brimeza.library.entity.PersonalUserEntity;

public interface UserInfoView extends FragmentHost {
    void showEnterpriseInfo(EnterpriseUserEntity data);

    void showPersonalInfo(PersonalUserEntity data);

    void hideLoading();
}
