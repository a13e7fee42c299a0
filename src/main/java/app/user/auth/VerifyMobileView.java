/*
 * View contract whose only callback of its own receives a VerifyMobileEntity.
 */
package app.user.auth;

import app.host.FragmentHost;

import com.brimeza.estar.entity.common.VerifyMobileEntity;

public interface VerifyMobileView extends FragmentHost {
    void showVerifyMobile(VerifyMobileEntity data);
}
