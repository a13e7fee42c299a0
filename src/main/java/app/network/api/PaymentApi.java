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

import io.reactivex.Observable;

/**
 * Payment calls as Observable streams; some implementations return null in place of a stream, so callers
 * must check for null before subscribing.
 */
public interface PaymentApi {

    /**
     * 查询订单
     */
    Observable<BaseResponse<Object>> queryOrder(String orderNo);

    /**
     * 微信商城预支付
     */
    Observable<BaseResponse<MallOrderWeChatPrepayEntity>> requestWeChatPrepay(String userId, String orderId);

    /**
     * 查询流量充值微信支付结果
     */
    Observable<BaseResponse<FlowPayResultEntity>> queryWeChatPayResult(String userId, String id);

    /**
     * 微信再次支付
     */
    Observable<BaseResponse<WeChatPayOrderInfoEntity>> repeatWeChatPay(String userId, String plateNumber, String id, String tradeType);

    /**
     * 建行分期付款
     */
    Observable<BaseResponse<CCBEntity>> requestCcbInstallment(String orderNo, String payment, int installnum);

    /**
     * 查询支付结果
     */
    Observable<OperationResult> checkPaymentResult(Activity activity, String orderNo);

    /**
     * 发送微信支付请求
     */
    Observable<Boolean> sendWeChatPayRequest(IWXAPI wxapi, WeChatPayOrderInfoEntity orderInfo);

    /**
     * 请求阿里支付订单
     */
    Observable<BaseResponse<AliPayOrderInfoEntity>> requestAliPayOrder(String userId, String plateNumber, String flowGoodsId);

    /**
     * 请求微信流量充值支付
     */
    Observable<BaseResponse<WeChatPayOrderInfoEntity>> requestWeChatFlowPay(String userId, String plateNumber, String flowGoodsId);
}
