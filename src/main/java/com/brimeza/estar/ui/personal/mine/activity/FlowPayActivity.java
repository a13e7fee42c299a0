/*
 * Lets the user pay for a flow package with Alipay or WeChat through PayPresenter and waits for
 * the outcome. initView reads dataTypeKey, dataKey and payPriceKey from the Intent: type 0 is a
 * first purchase keyed by a goods id, and type 1 is an existing order keyed by an order id.
 * Presenter callbacks, push events and delayed Handler messages all lead to paySuccess, whose paid
 * flag lets the success page open only once. finish returns the current order id to the caller
 * under dataKey with result code 10001.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.AliPayOrderInfoEntity;
import com.brimeza.estar.entity.personal.FlowPayResultEntity;
import com.brimeza.estar.entity.personal.WeChatPayOrderInfoEntity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.entity.event.PushCustomEvent;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.estar.base.listener.DebouncedClickListener;
import app.util.LogUtils;
import app.mall.order.PaymentView;
import app.common.model.OperationResult;
import app.mall.presenter.PayPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FlowPayActivity extends BaseMvpActivity<PayPresenter> implements PaymentView {

    @BindView(R.id.rl_aliPay_flow_pay)
    public RelativeLayout rlAliPay;
    @BindView(R.id.cb_aliPay_flow_pay)
    public CheckBox cbAliPay;
    @BindView(R.id.rl_wechatPay_flow_pay)
    public RelativeLayout rlWechatPay;
    @BindView(R.id.cb_wechatPay_flow_pay)
    public CheckBox cbWechatPay;
    @BindView(R.id.btn_pay_flow_pay)
    public Button btnPay;

    public int payType;
    public String orderId;
    public double payPrice;
    /**
     * paid is set after the first paySuccess so later calls do nothing; wechatSelected starts
     * true, which makes WeChat the default until updateSelection changes it.
     */
    public boolean paid, wechatSelected = true;
    public String flowGoodsId;
    public IWXAPI wxApi;
    public AliPayOrderInfoEntity aliPayOrder;

    @Override
    public void onPresenterReady() {
    }

    @Override
    public void initView() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            payType = extras.getInt("dataTypeKey");
            if (payType == 0) {    //用户首次购买流量
                flowGoodsId = extras.getString("dataKey");
            } else {    //用户已购买的流量
                orderId = extras.getString("dataKey");
            }
            payPrice = extras.getDouble("payPriceKey");

            LogUtils.logError("接收dataType：" + payType + " ,orderId:" + orderId + " ,flowGoodsId:" + flowGoodsId);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_flow_pay;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("支付方式");
    }

    @Override
    public void initListener() {
        rlAliPay.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                updateSelection(false);
            }
        });

        rlWechatPay.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                updateSelection(true);
            }
        });

        btnPay.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Disabled until a presenter callback or onResult enables it again, so repeated
                // taps cannot start several payments.
                btnPay.setEnabled(false);

                if (wechatSelected) {
                    // An order id, either passed in or set by showWeChatPayInfo, makes WeChat pay
                    // that order; otherwise a new one is made from flowGoodsId. Alipay passes
                    // flowGoodsId for both pay types.
                    if (payType == 1 && !TextUtils.isEmpty(orderId)) {
                        presenter.payByWeChatAgreement(activity, wxApi, getCurrentUserId(), getPlateNumber(), orderId, "APP");
                    } else {
                        presenter.payByWeChat(activity, wxApi, getCurrentUserId(), getPlateNumber(), flowGoodsId);
                    }
                } else {
                    presenter.payByAlipay(activity, getCurrentUserId(), getPlateNumber(), flowGoodsId);
                }
            }
        });
    }

    /**
     * Keeps the two check boxes opposite each other: true checks WeChat and false checks Alipay.
     */
    public final void updateSelection(boolean selected) {
        wechatSelected = selected;
        cbAliPay.setChecked(!selected);
        cbWechatPay.setChecked(selected);
    }


    @Override
    public void showPayLoading(boolean isSendReq) {
        LogUtils.logError("发起微信支付isSendReq:" + isSendReq);
        btnPay.setEnabled(true);
    }

    @Override
    public void showPaySuccess() {
        btnPay.setEnabled(true);
    }

    @Override
    public void showAliPayInfo(AliPayOrderInfoEntity entity) {
        btnPay.setEnabled(true);
        if (entity == null) {
            return;
        }

        // Kept so that a failed Alipay result can pass its order number to bindAccount.
        aliPayOrder = entity;
        presenter.fetchPayPage(activity, entity.getApp_url());
    }

    @Override
    public void showPayOrder(OperationResult payResult) {
        btnPay.setEnabled(true);
        String resultStatus = payResult.getResult();

        // 9000 is the Alipay success status; paySuccess then runs through message 1 after 3
        // seconds. Any other status calls bindAccount, but only if an Alipay order was received.
        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {    //支付返回成功
            handler.sendEmptyMessageDelayed(1, 3000);
        } else {    //支付失败
            if (aliPayOrder != null) {
                presenter.bindAccount(aliPayOrder.getOrder_no());
            }
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 ends the flow through paySuccess; message 2 asks the server for the state
            // of orderId through payFlowOrder.
            switch (msg.what) { //标志位
                case 1: {
                    paySuccess();
                    break;
                }
                case 2: {
                    presenter.payFlowOrder(activity, getCurrentUserId(), orderId);
                    break;
                }
            }
        }
    };

    @Override
    public void showWeChatPayInfo(WeChatPayOrderInfoEntity entity) {
        btnPay.setEnabled(true);
        if (entity == null) {
            return;
        }
        // From here the screen acts on an existing order, so a retry uses payByWeChatAgreement and
        // finish returns this order id.
        payType = 1;
        orderId = entity.orderId;
        presenter.verifyWeChatPay(wxApi, entity);

    }

    @Override
    public void showFlowPayResult(FlowPayResultEntity entity) {
        if (entity == null) {
            return;
        }

        // Status 1 means paid. paySuccess runs before paid is set because it returns early once
        // paid is true.
        if (entity.getStatus() == 1) {
            paySuccess();
            paid = true;
        }
    }

    @Override
    public void finish() {
        if (payType == 1 && !TextUtils.isEmpty(orderId)) {
            Intent intent = new Intent();
            intent.putExtra("dataKey", orderId);
            setResult(10001, intent);
        }

        super.finish();
    }

    @Override
    public void onResult(int code, int status, String message) {
        btnPay.setEnabled(true);
        // Code 6 schedules an order query, message 2, 5 seconds later.
        if (code == 6) {
            handler.sendEmptyMessageDelayed(2, 5000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pending success and query messages are dropped so they cannot run on a destroyed screen.
        // The handler is then set to null, which the push callback checks.
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(PushCustomEvent event) {
        LogUtils.logError("友盟支付成功推送title：" + event.title + " /msgType:" + event.msgType + " /msgStatus:" + event.msgStatus);
        // msgType 10007 is a payment success push: any pending order query is removed and the
        // success page opens. msgType 11011 while still unpaid shows a loading dialog and queries
        // the order after 5 seconds.
        if (event.msgType == 10007) {  //支付成功推送
            if (handler != null) {
                handler.removeMessages(2);
            }

            paySuccess();
            paid = true;

            if (handler != null) {
                handler.removeMessages(2);
            }
        } else if (event.msgType == 11011 && !paid) {
            showLoading("");
            handler.sendEmptyMessageDelayed(2, 5000);
        }
    }

    public final void paySuccess() {
        dismissLoadingDialog();

        // The loading dialog is dismissed even when an earlier call already opened the success
        // page.
        if (paid) {
            return;
        }
        gotoActivityWithExtra(PaySuccessActivity.class, "payPriceKey", payPrice);
        finish();
    }
}
