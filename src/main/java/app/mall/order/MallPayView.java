/*
 * View contract for mall payment: the order to pay, WeChat prepay data, CCB payment info, and a
 * boolean that shows or hides a loading state.
 */
package app.mall.order;

import app.host.FragmentHost;

import com.brimeza.estar.entity.personal.CCBEntity;
import com.brimeza.estar.entity.personal.MallOrderEntity;
import com.brimeza.estar.entity.personal.MallOrderWeChatPrepayEntity;

public interface MallPayView extends FragmentHost {
    void showPayOrder(MallOrderEntity data);

    void showWeChatPrepay(MallOrderWeChatPrepayEntity data);

    void showCcbPayInfo(CCBEntity data);

    void showPayLoading(boolean show);
}
