/*
 * View contract that receives online service entries wrapped in a BasePageEntity, an
 * EnterpriseUserEntity, an error signal that carries no data, and a boxed Integer count.
 */
package app.mall.order;

import app.host.FragmentHost;

import com.brimeza.estar.entity.personal.OnlineServiceEntity;
import com.brimeza.library.entity.EnterpriseUserEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

public interface OnlineServiceView extends FragmentHost {
    void showOnlineServices(BasePageEntity<OnlineServiceEntity> data);

    void showEnterpriseUser(EnterpriseUserEntity enterpriseUserEntity);

    void showServiceError();

    void showCount(Integer count);
}
