/*
 * View contract that receives a single EvaluateEntity to show, on top of FragmentHost.
 */
package app.car.service;

import app.host.FragmentHost;

import com.brimeza.estar.entity.personal.EvaluateEntity;

public interface EvaluateView extends FragmentHost {
    void showEvaluate(EvaluateEntity data);
}
