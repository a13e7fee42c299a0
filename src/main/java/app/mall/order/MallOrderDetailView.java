/*
 * View contract for a single mall order: its detail, an empty state, logistics info, and a
 * cancellation signal that carries no data.
 */
package app.mall.order;

import app.host.FragmentHost;

import com.brimeza.estar.entity.personal.MallLogisticsEntity;
import com.brimeza.estar.entity.personal.MallOrderEntity;

public interface MallOrderDetailView extends FragmentHost {
    void showMallOrderDetail(MallOrderEntity data);

    void showOrdersEmpty();

    void showLogistics(MallLogisticsEntity logisticsEntity);

    void showOrderCancelled();
}
