/*
 * View contract that receives a single EvaluateInfoEntity to show, on top of FragmentHost.
 */
package app.car.service;

import app.host.FragmentHost;

import com.brimeza.estar.entity.personal.EvaluateInfoEntity;

public interface EvaluateInfoView extends FragmentHost {
    void showEvaluateInfo(EvaluateInfoEntity data);
}
