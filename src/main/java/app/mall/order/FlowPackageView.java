/*
 * View contract that receives flow packages wrapped in a BasePageEntity, with no separate
 * empty-state callback.
 */
package app.mall.order;

import app.host.FragmentHost;

import com.brimeza.estar.entity.personal.FlowPackageEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

public interface FlowPackageView extends FragmentHost {
    void showFlowPackages(BasePageEntity<FlowPackageEntity> data);
}
