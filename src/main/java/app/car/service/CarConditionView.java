/*
 * View contract that receives one CarConditionEntity to display, on top of FragmentHost.
 */
package app.car.service;

import app.host.FragmentHost;

import com.brimeza.estar.entity.personal.CarConditionEntity;

public interface CarConditionView extends FragmentHost {
    void showCarCondition(CarConditionEntity data);
}
