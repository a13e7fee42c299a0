/*
 * Binds the order detail screen's views to the fields of an OrderDetailActivity and releases them
 * again. The constructor looks up each view by its layout id under the given root view and casts
 * it to the field's type. ButterKnife's findRequiredViewAsType fails if an id is missing or the
 * view has a different class, and the quoted field name appears in that error. unbind() must be
 * called at most once: it clears the stored target first and then sets every bound field back to
 * null.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.internal.FlowLayout;
import com.zendalia.qhclw.R;
import com.brimeza.estar.widget.StarProgressBar;

/**
 * 订单详情
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. It stays set until unbind(), and null marks the
     * bindings as already cleared.
     */
    public OrderDetailActivity target;

    /**
     * The source view must already hold the inflated detail layout. Otherwise the first missing id
     * stops binding with an error that names the field, and the fields after it are never set.
     */
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
        this.target = target;

        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo_order_detail, "field 'tvOrderNo'", TextView.class);
        target.tvReserveTime = Utils.findRequiredViewAsType(source, R.id.tv_reserveTime_order_detail, "field 'tvReserveTime'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_createTime_order_detail, "field 'tvCreateTime'", TextView.class);
        target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate_order_detail, "field 'tvPlate'", TextView.class);
        target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_serviceName_order_detail, "field 'tvServiceName'", TextView.class);
        target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver_order_detail, "field 'tvReceiver'", TextView.class);
        target.tvReceiverPhone = Utils.findRequiredViewAsType(source, R.id.tv_receiverPhone_order_detail, "field 'tvReceiverPhone'", TextView.class);
        target.tvServiceAmount = Utils.findRequiredViewAsType(source, R.id.tv_serviceAmount_order_detail, "field 'tvServiceAmount'", TextView.class);
        target.tvCouponAmount = Utils.findRequiredViewAsType(source, R.id.tv_couponAmount_order_detail, "field 'tvCouponAmount'", TextView.class);
        target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_payAmount_order_detail, "field 'tvPayAmount'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status_order_detail, "field 'tvStatus'", TextView.class);
        target.rvBefore = Utils.findRequiredViewAsType(source, R.id.rv_before_order_detail, "field 'rvBefore'", RecyclerView.class);
        target.llBefore = Utils.findRequiredViewAsType(source, R.id.ll_before_order_detail, "field 'llBefore'", LinearLayout.class);
        target.rvAfter = Utils.findRequiredViewAsType(source, R.id.rv_after_order_detail, "field 'rvAfter'", RecyclerView.class);
        target.llAfter = Utils.findRequiredViewAsType(source, R.id.ll_after_order_detail, "field 'llAfter'", LinearLayout.class);
        target.tvAppraise = Utils.findRequiredViewAsType(source, R.id.tv_appraise_order_detail, "field 'tvAppraise'", TextView.class);
        // The cast class must match the view class declared in the layout for each id, including
        // the custom StarProgressBar and the material FlowLayout below.
        target.starProgressBar = Utils.findRequiredViewAsType(source, R.id.starProgressBar_order_detail, "field 'starProgressBar'", StarProgressBar.class);
        target.rlAppraise = Utils.findRequiredViewAsType(source, R.id.rl_appraise_order_detail, "field 'rlAppraise'", RelativeLayout.class);
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout_order_detail, "field 'flowLayout'", FlowLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_order_detail, "field 'tvContent'", TextView.class);
    }

    /**
     * Releases the view references so the activity no longer keeps the bound view tree reachable.
     */
    @Override
    public void unbind() {
        OrderDetailActivity target = this.target;
        // A second call to unbind() lands here, because the first call already nulled the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared before the fields so that a repeated call is rejected even
            // though the fields are already null.
            this.target = null;

            target.tvOrderNo = null;
            target.tvReserveTime = null;
            target.tvCreateTime = null;
            target.tvPlate = null;
            target.tvServiceName = null;
            target.tvReceiver = null;
            target.tvReceiverPhone = null;
            target.tvServiceAmount = null;
            target.tvCouponAmount = null;
            target.tvPayAmount = null;
            target.tvStatus = null;
            target.rvBefore = null;
            target.llBefore = null;
            target.rvAfter = null;
            target.llAfter = null;
            target.tvAppraise = null;
            target.starProgressBar = null;
            target.rlAppraise = null;
            target.flowLayout = null;
            target.tvContent = null;
        }
    }
}
