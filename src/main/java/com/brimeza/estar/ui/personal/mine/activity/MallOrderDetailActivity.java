/*
 * Shows one shop order and lets the user act on it according to its orderStatus: 1 unpaid, 2
 * awaiting shipment, 3 shipped, 4 cancelled. The order arrives as an intent extra and is drawn at
 * once. showMallOrderDetail redraws it whenever it is called with a new entity. User actions go to
 * the presenter, which reports back through the view callbacks, and several outcomes close the
 * screen with result 10001. For unpaid orders, a worker thread counts seconds and posts messages
 * to a main-thread Handler, which refreshes the minute label and shows a timeout dialog at zero.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.MallLogisticsEntity;
import com.brimeza.estar.entity.personal.MallOrderEntity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.widget.dialog.BaseDialog;
import com.brimeza.library.widget.dialog.PromptDialog;

import app.estar.base.listener.DebouncedClickListener;
import app.mall.order.MallOrderDetailView;
import app.mall.presenter.MallOrderActionPresenter;
import app.util.CommonUtils;
import app.util.ImageLoader2;
import app.util.LogUtils;
import app.util.ThreadPoolManager;
import androidx.annotation.Keep;

/**
 * @Description: 订单详情页
 */
@Keep
public class MallOrderDetailActivity extends BaseMvpActivity<MallOrderActionPresenter> implements MallOrderDetailView {

    @BindView(R.id.ll_top_mall_order_detail)
    public LinearLayout llTop;
    @BindView(R.id.rl_bottom_mall_order_detail)
    public RelativeLayout rlBottom;
    @BindView(R.id.iv_icon_mall_order_detail)
    public ImageView ivIcon;
    @BindView(R.id.tv_name_mall_order_detail)
    public TextView tvName;
    @BindView(R.id.tv_mobile_mall_order_detail)
    public TextView tvMobile;
    @BindView(R.id.tv_address_mall_order_confirm)
    public TextView tvAddress;
    @BindView(R.id.rl_address_mall_order_detail)
    public RelativeLayout rlAddress;
    @BindView(R.id.tv_goodsName_mall_order_detail)
    public TextView tvGoodsName;
    @BindView(R.id.tv_quantity_mall_order_detail)
    public TextView tvQuantity;
    @BindView(R.id.tv_price_mall_order_detail)
    public TextView tvPrice;
    @BindView(R.id.tv_orderNo_mall_order_detail)
    public TextView tvOrderNo;
    @BindView(R.id.tv_orderTime_mall_order_detail)
    public TextView tvOrderTime;
    @BindView(R.id.tv_payMethod_mall_order_detail)
    public TextView tvPayMethod;
    @BindView(R.id.tv_copy_mall_order_detail)
    public TextView tvCopy;
    @BindView(R.id.tv_status_mall_order_detail)
    public TextView tvStatus;
    @BindView(R.id.tv_amount_mall_order_detail)
    public TextView tvAmount;
    @BindView(R.id.tv_countdown_mall_order_detail)
    public TextView tvCountdown;
    /**
     * A single button whose label and click action follow orderStatus: pay for 1, refund for 2,
     * logistics for 3.
     */
    @BindView(R.id.tv_pay_mall_order_detail)
    public TextView tvPay;
    @BindView(R.id.tv_cancel_mall_order_detail)
    public TextView tvCancel;
    @BindView(R.id.tv_cancelType_mall_order_detail)
    public TextView tvCancelType;
    /**
     * Shows the ship time for status 3 and is reused for the cancellation time in status 4.
     */
    @BindView(R.id.tv_shipTime_mall_order_detail)
    public TextView tvShipTime;
    @BindView(R.id.tv_payTime_mall_order_detail)
    public TextView tvPayTime;

    /**
     * Set from the "dataKey" extra and replaced by every showMallOrderDetail call, including a
     * call with null.
     */
    public MallOrderEntity order;
    /**
     * Passed unchanged to every presenter call and forwarded to the pay screen.
     */
    public int dataType;

    /**
     * Last loaded logistics result, kept so that a second tap can reuse it.
     */
    public MallLogisticsEntity logistics;

    @Override
    public void initView() {
        // With no extras, order stays null and dataType keeps the field default 0; the fallback of
        // 1 applies only when extras exist but lack "dataTypeKey".
        Bundle data = getIntent().getExtras();
        if (data != null) {
            dataType = data.getInt("dataTypeKey", 1);
            order = (MallOrderEntity) data.getSerializable("dataKey");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("订单详情");

        // Draws the intent's copy of the order right away, without waiting for the presenter.
        showMallOrderDetail(order);
    }


    @Override
    public void showOrderCancelled() {

        // Hands 10001 back to the calling screen before closing.
        setResult(10001, new Intent());
        finish();
    }


    @Override
    public void initListener() {

        //取消订单
        tvCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                // Cancelling needs confirmation; only onConfirm calls cancelOrder, which takes
                // order.id, while the refund call takes order.orderNo.
                new PromptDialog.PromptBuilder(activity)
                        .message("订单取消后无法恢复，确认取消吗？")
                        .confirmText("确认取消")
                        .cancelText("暂不取消")
                        .listener(new BaseDialog.OnDialogActionListener() {
                            @Override
                            public void onConfirm() {
                                //调取消接口
                                presenter.cancelOrder(activity, getCurrentUserId(), order.id, dataType);
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onDismiss() {
                            }
                        })
                        .build();

            }
        });

        //去支付、申请退款或查看物流
        tvPay.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                // Branches on the status of the currently stored order. Status 4 has no branch,
                // and the bottom bar is hidden for it anyway.
                if (order.orderStatus == 1) {//待付款

                    Bundle bd = new Bundle();
                    bd.putInt("dataTypeKey", dataType);
                    // Value 2 tells the pay screen it was opened from this detail page.
                    bd.putInt("mallFromKey", 2);//来源:订单详情页
                    bd.putSerializable("dataKey", order);
                    gotoActivityWithBundle(MallPayActivity.class, bd);

                } else if (order.orderStatus == 2) {//待发货

                    // The refund request is sent only after the user confirms in this dialog.
                    new PromptDialog.PromptBuilder(activity)
                            .message("申请退款后，订单将取消。订单金额将原路退回，请确认是否申请退款？")
                            .confirmText("申请退款")
                            .cancelText("取消")
                            .listener(new BaseDialog.OnDialogActionListener() {
                                @Override
                                public void onConfirm() {
                                    //调申请退款接口
                                    presenter.applyRefund(activity, getCurrentUserId(), order.orderNo, dataType);
                                }

                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onDismiss() {
                                }
                            })
                            .build();

                } else if (order.orderStatus == 3) {//已发货

                    //查看物流
                    if (logistics == null || !TextUtils.equals(logistics.orderId, order.id)) {

                        // The cached logistics is reused only when its orderId matches the current
                        // order.id; otherwise it is fetched again.
                        presenter.loadLogistics(activity, order.id, dataType);
                    } else {
                        showLogistics(logistics);
                    }
                }

            }
        });

        //订单复制
        tvCopy.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                // The toast appears only when copyToClipboard reports success.
                if (CommonUtils.copyToClipboard(activity, order.orderNo)) {
                    showToast("复制成功");
                }
            }
        });

    }

    @Override
    public void showMallOrderDetail(MallOrderEntity entity) {
        // Stored before the null check, so a null entity clears the current order and leaves the
        // views as they were.
        order = entity;
        if (order == null) return;


        ImageLoader2.loadRoundImageSimple(order.url, 6, ivIcon);
        tvName.setText(order.recipientName);
        tvMobile.setText(order.recipientMobile);
        tvAddress.setText(order.recipientAddress);
        tvGoodsName.setText(order.body);
        tvQuantity.setText("数量：" + order.buyNum);
        tvPrice.setText("¥ " + order.paymentAmount);
        tvOrderNo.setText("订单编号：" + order.orderNo);
        tvOrderTime.setText("下单时间：" + order.submitTime);

        int status = order.orderStatus;

        //已支付时显示支付方式
        if (status > 1 && order.payType == 1) {
            tvPayMethod.setText("支付方式：微信");
        } else if (status > 1 && order.payType == 2) {
            tvPayMethod.setText("支付方式：建行信用卡分期");
        } else {
            tvPayMethod.setVisibility(View.GONE);
        }

        //未支付时展示倒计时
        llTop.setVisibility(status == 1 ? View.VISIBLE : View.GONE);

        // Only cancelled orders hide the bottom bar here; the status 2 branch can hide it again
        // for payType 2.
        rlBottom.setVisibility(status == 4 ? View.GONE : View.VISIBLE);
        tvCancel.setVisibility(status == 1 ? View.VISIBLE : View.GONE);


        //未付款
        if (status == 1) {

            tvStatus.setText("待付款");
            tvPay.setText("去支付");
            tvPayTime.setVisibility(View.GONE);
            tvCancelType.setVisibility(View.GONE);
            tvShipTime.setVisibility(View.GONE);

            tvAmount.setText("需付款：¥" + order.paymentAmount);

            //距离超时的剩余秒数
            long subTime = order.getOverdueSubTime();
            // Seeds the countdown with the seconds left until the order expires.
            overdueSeconds = subTime;
            tvCountdown.setText(String.format("剩余%s分钟", order.getOverdueSubTimeText()));

            // Starts at most one worker. If one is already running, the redraw only changes
            // overdueSeconds and elapsedSeconds keeps counting.
            if (!running || timer == null) {

                running = true;
                timer = new CountdownTimer();
                ThreadPoolManager.getInstance().execute(timer);
            }

        } else if (status == 2) {

            tvStatus.setText("待发货");
            tvPay.setText("申请退款");
            //建行分期不显示申请退款
            rlBottom.setVisibility(order.payType == 2 ? View.GONE : View.VISIBLE);
            tvCancelType.setVisibility(View.GONE);
            tvShipTime.setVisibility(View.GONE);
            // Status 2 shows the pay time and hides the cancel-type and ship-time rows.
            tvPayTime.setText("支付时间：" + order.payTime);

        } else if (status == 3) {

            tvStatus.setText("已发货");
            tvPay.setText("查看物流");
            tvCancelType.setVisibility(View.GONE);
            // Status 3 shows both ship and pay times and hides only the cancel type.
            tvShipTime.setText("发货时间：" + order.sendTime);
            tvPayTime.setText("支付时间：" + order.payTime);

        } else if (status == 4) {

            tvStatus.setText("已取消");


            //判断是否有支付时间，有的话显示支付时间
            if (TextUtils.isEmpty(order.payTime)) {
                tvPayTime.setVisibility(View.GONE);
            } else {

                // A cancelled order shows its pay time only when payTime is non-empty and payType
                // is 1 or 2.
                if (order.payType == 1 || order.payType == 2) {
                    tvPayTime.setText("支付时间：" + order.payTime);
                } else {
                    tvPayTime.setVisibility(View.GONE);
                }
            }


            // Any cancelType other than 1 or 2 falls through to the timeout label.
            String type = "超时";
            if (order.cancelType == 1) {
                type = "用户";
            } else if (order.cancelType == 2) {
                type = "平台";
            }

            tvCancelType.setText("取消方式：" + type);
            tvShipTime.setText("取消时间：" + order.cancelTime);

        }

    }


    /**
     * 展示物流
     *
     * @param logistics
     */
    @Override
    public void showLogistics(MallLogisticsEntity logistics) {
        // Stored even when null, so a null result also clears the cache used by the logistics
        // button.
        this.logistics = logistics;
        if (logistics == null) return;


        // Title is the carrier name and message is the tracking number; the confirm button copies
        // that number.
        new PromptDialog.PromptBuilder(activity)
                .title(logistics.logisticsName)
                .message(logistics.logisticsNo)
                .confirmText("复制快递单号")
                .cancelText("关闭")
                .listener(new BaseDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm() {
                        //复制快递单号
                        if (CommonUtils.copyToClipboard(activity, logistics.logisticsNo)) {
                            showToast("复制成功");
                        }
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onDismiss() {
                    }
                }).build();
    }


    @Override
    public void onResult(int tag, int code, String message) {
        // Results with any tag other than 2 are ignored.
        if (tag != 2) return;

        // Code 567 gets a one-button dialog, and dismissing it closes the screen with 10001. Every
        // other code just toasts the server message.
        if (code == 567) {
            //展示弹窗- 订单已发货，不可申请退款。如需退款，请与客服联系  点击关闭时
            new PromptDialog.PromptBuilder(activity)
                    .message("订单已发货，不可申请退款。如需退款，请与客服联系。")
                    .cancelVisible(false)
                    .listener(new BaseDialog.OnDialogActionListener() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onDismiss() {
                            //刷新返回
                            Intent intent = new Intent();
                            setResult(10001, intent);
                            finish();
                        }
                    })
                    .build();
        } else {
            showToast(message);
        }

    }

    @Override
    public void onPresenterReady() {
        //获取详情
        presenter.loadOrder(this, getCurrentUserId(), order.id, dataType);
    }

    @Override
    public void showOrdersEmpty() {

        // Returns 10004 instead of 10001 when the presenter reports no orders.
        setResult(10004, new Intent());
        finish();
    }


    /**
     * Shared between the main thread and the countdown worker. It is cleared by the worker at
     * zero, by the timeout message and by onDestroy, and the worker checks it once per second.
     */
    public boolean running = false;
    public CountdownTimer timer;
    /**
     * Seconds until expiry at the time of the last status 1 redraw.
     */
    public long overdueSeconds;// 计时结束秒数
    /**
     * Counted up by the worker and never reset in this class.
     */
    public long elapsedSeconds;//已计时秒数
    /**
     * Equals overdueSeconds minus elapsedSeconds, recomputed on each tick.
     */
    public long remainingSeconds; //距离结束

    /**
     * Created as an activity field on the main thread, so handleMessage runs there and may touch
     * views that the worker thread may not.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Integer division drops partial minutes: remainingSeconds 119 displays as 1, and 120
            // displays as 2.
            if (msg.what == 8225) {//更新整分钟

                tvCountdown.setText(String.format("剩余%s分钟", "" + remainingSeconds / 60));

            } else if (msg.what == 8226) {

                //超时界面刷新
                running = false;

                // Drops any queued updates so no stale minute text arrives after the timeout.
                removeMessages(8226);
                removeMessages(8225);

                if (timer != null) {
                    removeCallbacks(timer);
                }

                // Not cancelable, so closing it goes through onDismiss, which returns 10001 and
                // finishes.
                new PromptDialog.PromptBuilder(activity)
                        .message("订单已超时，请重新下单!")
                        .cancelable(false)
                        .listener(new BaseDialog.OnDialogActionListener() {
                            @Override
                            public void onConfirm() {
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onDismiss() {

                                //通知前页面刷新
                                Intent intent = new Intent();
                                setResult(10001, intent);
                                finish();
                            }
                        }).build();
            }
        }

    };


    //开启一个倒计时
    public class CountdownTimer implements Runnable {


        /**
         * Example with overdueSeconds 125: after 5 ticks remaining is 120, and 120 % 60 is 0, so
         * 8225 is sent. After 125 ticks remaining is 0, so 8225 and then 8226 are sent and the
         * loop ends.
         */
        @Override
        public void run() {


            while (running) {

                try {
                    // An interrupt is only logged; the loop still runs until running becomes
                    // false.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                elapsedSeconds++;
                remainingSeconds = overdueSeconds - elapsedSeconds;

                LogUtils.logError("定时器 timerSecond:" + elapsedSeconds + " ,时间差值：" + remainingSeconds + " ,求余：" + (remainingSeconds % 60));

                // Uses <= 0 so that an order already past its expiry triggers the timeout on the
                // first tick.
                if (remainingSeconds <= 0) {
                    LogUtils.logError("倒计时结束");
                    running = false;

                    if (handler != null) {
                        // The minute message is sent before the timeout message, so the label
                        // reads 0 before the dialog appears.
                        handler.sendEmptyMessage(8225);
                    }

                    if (handler != null) {
                        handler.sendEmptyMessage(8226);
                    }

                } else if (remainingSeconds % 60 == 0) {
                    LogUtils.logError("定时器整分");

                    if (handler != null) {
                        handler.sendEmptyMessage(8225);
                    }

                }

            }

        }

    }

    /**
     * 销毁定时器
     */
    @Override
    public void onDestroy() {
        // Cleared first so the worker leaves its loop after its current one-second sleep.
        running = false;

        super.onDestroy();


        // Removes queued messages so a pending 8226 cannot open the timeout dialog on a destroyed
        // activity.
        if (handler != null) {
            handler.removeMessages(8225);
            handler.removeMessages(8226);
            if (timer != null) {
                handler.removeCallbacks(timer);
            }
        }
    }


    @Override
    public int getLayoutId() {
        // Inflated by the base activity; every @BindView id above must exist in this layout.
        return R.layout.activity_mall_order_detail;
    }


}
