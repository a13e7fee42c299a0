/*
 * View contract that receives a single OrderEntity detail, plus an empty state that carries no
 * data.
 */
package app.mall.order;

import app.host.FragmentHost;

import com.brimeza.estar.entity.personal.OrderEntity;

public interface OrderDetailView extends FragmentHost {
    void showOrderDetail(OrderEntity data);

    void showEmptyState();
}
