/*
 * Implements each network payment call by building a HashMap of request fields and passing it to a
 * call on AppApi's star API. Two methods wrap a payment SDK instead. queryOrder and
 * requestAliPayOrder send their map through ParamsEncryptor.encryptLoginParams first. The WeChat
 * and installment calls log the map as JSON and send it unencrypted. checkPaymentResult runs the
 * Alipay PayTask and sendWeChatPayRequest sends a WeChat PayReq, each inside Observable.create, so
 * neither does anything until something subscribes. The class holds no state, and each network
 * call reads AppApi.getInstance() afresh.
 */
package app.network.api.impl;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.brimeza.estar.entity.personal.AliPayOrderInfoEntity;
import com.brimeza.estar.entity.personal.CCBEntity;
import com.brimeza.estar.entity.personal.FlowPayResultEntity;
import com.brimeza.estar.entity.personal.MallOrderWeChatPrepayEntity;
import com.brimeza.estar.entity.personal.WeChatPayOrderInfoEntity;
import com.brimeza.library.net.http.response.BaseResponse;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.api.AppApi;
import app.common.model.OperationResult;
import app.net.http.ParamsEncryptor;
import app.network.api.PaymentApi;
import app.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

public class PaymentApiImpl implements PaymentApi {
    @Override
    public Observable<BaseResponse<Object>> queryOrder(String orderNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        // Only the order number goes into the map, and the map is encrypted before it reaches
        // alipayFlowOrder.
        return AppApi.getInstance().getStarApi().alipayFlowOrder(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<MallOrderWeChatPrepayEntity>> requestWeChatPrepay(String userId, String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("orderId", orderId);
        LogUtils.logError("微信预支付参数：" + new Gson().toJson(params));
        return AppApi.getInstance().getStarApi().payWithWeChat(params);
    }

    @Override
    public Observable<BaseResponse<FlowPayResultEntity>> queryWeChatPayResult(String userId, String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("id", id);
        LogUtils.logError("微信支付结果参数：" + new Gson().toJson(params));
        return AppApi.getInstance().getStarApi().getFlowOrderPayResult(params);
    }

    @Override
    public Observable<BaseResponse<WeChatPayOrderInfoEntity>> repeatWeChatPay(String userId, String plateNumber, String id, String tradeType) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("plateNumber", plateNumber);
        params.put("id", id);
        params.put("tradeType", "APP");
        LogUtils.logError("微信再次支付参数：" + new Gson().toJson(params));
        return AppApi.getInstance().getStarApi().repayFlowOrder(params);
    }

    @Override
    public Observable<BaseResponse<CCBEntity>> requestCcbInstallment(String orderNo, String payment, int installnum) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        // installnum is boxed as an Integer, so the JSON log writes it as a number while the other
        // fields are strings; for 12 it shows "installnum":12.
        params.put("installnum", installnum);
        params.put("payment", payment);
        LogUtils.logError("建行分期付参数：" + new Gson().toJson(params));
        return AppApi.getInstance().getStarApi().getCcbPayUrl(params);
    }

    @Override
    public Observable<OperationResult> checkPaymentResult(final Activity activity, final String paymentResultInfo) {
        // Alipay: the order info goes to PayTask on the subscriber's io thread; its answer becomes an OperationResult.
        return Observable.create(new ObservableOnSubscribe<OperationResult>() {
            @Override
            public void subscribe(ObservableEmitter<OperationResult> emitter) throws Exception {
                // payV2 blocks until the user finishes or leaves the payment, and the true
                // argument lets the SDK show its own loading indicator.
                Map<String, String> answer = new PayTask(activity).payV2(paymentResultInfo, true);
                OperationResult result = new OperationResult();
                // Each of the three keys is copied straight into the matching field, and a key
                // absent from the answer leaves that field null.
                result.resultStatus = answer.get("resultStatus");
                result.result = answer.get("result");
                result.memo = answer.get("memo");
                // Emits exactly one result and then completes; an exception thrown by payV2
                // reaches subscribers as onError through Observable.create.
                emitter.onNext(result);
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<Boolean> sendWeChatPayRequest(final IWXAPI wxapi, final WeChatPayOrderInfoEntity orderInfo) {
        // Null inputs yield null, not an empty or failing Observable, so callers must check before
        // subscribing.
        if (wxapi == null || orderInfo == null) {
            return null;
        }
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                PayReq req = new PayReq();
                // Copies the server's prepay fields one to one into the SDK request, with pkg
                // going to packageValue and mchid to partnerId.
                req.appId = orderInfo.appid;
                req.partnerId = orderInfo.mchid;
                req.prepayId = orderInfo.prepayid;
                req.packageValue = orderInfo.pkg;
                req.nonceStr = orderInfo.nonceStr;
                req.timeStamp = orderInfo.timestamp;
                req.sign = orderInfo.sign;

                boolean isCheckArgs = req.checkArgs();
                boolean isSendReq = wxapi.sendReq(req);
                LogUtils.logError("发起微信支付isSendReq:" + isSendReq + " ,isCheckArgs:" + isCheckArgs);
                // The emitted flag only reports whether the request was handed to WeChat, not
                // whether the payment succeeded.
                emitter.onNext(isSendReq);
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<BaseResponse<AliPayOrderInfoEntity>> requestAliPayOrder(String userId, String plateNumber, String flowGoodsId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("plateNumber", plateNumber);
        params.put("flowGoodsId", flowGoodsId);
        // Takes the same encryption path as queryOrder, with the plate number and flow goods id
        // alongside the user id.
        return AppApi.getInstance().getStarApi().getAlipayOrderInfo(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<WeChatPayOrderInfoEntity>> requestWeChatFlowPay(String userId, String plateNumber, String flowGoodsId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("plateNumber", plateNumber);
        params.put("flowGoodsId", flowGoodsId);
        LogUtils.logError("微信预支付参数：" + new Gson().toJson(params));
        // Unlike requestAliPayOrder, these same three fields go out unencrypted and are logged
        // first.
        return AppApi.getInstance().getStarApi().getPrepayId(params);
    }
}
