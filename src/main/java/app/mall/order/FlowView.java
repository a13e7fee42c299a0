/*
 * View contract that receives a single FlowEntity as the flow detail to show.
 */
package app.mall.order;

import app.host.FragmentHost;

import com.brimeza.estar.entity.personal.FlowEntity;

public interface FlowView extends FragmentHost {
    void showFlowDetail(FlowEntity data);
}
