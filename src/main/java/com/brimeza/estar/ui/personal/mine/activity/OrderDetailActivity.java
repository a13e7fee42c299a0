/*
 * Shows one car-wash order and lets the user cancel it or leave a review. The order passed in the
 * intent under "dataKey" supplies the order number. Once the presenter is ready, the order is
 * queried by the current user id and that number, and showOrderDetail replaces the stored order
 * and fills the views through bindOrder. The click handlers read that shared order field to choose
 * between cancel and review. A return from AppraiseActivity with request code 10011 queries the
 * order again.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.internal.FlowLayout;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.OrderEntity;
import com.brimeza.estar.widget.StarProgressBar;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.widget.dialog.BaseDialog;
import com.brimeza.library.widget.dialog.PromptDialog;

import app.mall.order.OrderDetailView;
import app.mall.presenter.OrderPresenter;
import app.personal.adapter2.OrderBeforeAdapter;
import app.estar.base.listener.DebouncedClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as the OrderDetailView for an OrderPresenter, reached through the inherited presenter
 * field for both the query and the cancel request.
 */
public class OrderDetailActivity extends BaseMvpActivity<OrderPresenter> implements OrderDetailView {

    @BindView(R.id.tv_orderNo_order_detail)
    public TextView tvOrderNo;

    @BindView(R.id.tv_reserveTime_order_detail)
    public TextView tvReserveTime;

    @BindView(R.id.tv_plate_order_detail)
    public TextView tvPlate;

    @BindView(R.id.tv_serviceName_order_detail)
    public TextView tvServiceName;

    @BindView(R.id.rv_before_order_detail)
    public RecyclerView rvBefore;

    /**
     * Wrapper for the before-wash photos; hidden when the order has no such photos or when its
     * status is 1 to 5.
     */
    @BindView(R.id.ll_before_order_detail)
    public LinearLayout llBefore;

    @BindView(R.id.rv_after_order_detail)
    public RecyclerView rvAfter;

    @BindView(R.id.ll_after_order_detail)
    public LinearLayout llAfter;

    @BindView(R.id.tv_status_order_detail)
    public TextView tvStatus;

    @BindView(R.id.tv_receiver_order_detail)
    public TextView tvReceiver;

    @BindView(R.id.tv_receiverPhone_order_detail)
    public TextView tvReceiverPhone;

    @BindView(R.id.tv_serviceAmount_order_detail)
    public TextView tvServiceAmount;

    @BindView(R.id.tv_couponAmount_order_detail)
    public TextView tvCouponAmount;

    @BindView(R.id.tv_payAmount_order_detail)
    public TextView tvPayAmount;

    @BindView(R.id.tv_createTime_order_detail)
    public TextView tvCreateTime;

    @BindView(R.id.rl_appraise_order_detail)
    public RelativeLayout rlAppraise;

    @BindView(R.id.starProgressBar_order_detail)
    public StarProgressBar starProgressBar;

    @BindView(R.id.tv_appraise_order_detail)
    public TextView tvAppraise;

    @BindView(R.id.tv_content_order_detail)
    public TextView tvContent;

    /**
     * Holds one tag view per evaluation entry, rebuilt on each bind of a status 7 order.
     */
    @BindView(R.id.flowLayout_order_detail)
    public FlowLayout flowLayout;

    /**
     * Starts as the intent extra and is replaced by each query result; it is null when the extra
     * is absent.
     */
    public OrderEntity order;

    public OrderBeforeAdapter beforeAdapter;

    public OrderBeforeAdapter afterAdapter;

    @Override
    public void initView() {
        order = (OrderEntity) getIntent().getSerializableExtra("dataKey");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The right-hand text starts empty and its click does nothing; bindOrder later writes the
        // status label into rightTitle.
        setTitleBarWithRightText(true , "订单详情" , "" , new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
            }
        });

        beforeAdapter = new OrderBeforeAdapter(this , new ArrayList<>());
        // Both photo lists scroll horizontally and start empty until bindOrder fills them.
        rvBefore.setLayoutManager(new LinearLayoutManager(activity , LinearLayoutManager.HORIZONTAL , false));
        rvBefore.setAdapter(beforeAdapter);

        afterAdapter = new OrderBeforeAdapter(this , new ArrayList<>());
        rvAfter.setLayoutManager(new LinearLayoutManager(activity , LinearLayoutManager.HORIZONTAL , false));
        rvAfter.setAdapter(afterAdapter);
    }

    @Override
    public void initListener() {
        tvStatus.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Statuses 1 and 3 are the ones bindOrder labels 取消订单, so a click asks to cancel;
                // status 6 opens the review screen, and any other status ignores the click.
                if (order.getOrderStatus() == 1 || order.getOrderStatus() == 3) {
                    // Builds a confirm prompt; only onConfirm acts, passing the user id and the
                    // order's id, number, status, coupon id and reservation time to
                    // presenter.createOrder.
                    new PromptDialog.PromptBuilder(activity).message("请确认是否取消预约？").listener(new BaseDialog.OnDialogActionListener() {
                        @Override
                        public void onConfirm() {
                            // onCancel does nothing.
                            presenter.createOrder(getCurrentUserId() , order.getId() , order.getOrderNo() , order.getOrderStatus() , order.getCouponId() , order.getReservationTime());
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDismiss() {

                        }
                    }).build();
                } else if (order.getOrderStatus() == 6) {
                    // Request code 10011 is the code onActivityResult checks before reloading the
                    // order after the review screen returns.
                    gotoActivityForResultWithExtra(AppraiseActivity.class , 10011 , "dataKey" , order);
                }
            }
        });

        // bindOrder shows this review link only for status 6; each click opens the review screen
        // with the current order.
        tvAppraise.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                gotoActivityForResultWithExtra(AppraiseActivity.class , 10011 , "dataKey" , order);
            }
        });
    }

    @Override
    public void onPresenterReady() {
        // The query needs the order number, so nothing is requested when no order came in the
        // intent.
        if (order != null) {
            presenter.queryOrder(getCurrentUserId() , order.getOrderNo());
        }
    }

    @Override
    public void onActivityResult(int requestCode , int resultCode , Intent data) {
        super.onActivityResult(requestCode , resultCode , data);
        // A result without an intent never triggers a reload, even for 10011, and resultCode is
        // not checked.
        if (data == null) {
            return;
        }
        if (requestCode == 10011) {
            // Reuses onPresenterReady to query again by the stored order's number.
            onPresenterReady();
        }
    }

    @Override
    public void showOrderDetail(OrderEntity order) {
        // Stores the new entity before binding so that later clicks act on the latest status.
        this.order = order;
        bindOrder(order);
    }

    @Override
    public void onResult(int requestCode , int resultCode , String dataKey) {
    }

    @Override
    public void showEmptyState() {
        // An empty result is answered by issuing the same query again.
        onPresenterReady();
    }

    /**
     * Fills the text fields, then the photo lists, then the status views; the switch runs last so
     * it can hide photo wrappers that the earlier steps showed. A null entity leaves every view
     * unchanged.
     */
    public final void bindOrder(OrderEntity entity) {
        if (entity == null) {
            return;
        }
        // TextUtils.isEmpty is true for both null and "", so for example an order with no plate
        // number shows "--".
        tvOrderNo.setText((!TextUtils.isEmpty(entity.getOrderNo())) ? entity.getOrderNo() : "--");
        tvReserveTime.setText((!TextUtils.isEmpty(entity.getReservationTime())) ? entity.getReservationTime() : "--");
        tvPlate.setText((!TextUtils.isEmpty(entity.getPlateNumber())) ? entity.getPlateNumber() : "--");
        tvServiceName.setText((!TextUtils.isEmpty(entity.getServiceItemName())) ? entity.getServiceItemName() : "--");
        tvReceiver.setText((!TextUtils.isEmpty(entity.getReceiver())) ? entity.getReceiver() : "--");
        tvReceiverPhone.setText((!TextUtils.isEmpty(entity.getReceiverMobile())) ? entity.getReceiverMobile() : "--");
        tvServiceAmount.setText((!TextUtils.isEmpty(entity.getServiceAmount())) ? entity.getServiceAmount() : "--");
        tvCouponAmount.setText((!TextUtils.isEmpty(entity.getCouponAmount())) ? entity.getCouponAmount() : "--");
        // Only the paid amount gets the 元 suffix, and only when present: "30" becomes "30元", and
        // an empty value becomes "--".
        tvPayAmount.setText((!TextUtils.isEmpty(entity.getPayAmount())) ? entity.getPayAmount() + "元" : "--");
        tvCreateTime.setText((!TextUtils.isEmpty(entity.getSubmitTime())) ? entity.getSubmitTime() : "--");

        if (!TextUtils.isEmpty(entity.getWashBefore())) {
            // String.split drops trailing empty strings, so "a.jpg,b.jpg," gives two entries while
            // ",a.jpg" gives an empty first entry followed by a.jpg.
            String[] befores = entity.getWashBefore().split(",");
            if (befores != null && befores.length > 0) {
                llBefore.setVisibility(View.VISIBLE);
                List<String> beforeArray = Arrays.asList(befores);
                // The list replaces what the adapter holds, so a reload shows each photo once.
                beforeAdapter.setData(beforeArray);
            } else {
                llBefore.setVisibility(View.GONE);
            }
        } else {
            llBefore.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(entity.getWashAfter())) {
            String[] afters = entity.getWashAfter().split(",");
            if (afters != null && afters.length > 0) {
                llAfter.setVisibility(View.VISIBLE);
                List<String> afterArray = Arrays.asList(afters);
                // Fills the after list from the wash-after string in the same way as the before
                // list.
                afterAdapter.setData(afterArray);
            } else {
                llAfter.setVisibility(View.GONE);
            }
        } else {
            llAfter.setVisibility(View.GONE);
        }

        // Chooses the title label and the status views for statuses 1 to 7; any other value leaves
        // them as the previous bind set them.
        switch (entity.getOrderStatus()) {
            case 1:
                rightTitle.setText("预约中");
                tvStatus.setText("取消订单");
                tvStatus.setEnabled(true);
                tvStatus.setBackgroundResource(R.drawable.shape_order_status_bg);
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setVisibility(View.GONE);
                llBefore.setVisibility(View.GONE);
                llAfter.setVisibility(View.GONE);
                tvAppraise.setVisibility(View.GONE);
                rlAppraise.setVisibility(View.GONE);
                break;
            // Disabled states (2, 4, 5 and 7) also clear tvStatus's background by passing resource
            // id 0.
            case 2:
                rightTitle.setText("已取消");
                tvStatus.setText("已取消");
                tvStatus.setEnabled(false);
                tvStatus.setBackgroundResource(0);
                tvStatus.setVisibility(View.GONE);
                tvStatus.setVisibility(View.GONE);
                llBefore.setVisibility(View.GONE);
                llAfter.setVisibility(View.GONE);
                tvAppraise.setVisibility(View.GONE);
                rlAppraise.setVisibility(View.GONE);
                break;
            case 3:
                rightTitle.setText("已派单");
                tvStatus.setText("取消订单");
                tvStatus.setEnabled(true);
                tvStatus.setBackgroundResource(R.drawable.shape_order_status_bg);
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setVisibility(View.GONE);
                llBefore.setVisibility(View.GONE);
                llAfter.setVisibility(View.GONE);
                tvAppraise.setVisibility(View.GONE);
                rlAppraise.setVisibility(View.GONE);
                break;
            case 4:
                rightTitle.setText("预约失败");
                tvStatus.setText("预约失败");
                tvStatus.setEnabled(false);
                tvStatus.setBackgroundResource(0);
                tvStatus.setVisibility(View.GONE);
                tvStatus.setVisibility(View.GONE);
                llBefore.setVisibility(View.GONE);
                llAfter.setVisibility(View.GONE);
                tvAppraise.setVisibility(View.GONE);
                rlAppraise.setVisibility(View.GONE);
                break;
            case 5:
                rightTitle.setText("整备中");
                tvStatus.setText("整备中");
                tvStatus.setEnabled(false);
                tvStatus.setBackgroundResource(0);
                tvStatus.setVisibility(View.GONE);
                tvStatus.setVisibility(View.GONE);
                llBefore.setVisibility(View.GONE);
                llAfter.setVisibility(View.GONE);
                tvAppraise.setVisibility(View.GONE);
                rlAppraise.setVisibility(View.GONE);
                break;
            // Status 6 sets only the status, review link and review box, so the photo wrappers
            // keep the visibility set from the photo strings above.
            case 6:
                rightTitle.setText("待评价");
                tvStatus.setVisibility(View.GONE);
                tvAppraise.setVisibility(View.VISIBLE);
                rlAppraise.setVisibility(View.GONE);
                break;
            // Finished orders show the stored star count, the free-text comment and one tag per
            // evaluation entry.
            case 7:
                rightTitle.setText("已完成");
                tvStatus.setText("已完成");
                tvStatus.setEnabled(false);
                tvStatus.setBackgroundResource(0);
                tvStatus.setVisibility(View.GONE);
                tvAppraise.setVisibility(View.GONE);
                rlAppraise.setVisibility(View.VISIBLE);
                starProgressBar.setStarCount(entity.getEvaluateStar());
                tvContent.setText(entity.getEvaluatePropose());
                // one tag view per comma-separated evaluation entry
                if (!TextUtils.isEmpty(entity.getEvaluateContent())) {
                    String[] contentsStr = entity.getEvaluateContent().split(",");
                    if (contentsStr != null && contentsStr.length > 0) {
                        // Clearing first stops tags from an earlier bind from piling up when the
                        // order is reloaded.
                        flowLayout.removeAllViews();
                        flowLayout.setVisibility(View.VISIBLE);

                        for (String content : contentsStr) {
                            // The cast succeeds only if the root of view_service_evaluate is a
                            // TextView.
                            TextView tagView = (TextView) View.inflate(flowLayout.getContext() , R.layout.view_service_evaluate , null);
                            tagView.setText(content);
                            flowLayout.addView(tagView);
                        }
                    } else {
                        flowLayout.setVisibility(View.GONE);
                    }
                } else {
                    flowLayout.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }
}
