/*
 * Payment screen for a mall order: it offers WeChat pay or a credit-card installment plan, starts
 * the chosen prepay through MallPaymentPresenter, then polls the order until it is reported paid.
 * initView reads the order, dataType and fromType from the intent extras, and initData and the
 * listeners then work on mallOrder. The pay button disables itself, and presenter callbacks such
 * as showWeChatPrepay, showCcbPayInfo, onResult and showPayLoading enable it again. Completion
 * arrives either from polling through pollHandler and showPayOrder or from a PushCustomEvent. Both
 * paths go through paySuccess, which uses fromType to decide which earlier screens to close.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.event.MallOrderEvent;
import com.brimeza.estar.entity.personal.CCBEntity;
import com.brimeza.estar.entity.personal.MallOrderEntity;
import com.brimeza.estar.entity.personal.MallOrderWeChatPrepayEntity;
import com.brimeza.estar.entity.personal.WeChatPayOrderInfoEntity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.activity.BaseWebActivity;
import com.brimeza.library.entity.OptionsSingleEntity;
import com.brimeza.library.entity.event.PushCustomEvent;
import com.brimeza.library.widget.GridRadioGroup;
import com.brimeza.library.widget.dialog.BaseDialog;
import com.brimeza.library.widget.dialog.PromptDialog;
import com.brimeza.library.widget.dialog.SelectSingleDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.estar.base.listener.DebouncedClickListener;
import app.mall.order.MallPayView;
import app.mall.presenter.MallPaymentPresenter;
import app.util.ActivityStack;
import app.util.EventBusUtils;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import androidx.annotation.Keep;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付页面
 * 微信支付
 * 建行信用卡分期
 **/
@Keep
public class MallPayActivity extends BaseMvpActivity<MallPaymentPresenter> implements MallPayView {

    @BindView(R.id.tv_payment_mall_pay)
    public TextView tvPayment;
    @BindView(R.id.tv_payment_amount_mall_pay)
    public TextView tvPaymentAmount;
    @BindView(R.id.rl_wechatPay_mall_pay)
    public RelativeLayout rlWechatPay;
    @BindView(R.id.cb_wechatPay_mall_pay)
    public CheckBox cbWechatPay;
    @BindView(R.id.rl_installment_mall_pay)
    public RelativeLayout rlInstallment;
    @BindView(R.id.cb_installment_mall_pay)
    public CheckBox cbInstallment;
    @BindView(R.id.ll_staging_mall_pay)
    public LinearLayout llStaging;
    @BindView(R.id.rg_staging_mall_pay)
    public GridRadioGroup rgStaging;
    @BindView(R.id.ll_applyCard_mall_pay)
    public LinearLayout llApplyCard;
    @BindView(R.id.btn_pay_mall_pay)
    public Button btnPay;

    /**
     * Created in initView and passed to the presenter both for the WeChat prepay request and for
     * the final payWeChat call.
     */
    public IWXAPI wxApi;
    public int dataType;
    public int fromType;//0.从商品详情订单确认页面支付 1.待付款列表页面支付 2.订单详情页面支付

    /**
     * 0 selects WeChat pay and 1 the installment plan. The payment chooser and updatePayMethodView
     * set it; the pay button and paySuccess read it.
     */
    public int payMethod = 0;
    /**
     * Number of installments sent with the installment prepay. It stays 3 until a staging radio
     * button changes it.
     */
    public int stagingPeriod = 3;
    public MallOrderEntity mallOrder;
    /**
     * Built on the first tap of tvPayment and reused afterwards. Each option's list index equals
     * the payMethod value it selects.
     */
    public List<OptionsSingleEntity> payOptions;

    //轮询订单
    public Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What = 1 is the only message this handler acts on. Each loadPayOrder answer reaches
            // showPayOrder, which schedules the next message 1 while the order is unpaid, so the
            // chain keeps itself going until payment is seen.
            if (msg.what == 1) {
                presenter.loadPayOrder(activity,getCurrentUserId(), mallOrder.id,dataType);
            }
        }
    };
    /**
     * Set after paySuccess returns. paySuccess checks it first, so a second success signal, for
     * example from both polling and a push, does not finish the screens again.
     */
    public boolean paid;

    /**
     * 显示提示框
     */
    public final void showLeaveDialog() {
        // Cancel is labelled as leaving and confirm as continuing, so only onCancel acts. Confirm
        // and dismiss do nothing here, and the user stays on this page.
        new PromptDialog.PromptBuilder(activity)
                .title("确认离开支付页面吗？")
                .message("您的订单在30分钟内未支付将会被取消，请尽快完成支付")
                .cancelText("确认离开")
                .confirmText("继续支付")
                .listener(new BaseDialog.OnDialogActionListener() {
                    @Override
                    public void onCancel() {
                        // When the user came from the order-confirm flow, they are sent to the
                        // order list for this dataType, and the goods-detail and confirm screens
                        // are closed so back does not return to them.
                        if (fromType == 0) {//从商品详情页面过来，就跳转到订单页面
                            gotoActivityWithExtra(MallOrderActivity.class, "dataTypeKey", dataType);
                            ActivityStack.finishActivity(MallGoodsDetailActivity.class);
                            ActivityStack.finishActivity(MallOrderConfirmActivity.class);
                        }
                        finish();
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onConfirm() {

                    }
                }).build();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mall_pay;
    }

    @Override
    public void initView() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        //从其他页面获取到的参数
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without an extra, dataType falls back to 1 and fromType to 0, the confirm-page case.
            // Without any bundle, mallOrder stays null.
            dataType = bundle.getInt("dataTypeKey", 1);
            fromType = bundle.getInt("mallFromKey");
            mallOrder = (MallOrderEntity) bundle.getSerializable("dataKey");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("支付");
        tvPaymentAmount.setText(mallOrder.paymentAmount + "");
        //非分期订单不显示分期付款
        if (mallOrder == null || mallOrder.isHirePurchase != 1) {
            // Orders that are not installment-eligible get no drawables on tvPayment. Its click
            // handler ignores them as well, so payment stays on method 0.
            tvPayment.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * 显示建行信用卡支付
     */
    @Override
    public void showCcbPayInfo(CCBEntity ccbEntity){
        // The button is enabled again before the check, so an empty response still leaves it
        // usable. Only a non-empty URL opens the web page where the installment payment continues.
        btnPay.setEnabled(true);
        if (ccbEntity != null && !TextUtils.isEmpty(ccbEntity.url)) {
            Bundle bundle = new Bundle();
            bundle.putString("webTitleKey", "建行信用卡分期");
            bundle.putString("webUrlKey", ccbEntity.url);
            gotoActivityWithBundle(BaseWebActivity.class, bundle);
        }
    }

    @Override
    public void initListener() {
//        返回按钮监听
        leftTitleIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showLeaveDialog();//返回弹窗提示
            }
        });
//        支付方式按钮监听
        tvPayment.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Only orders with isHirePurchase 1 get the chooser dialog; all other orders keep
                // the current method.
                if (mallOrder == null || mallOrder.isHirePurchase != 1) {
                    return;
                }
                if (payOptions == null) {
                    payOptions = new ArrayList<>();
                    payOptions.add(new OptionsSingleEntity("0", "微信支付"));
                    payOptions.add(new OptionsSingleEntity("1", "建行信用卡分期"));
                }
                new SelectSingleDialog.SelectSingleBuilder(activity)
                        .options(payOptions)
                        .listener((optionsEntity, index) -> {
                            tvPayment.setText(optionsEntity.getName());
                            // The index is used directly as payMethod, so option order must match:
                            // index 0 is WeChat, index 1 is installment. This path toggles the
                            // staging views but, unlike updatePayMethodView, leaves the two check
                            // boxes as they were.
                            payMethod = index;
                            llStaging.setVisibility(payMethod == 1 ? View.VISIBLE : View.GONE);
                            llApplyCard.setVisibility(payMethod == 1 ? View.VISIBLE : View.GONE);
                        }).show();
            }
        });
//        微信支付监听
        rlWechatPay.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                updatePayMethodView(0);
            }
        });
//        分期支付监听
        rlInstallment.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                updatePayMethodView(1);
            }
        });
//        分期选择监听  期数：3,6,9,12,24
        rgStaging.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checkedId not listed here, such as after the group is cleared, leaves
                // stagingPeriod at its last value.
                switch (checkedId) {
                    case R.id.rb_staging3_mall_pay:
                        stagingPeriod = 3;
                        break;
                    case R.id.rb_staging6_mall_pay:
                        stagingPeriod = 6;
                        break;
                    case R.id.rb_staging9_mall_pay:
                        stagingPeriod = 9;
                        break;
                    case R.id.rb_staging12_mall_pay:
                        stagingPeriod = 12;
                        break;
                    case R.id.rb_staging24_mall_pay:
                        stagingPeriod = 24;
                        break;
                }
                LogUtils.logError("选中期数：" + stagingPeriod);
            }
        });
//        建行信用卡监听(建行信用卡办理)
        llApplyCard.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Opens a fixed card-application page in the shared web activity, using the same
                // title and URL bundle keys that showCcbPayInfo uses.
                Bundle bundle = new Bundle();
                bundle.putString("webTitleKey", "建行信用卡办理");//设置标题
                bundle.putString("webUrlKey", "https://sinfo.ccb.com/cn/creditcard/mobilev3/cards/product_list.html?Rcmd_InsID=IA4421160");//设置跳转地址
                gotoActivityWithBundle(BaseWebActivity.class, bundle);
            }
        });
//        支付按钮监听
        btnPay.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Disabled at once to block repeated taps while a prepay request is pending. The
                // presenter's callbacks turn it back on.
                btnPay.setEnabled(false);
                if (mallOrder == null) {
                    return;
                }
                if (payMethod == 0) {// 0:微信支付
                    presenter.prepayWeChat(activity,wxApi, getCurrentUserId(), mallOrder.id);
                } else if (payMethod == 1) {// 1:建行信用卡分期
                    // The installment prepay sends the order number, amount and installment count
                    // rather than the user id and order id used for WeChat.
                    presenter.prepayCcb(activity,mallOrder.orderNo, mallOrder.paymentAmount, stagingPeriod);
                }
            }
        });
    }

    /**
     * 更新支付方式视图
     * @param payMethod payMethod == 0:微信支付
     *                  payMethod == 1:建行信用卡分期
     */
    public final void updatePayMethodView(int payMethod) {
        // Keeps the two check boxes mutually exclusive and shows the staging and apply-card views
        // only for method 1. Any other value unchecks both boxes and hides those views.
        this.payMethod = payMethod;
        cbWechatPay.setChecked(this.payMethod == 0);
        cbInstallment.setChecked(this.payMethod == 1);
        llStaging.setVisibility(this.payMethod == 1 ? View.VISIBLE : View.GONE);
        llApplyCard.setVisibility(this.payMethod == 1 ? View.VISIBLE : View.GONE);
    }

    //轮询：loadPayOrder
    @Override
    public void showPayOrder(MallOrderEntity order) {
        // Once paid, message 1 is removed and pollHandler is nulled so no further poll runs, and
        // paid is set only after paySuccess has finished. Otherwise the next poll fires 5000 ms
        // later.
        if (order != null && order.orderStatus == 2) {//已付款
            if (pollHandler != null) {//已付款，清除 pollHandler
                pollHandler.removeMessages(1);
                pollHandler = null;
            }
            paySuccess();//成功后页面返回
            paid = true;
        } else {
            pollHandler.sendEmptyMessageDelayed(1, 5000);//未付款 隔5s再获取一次
        }
    }

    @Override
    public void finish() {
        // When opened from the pending-payment list (fromType 1), result code 10001 is returned
        // with the order id under dataKey, so the caller can identify which order this page
        // handled.
        if (fromType == 1 && !TextUtils.isEmpty(mallOrder.id)) {
            Intent intent = new Intent();
            intent.putExtra("dataKey", mallOrder.id);
            setResult(10001, intent);
        }
        super.finish();
    }

    /**
     * 获取微信预支付参数：prepayWeChat
     * 获取建行信用卡分期信息：prepayCcb
     *
     * @param code 状态
     * @param resultId 提示信息ID
     * @param info 提示信息
     */
    @Override
    public void onResult(int code, int resultId, String info) {
        // Every result enables the pay button again first, whatever the code.
        btnPay.setEnabled(true);
        if (code == 0) {//错误
            if (resultId == 566) {//订单超时
                new PromptDialog.PromptBuilder(activity)
                        .message("订单已超时，请重新下单!")
                        .cancelable(false)
                        .listener(new BaseDialog.OnDialogActionListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onDismiss() {

                            }

                            @Override
                            public void onConfirm() {
                                // Finishes on confirm, returning 10001 with no order id.
                                Intent intent = new Intent();
                                setResult(10001, intent);
                                finish();
                            }
                        }).build();
            } else {
                // Any other error just shows the message text supplied with the result.
                showToast(info);
            }
        } else if (code == 2) {//成功
            // A success result schedules the first poll 5000 ms later; each later poll is
            // scheduled by showPayOrder.
            pollHandler.sendEmptyMessageDelayed(1, 5000);
        }
    }


    @Override
    public void onBackPressed() {
        // The system back button shows the same leave prompt as the title back icon instead of
        // closing the page at once.
        showLeaveDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pollHandler != null) {
            // Passing null removes every pending poll message, so no loadPayOrder runs after
            // destruction. The null check covers a handler already cleared by showPayOrder.
            pollHandler.removeCallbacksAndMessages(null);
            pollHandler = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(PushCustomEvent customEvent) {
        LogUtils.logError("支付成功推送msgType: " + customEvent.msgType + " ,msgStatus: " + customEvent.msgStatus);
        if (customEvent.msgType == 10008) {
            if (customEvent.msgStatus == 100086) {//支付成功
                showToast("支付成功");
                paySuccess();
                paid = true;
            } else if (customEvent.msgStatus == 100087) {//支付失败
                dismissLoadingDialog();
                showToast("支付失败");
                ActivityStack.finishActivity(BaseWebActivity.class);
            }
        } else if (customEvent.msgType == 11011) {
            showLoading("");
            pollHandler.sendEmptyMessageDelayed(1, 5000);//每5s请求接口
        }
    }

    @Override
    public void showPayLoading(boolean b) {
        // Whatever the send result, the button is enabled again; b is only logged.
        LogUtils.logError("发起微信支付isSendReq:" + b);
        btnPay.setEnabled(true);
    }

    /**
     * 支付成功
     */
    public final void paySuccess() {
        // The loading dialog is dismissed before the paid guard, so even a repeated call clears
        // it.
        dismissLoadingDialog();
        if (paid) {//已支付
            return;
        }
        // For the installment method the web activity opened by showCcbPayInfo is closed too.
        // fromType 0 then closes the goods-detail and confirm screens, and fromType 2 closes order
        // detail and posts MallOrderEvent(1). fromType 1 relies only on the result that finish
        // sets.
        if (payMethod == 1) {//1:建行信用卡分期
            ActivityStack.finishActivity(BaseWebActivity.class);//BaseWebActivity页面销毁
        }
        finish();
        if (fromType == 0) {
            ActivityStack.finishActivity(MallGoodsDetailActivity.class);//商品详情页面销毁
            ActivityStack.finishActivity(MallOrderConfirmActivity.class);//确认页面销毁
        } else if (fromType == 2) {
            ActivityStack.finishActivity(MallOrderDetailActivity.class);//订单详情页面销毁
            EventBusUtils.post(new MallOrderEvent(1));
        }
    }

    /**
     * 获取微信预支付参数: prepayWeChat
     */
    @Override
    public void showWeChatPrepay(MallOrderWeChatPrepayEntity wxPrepay) {
        btnPay.setEnabled(true);
        if (wxPrepay == null ) {
            return;
        }
        // Copies the server's prepay fields into the order info handed to the WeChat SDK:
        // partnerid becomes mchid and packages becomes pkg. presenter.payWeChat then sends the
        // request through wxApi.
        WeChatPayOrderInfoEntity payOrderInfo = new WeChatPayOrderInfoEntity();
        payOrderInfo.orderNo = wxPrepay.order_no;
        payOrderInfo.appid = wxPrepay.appid;
        payOrderInfo.mchid = wxPrepay.partnerid;
        payOrderInfo.prepayid = wxPrepay.prepayid;
        payOrderInfo.pkg = wxPrepay.packages;
        payOrderInfo.nonceStr = wxPrepay.noncestr;
        payOrderInfo.sign = wxPrepay.sign;
        payOrderInfo.timestamp = wxPrepay.timestamp;
        presenter.payWeChat(wxApi, payOrderInfo);
    }

    @Override
    public void onPresenterReady() {
    }

}
