/*
 * Starts and follows up payments by Alipay and WeChat through a lazily created PaymentApi, pushing
 * each outcome to the attached view. Every method validates its inputs first. Where it needs a
 * payment client, it then checks that the client is installed, and only after that does it create
 * the repository and subscribe. Failures go to onResult with a first argument unique to each
 * method: 0 for payByWeChat, 1 for payByWeChatAgreement, 2 for verifyWeChatPay, 3 for payByAlipay,
 * 4 for bindAccount, 5 for fetchPayPage and 6 for payFlowOrder. The WeChatPayOrderInfoEntity that
 * two methods hand to showWeChatPayInfo is the type verifyWeChatPay takes.
 */
package app.mall.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.net.http.BaseObserver;
import app.client.library.util.AppUtils;
import app.util.LogUtils;
import app.util.ToastUtils;
import app.api.AppApi;
import app.mall.order.PaymentPresenter;
import app.common.model.OperationResult;
import app.network.api.PaymentApi;
import app.network.api.impl.PaymentApiImpl;
import com.brimeza.estar.entity.personal.AliPayOrderInfoEntity;
import com.brimeza.estar.entity.personal.FlowPayResultEntity;
import com.brimeza.estar.entity.personal.WeChatPayOrderInfoEntity;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 说明：支付
 */
public class PayPresenter extends PaymentPresenter{
    /**
     * Shared by all seven methods; the first one to get past its checks while it is null creates
     * it.
     */
    public PaymentApi payRepository;

    /**
     * 支付宝支付
     */
    public void payByAlipay(Context context,String orderNo,String amount,String goodsDetail){
        // All three strings must be non-empty; a failure is both reported to the view and logged,
        // and neither the client check nor the request follows.
        if(TextUtils.isEmpty(orderNo)||TextUtils.isEmpty(amount)||TextUtils.isEmpty(goodsDetail)){
            if(isViewAttached()){
                getView().onResult(3,-1,"有必填参数为空");
            }
            LogUtils.logError("有必填参数为空");
            return;
        }

        //是否安装支付宝客户端
        if(!AppUtils.isAliPayInstalled(context)){
            if(isViewAttached()){
                getView().onResult(3,-1,"手机未安装支付宝客户端");
            }
            // Without Alipay installed the user gets a toast as well as the view result, and no
            // order info is requested.
            ToastUtils.showToast("手机未安装支付宝客户端");
            return;
        }

        if(payRepository==null){
            payRepository=new PaymentApiImpl();
        }

        // The returned AliPayOrderInfoEntity goes to showAliPayInfo; this method only fetches it
        // and does not start the Alipay client itself.
        AppApi.getInstance().subscribeWithLifecycle(payRepository.requestAliPayOrder(orderNo,amount,goodsDetail), getView().getLifecycleProvider(), new BaseObserver<AliPayOrderInfoEntity>(context,true) {
            @Override
            public void onSuccess(AliPayOrderInfoEntity infoEntity, String msg) {
                if(isViewAttached()){
                    getView().showAliPayInfo(infoEntity);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if(isViewAttached()){
                    getView().onResult(3, errCode,errMsg);
                }
            }
        });
    }

    /**
     * 通过订单号查询订单
     */
    public void bindAccount(String orderNo){
        // Only orderNo is checked; the request is payRepository.queryOrder, and success calls
        // showPaySuccess without passing the response on.
        if(TextUtils.isEmpty(orderNo)){
            if(isViewAttached()){
                getView().onResult(4,-1,"有必填参数为空");
            }
            LogUtils.logError("有必填参数为空");
            return;
        }

        if(payRepository==null){
            payRepository=new PaymentApiImpl();
        }

        // Uses subscribe without a lifecycle provider, so getView() is only reached inside the
        // attachment checks in the callbacks.
        AppApi.getInstance().subscribe(payRepository.queryOrder(orderNo),new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object o, String msg) {
                if(isViewAttached()){
                    getView().showPaySuccess();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if(isViewAttached()){
                    getView().onResult(4,errCode,errMsg);
                }
            }
        });
    }

    /**
     * 请求微信支付
     */
    public void payByWeChat(Context context, IWXAPI api, String orderId, String content, String modelName){
        // api is tested for null in this same condition so that api.isWXAppInstalled below never
        // runs on a null reference.
        if(TextUtils.isEmpty(orderId)||TextUtils.isEmpty(content)||TextUtils.isEmpty(modelName)
                ||api==null){
            if(isViewAttached()){
                getView().onResult(0,-1,"有必填参数为空");
            }
            LogUtils.logError("有必填参数为空");
            return;
        }

        //是否安装微信客户端
        if(!api.isWXAppInstalled()){
            if(isViewAttached()){
                getView().onResult(0,-1,"手机未安装微信客户端");
            }
            ToastUtils.showToast("手机未安装微信客户端");
            return;
        }

        if(payRepository==null){
            payRepository=new PaymentApiImpl();
        }

        AppApi.getInstance().subscribeWithLifecycle(payRepository.requestWeChatFlowPay(orderId,content,modelName), getView().getLifecycleProvider(), new BaseObserver<WeChatPayOrderInfoEntity>(context,true) {
            @Override
            public void onSuccess(WeChatPayOrderInfoEntity wxPayInfo, String msg) {
                if(isViewAttached()){
                    getView().showWeChatPayInfo(wxPayInfo);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if(isViewAttached()){
                    getView().onResult(0,errCode,errMsg);
                }
            }
        });
    }

    /**
     * 发起微信支付请求
     * @param api IWXAPI
     * @param wxPayInfo 微信支付实体类
     */
    public void verifyWeChatPay(IWXAPI api, WeChatPayOrderInfoEntity wxPayInfo){
        // Both arguments must be non-null; as in payByWeChat, the null test on api has to come
        // before isWXAppInstalled.
        if(api==null||wxPayInfo==null){
            if(isViewAttached()){
                getView().onResult(2,-1,"有必填参数为空");
            }
            LogUtils.logError("有必填参数为空");
            return;
        }

        if(!api.isWXAppInstalled()){
            if(isViewAttached()){
                getView().onResult(2,-1,"手机未安装微信客户端");
            }
            ToastUtils.showToast("手机未安装微信客户端");
            return;
        }

        if(payRepository==null){
            payRepository=new PaymentApiImpl();
        }

        // A plain Observer is used here, so an error arrives as a Throwable and is reported under
        // 2 with code 1 and e.getMessage(), which can be null. Each emitted Boolean goes to
        // showPayLoading.
        AppApi.getInstance().subscribe(payRepository.sendWeChatPayRequest(api,wxPayInfo), new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                if(isViewAttached()){
                    getView().onResult(2,1,e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if(isViewAttached()){
                    getView().showPayLoading(aBoolean);
                }
            }
        });
    }

    /**
     * @param activity Activity
     * @param payUrl 支付地址
     */
    public void fetchPayPage(Activity activity,String payUrl){
        // Only payUrl is checked; activity is passed to checkPaymentResult as given.
        if(TextUtils.isEmpty(payUrl)){
            if(isViewAttached()){
                getView().onResult(5,-1,"有必填参数为空");
            }
            LogUtils.logError("有必填参数为空");
            return;
        }

        if(payRepository==null){
            payRepository=new PaymentApiImpl();
        }

        // Follows the same plain-Observer pattern as verifyWeChatPay: each OperationResult goes to
        // showPayOrder, and an error is reported under 5 with code 1.
        AppApi.getInstance().subscribe(payRepository.checkPaymentResult(activity,payUrl), new Observer<OperationResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                if(isViewAttached()){
                    getView().onResult(5,1,e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(OperationResult operationResult) {
                if(isViewAttached()){
                    getView().showPayOrder(operationResult);
                }
            }
        });
    }

    /**
     * 微信支付
     */
    public void payByWeChatAgreement(Context context, IWXAPI api, String orderId, String screenNo, String el, String status){
        // All four strings and api are required; the install check then matches payByWeChat but
        // reports under 1.
        if(TextUtils.isEmpty(orderId)||TextUtils.isEmpty(screenNo)||TextUtils.isEmpty(el)||TextUtils.isEmpty(status)
                ||api==null){
            if(isViewAttached()){
                getView().onResult(1,-1,"有必填参数为空");
            }
            LogUtils.logError("有必填参数为空");
            return;
        }

        //是否安装微信客户端
        if(!api.isWXAppInstalled()){
            if(isViewAttached()){
                getView().onResult(1,-1,"手机未安装微信客户端");
            }
            ToastUtils.showToast("手机未安装微信客户端");
            return;
        }

        if(payRepository==null){
            payRepository=new PaymentApiImpl();
        }

        // Success reuses showWeChatPayInfo, so the view receives this info through the same method
        // as payByWeChat's.
        AppApi.getInstance().subscribeWithLifecycle(payRepository.repeatWeChatPay(orderId, screenNo, el, status), getView().getLifecycleProvider(), new BaseObserver<WeChatPayOrderInfoEntity>(context,true) {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if(isViewAttached()){
                    getView().onResult(1,errCode,errMsg);
                }
            }

            @Override
            public void onSuccess(WeChatPayOrderInfoEntity info, String msg) {
                if(isViewAttached()){
                    getView().showWeChatPayInfo(info);
                }
            }
        });

    }

    /**
     * 支付结果查询
     */
    public void payFlowOrder(Context context,String orderNo,String ecType){
        // Both orderNo and ecType are required; no client install check is made in this method.
        if(TextUtils.isEmpty(orderNo)||TextUtils.isEmpty(ecType)){
            if(isViewAttached()){
                getView().onResult(6,-1,"有必填参数为空");
            }
            LogUtils.logError("有必填参数为空");
            return;
        }

        if(payRepository==null){
            payRepository=new PaymentApiImpl();
        }

        // The FlowPayResultEntity goes to showFlowPayResult; no context is passed to the observer
        // here.
        AppApi.getInstance().subscribeWithLifecycle(payRepository.queryWeChatPayResult(orderNo, ecType), getView().getLifecycleProvider(), new BaseObserver<FlowPayResultEntity>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if(isViewAttached()){
                    getView().onResult(6,errCode,errMsg);
                }
            }

            @Override
            public void onSuccess(FlowPayResultEntity payResult, String msg) {
                if(isViewAttached()){
                    getView().showFlowPayResult(payResult);
                }
            }
        });
    }
}
