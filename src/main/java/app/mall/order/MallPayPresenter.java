/*
 * Abstract presenter for MallPayView: it loads the pay order by pay mode, requests a WeChat or CCB
 * prepay (the CCB one with a period count), and runs a WeChat pay step.
 */
package app.mall.order;

import android.content.Context;

import app.base.BasePresenter;

import com.brimeza.estar.entity.personal.WeChatPayOrderInfoEntity;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public abstract class MallPayPresenter extends BasePresenter<MallPayView> {

    public abstract void loadPayOrder(Context context, String token, String orderId, int payMode);

    public abstract void prepayWeChat(Context context, IWXAPI api, String token, String mallOrderId);

    public abstract void prepayCcb(Context context, String token, String mallOrderId, int periods);

    /**
     * Unlike the other three operations, this one takes no Context or token, only the IWXAPI and
     * the order info.
     */
    public abstract void payWeChat(IWXAPI api, WeChatPayOrderInfoEntity weChatOrderInfoData);
}
