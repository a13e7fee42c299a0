/*
 * View contract that receives a MallOrderEntity and a MallAddressEntity through two separate
 * callbacks.
 */
package app.mall.order;

import app.host.FragmentHost;

import com.brimeza.estar.entity.personal.MallAddressEntity;
import com.brimeza.estar.entity.personal.MallOrderEntity;

public interface MallOrderView extends FragmentHost {
    void showMallOrder(MallOrderEntity data);

    void showAddress(MallAddressEntity data);
}
