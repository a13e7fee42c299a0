/*
 * Runs the payment steps for a mall order: loading the order to pay, asking the server for a
 * WeChat prepay or a Ccb instalment order, and handing WeChat order info to the WeChat SDK. Server
 * calls go through mallApi or payApi, each created on first use, and all but the SDK hand-off are
 * bound to the view's lifecycle. Results reach the view under action code 2 for the order, 0 for
 * WeChat prepay, 3 for Ccb and 1 for the WeChat pay request. Both WeChat steps stop early when the
 * WeChat app is not installed.
 */
package app.mall.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.AppApi;
import app.net.http.BaseObserver;
import app.network.api.PaymentApi;
import app.network.api.impl.PaymentApiImpl;
import app.util.LogUtils;
import app.util.ToastUtils;
import com.brimeza.estar.entity.personal.CCBEntity;
import com.brimeza.estar.entity.personal.MallOrderEntity;
import com.brimeza.estar.entity.personal.MallOrderWeChatPrepayEntity;
import com.brimeza.estar.entity.personal.WeChatPayOrderInfoEntity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import personal.service.impl2.MallApiImpl;
import personal.service2.MallApi;

public class MallPaymentPresenter extends app.mall.order.MallPayPresenter {

    /**
     * Both API fields are public and lazily created: a value set before first use is kept,
     * otherwise the first method that needs one builds its implementation.
     */
    public MallApi mallApi;
    public PaymentApi payApi;

    @Override
    public void loadPayOrder(
            Context context,
            String token,
            String orderId,
            int payMode
    ) {
        // Token and order id are required; a blank one gives action 2 with code -1. payMode is
        // passed to getMallOrder as its third argument.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(orderId)) {
            if (isViewAttached()) {
                getView().onResult(2, -1, "有必填参数为空");
            }
            return;
        }
        if (mallApi == null) {
            mallApi = new MallApiImpl();
        }
        AppApi.getInstance().subscribeWithLifecycle(
                mallApi.getMallOrder(token, orderId, payMode),
                getView().getLifecycleProvider(),
                new BaseObserver<MallOrderEntity>(context, "", false) {
                    @Override
                    public void onFailure(int code, String message) {
                        if (isViewAttached()) {
                            getView().onResult(2, code, message);
                        }
                    }

                    @Override
                    public void onSuccess(MallOrderEntity data, String tip) {
                        if (isViewAttached()) {
                            getView().showPayOrder(data);
                        }
                    }
                }
        );
    }

    @Override
    public void prepayWeChat(Context context, IWXAPI api, String token, String mallOrderId) {
        // A null IWXAPI is rejected along with a blank token or order id, and the problem is also
        // written to the error log.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(mallOrderId) || api == null) {
            if (isViewAttached()) {
                getView().onResult(0, -1, "有必填参数为空");
            }
            LogUtils.logError("有必填参数为空");
            return;
        }

        // Checked before any request, so no prepay call is made when the WeChat app is missing;
        // the user sees a toast and the view gets action 0 with code -1.
        if (!api.isWXAppInstalled()) {
            if (isViewAttached()) {
                getView().onResult(0, -1, "手机未安装微信客户端");
            }
            ToastUtils.showToast("手机未安装微信客户端");
            return;
        }

        if (payApi == null) {
            payApi = new PaymentApiImpl();
        }

        AppApi.getInstance().subscribeWithLifecycle(
                payApi.requestWeChatPrepay(token, mallOrderId),
                getView().getLifecycleProvider(),
                new BaseObserver<MallOrderWeChatPrepayEntity>(context, true, false) {
                    @Override
                    public void onFailure(int code, String message) {
                        if (isViewAttached()) {
                            getView().onResult(0, code, message);
                        }
                    }

                    @Override
                    public void onSuccess(MallOrderWeChatPrepayEntity data, String tip) {
                        if (isViewAttached()) {
                            getView().showWeChatPrepay(data);
                        }
                    }
                }
        );
    }

    @Override
    public void prepayCcb(Context context, String token, String mallOrderId, int periods) {
        // Only token and order id are validated; periods is sent to requestCcbInstallment
        // unchecked.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(mallOrderId)) {
            if (isViewAttached()) {
                getView().onResult(3, -1, "有必填参数为空");
            }
            return;
        }

        if (payApi == null) {
            payApi = new PaymentApiImpl();
        }

        AppApi.getInstance().subscribeWithLifecycle(
                payApi.requestCcbInstallment(token, mallOrderId, periods),
                getView().getLifecycleProvider(),
                new BaseObserver<CCBEntity>(context, true) {
                    @Override
                    public void onFailure(int code, String message) {
                        if (isViewAttached()) {
                            getView().onResult(3, code, message);
                        }
                    }

                    @Override
                    public void onSuccess(CCBEntity data, String tip) {
                        if (isViewAttached()) {
                            getView().showCcbPayInfo(data);
                        }
                    }
                }
        );
    }

    @Override
    public void payWeChat(IWXAPI api, WeChatPayOrderInfoEntity weChatOrderInfoData) {
        // Both the SDK handle and the order info are required; every failure in this method uses
        // action 1.
        if (api == null || weChatOrderInfoData == null) {
            if (isViewAttached()) {
                getView().onResult(1, -1, "有必填参数为空");
            }
            LogUtils.logError("有必填参数为空");
            return;
        }
        if (!api.isWXAppInstalled()) {
            if (isViewAttached()) {
                getView().onResult(1, -1, "手机未安装微信客户端");
            }
            ToastUtils.showToast("手机未安装微信客户端");
            return;
        }
        if (payApi == null) {
            payApi = new PaymentApiImpl();
        }
        // Unlike the other calls, this one uses plain subscribe with no lifecycle provider, and
        // onSubscribe keeps no Disposable, so nothing in this class can cancel it once started.
        AppApi.getInstance().subscribe(
                payApi.sendWeChatPayRequest(api, weChatOrderInfoData),
                new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean success) {
                        // Each Boolean emitted by sendWeChatPayRequest is passed straight to
                        // showPayLoading.
                        if (isViewAttached()) {
                            getView().showPayLoading(success);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors here carry no server code, so -1 is reported together with the
                        // exception's message, which may be null.
                        if (isViewAttached()) {
                            getView().onResult(1, -1, e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }
}
