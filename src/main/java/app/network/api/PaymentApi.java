package app.network.api;

import android.app.Activity;

import com.brimeza.estar.entity.personal.AliPayOrderInfoEntity;
import com.brimeza.estar.entity.personal.CCBEntity;
import com.brimeza.estar.entity.personal.FlowPayResultEntity;
import com.brimeza.estar.entity.personal.MallOrderWeChatPrepayEntity;
import com.brimeza.estar.entity.personal.WeChatPayOrderInfoEntity;
import com.brimeza.library.net.http.response.BaseResponse;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.common.model.OperationResult;

import f.a.g_2;

/**
 * Payment calls as g_2 streams; some implementations return null in place of a stream, so callers
 * must check for null before subscribing.
 */
public interface PaymentApi {

    /**
     * 查询订单
     */
    g_2<BaseResponse<Object>> queryOrder(String orderNo);

    /**
     * 微信商城预支付
     */
    g_2<BaseResponse<MallOrderWeChatPrepayEntity>> requestWeChatPrepay(String userId, String orderId);

    /**
     * 查询流量充值微信支付结果
     */
    g_2<BaseResponse<FlowPayResultEntity>> queryWeChatPayResult(String userId, String id);

    /**
     * 微信再次支付
     */
    g_2<BaseResponse<WeChatPayOrderInfoEntity>> repeatWeChatPay(String userId, String plateNumber, String id, String tradeType);

    /**
     * 建行分期付款
     */
    g_2<BaseResponse<CCBEntity>> requestCcbInstallment(String orderNo, String payment, int installnum);

    /**
     * 查询支付结果
     */
    g_2<OperationResult> checkPaymentResult(Activity activity, String orderNo);

    /**
     * 发送微信支付请求
     */
    g_2<Boolean> sendWeChatPayRequest(IWXAPI wxapi, WeChatPayOrderInfoEntity orderInfo);

    /**
     * 请求阿里支付订单
     */
    g_2<BaseResponse<AliPayOrderInfoEntity>> requestAliPayOrder(String userId, String plateNumber, String flowGoodsId);

    /**
     * 请求微信流量充值支付
     */
    g_2<BaseResponse<WeChatPayOrderInfoEntity>> requestWeChatFlowPay(String userId, String plateNumber, String flowGoodsId);
}
