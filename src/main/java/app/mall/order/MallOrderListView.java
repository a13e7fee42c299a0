/*
 * View contract that receives mall orders wrapped in a BasePageEntity, an empty state, an integer
 * badge count for a tab, and logistics info.
 */
package app.mall.order;

import app.host.FragmentHost;

import com.brimeza.estar.entity.personal.MallLogisticsEntity;
import com.brimeza.estar.entity.personal.MallOrderEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

public interface MallOrderListView extends FragmentHost {
    void showMallOrders(BasePageEntity<MallOrderEntity> data);

    void showOrdersEmpty();

    void showTabBadge(int badgeCount);

    void showLogistics(MallLogisticsEntity logisticsEntity);
}
