/*
 * View contract that receives a plain list of OrderEntity, not a page wrapper, plus an empty
 * state.
 */
package app.mall.order;

import app.host.FragmentHost;

import com.brimeza.estar.entity.personal.OrderEntity;

import java.util.List;

public interface OrderListView extends FragmentHost {
    void showOrders(List<OrderEntity> data);

    void showEmptyState();
}
