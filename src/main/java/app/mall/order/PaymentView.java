/*
 * View contract for payment with six callbacks: an OperationResult for the pay order, a success
 * signal, a flow pay result, a loading toggle, and WeChat or Alipay order info.
 */
package app.mall.order;

import app.common.model.OperationResult;
import app.host.FragmentHost;

import com.brimeza.estar.entity.personal.AliPayOrderInfoEntity;
import com.brimeza.estar.entity.personal.FlowPayResultEntity;
import com.brimeza.estar.entity.personal.WeChatPayOrderInfoEntity;

public interface PaymentView extends FragmentHost {
    void showPayOrder(OperationResult data);

    void showPaySuccess();

    void showFlowPayResult(FlowPayResultEntity data);

    void showPayLoading(boolean show);

    void showWeChatPayInfo(WeChatPayOrderInfoEntity data);

    void showAliPayInfo(AliPayOrderInfoEntity data);
}
