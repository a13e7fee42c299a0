/*
 * View contract that receives a single ViolateEntity to show, on top of FragmentHost.
 */
package app.car.service;

import app.host.FragmentHost;

import com.brimeza.estar.entity.personal.ViolateEntity;

public interface ViolateView extends FragmentHost {
    void showViolate(ViolateEntity data);
}
