/*
 * Looks up each required view of MallOrderDetailActivity in the given root view and stores it in
 * the activity's matching field, then clears those fields again on unbind. The constructor must
 * run once with the inflated layout before the activity reads any of these fields. unbind can
 * succeed only once, because it nulls target, and a second call throws.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;

/**
 * 商城订单详情
 **/
public class MallOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    public MallOrderDetailActivity target;

    /**
     * findRequiredViewAsType throws an IllegalStateException naming the field, using the quoted
     * description, when an id is absent from source or its view is not the requested type. So the
     * layout must contain all 22 ids with these widget types.
     */
    public MallOrderDetailActivity_ViewBinding(MallOrderDetailActivity target, View source) {
        this.target = target;
target.tvStatus = Utils.findRequiredViewAsType(
            source, R.id.tv_status_mall_order_detail, "field 'tvStatus'", TextView.class);
target.llTop = Utils.findRequiredViewAsType(
            source, R.id.ll_top_mall_order_detail, "field 'llTop'", LinearLayout.class);
target.tvAmount = Utils.findRequiredViewAsType(
            source, R.id.tv_amount_mall_order_detail, "field 'tvAmount'", TextView.class);
target.tvCountdown = Utils.findRequiredViewAsType(
            source, R.id.tv_countdown_mall_order_detail, "field 'tvCountdown'", TextView.class);
target.tvName = Utils.findRequiredViewAsType(
            source, R.id.tv_name_mall_order_detail, "field 'tvName'", TextView.class);
target.tvMobile = Utils.findRequiredViewAsType(
            source, R.id.tv_mobile_mall_order_detail, "field 'tvMobile'", TextView.class);
// This id carries the _confirm suffix while its neighbours use _detail, so the layout inflated
// here must define that exact id.
target.tvAddress = Utils.findRequiredViewAsType(
            source, R.id.tv_address_mall_order_confirm, "field 'tvAddress'", TextView.class);
target.rlAddress = Utils.findRequiredViewAsType(
            source, R.id.rl_address_mall_order_detail, "field 'rlAddress'", RelativeLayout.class);
target.ivIcon = Utils.findRequiredViewAsType(
            source, R.id.iv_icon_mall_order_detail, "field 'ivIcon'", ImageView.class);
target.tvGoodsName = Utils.findRequiredViewAsType(
            source, R.id.tv_goodsName_mall_order_detail, "field 'tvGoodsName'", TextView.class);
target.tvQuantity = Utils.findRequiredViewAsType(
            source, R.id.tv_quantity_mall_order_detail, "field 'tvQuantity'", TextView.class);
target.tvPrice = Utils.findRequiredViewAsType(
            source, R.id.tv_price_mall_order_detail, "field 'tvPrice'", TextView.class);
target.rlBottom = Utils.findRequiredViewAsType(
            source, R.id.rl_bottom_mall_order_detail, "field 'rlBottom'", RelativeLayout.class);
target.tvCancel = Utils.findRequiredViewAsType(
            source, R.id.tv_cancel_mall_order_detail, "field 'tvCancel'", TextView.class);
target.tvPay = Utils.findRequiredViewAsType(
            source, R.id.tv_pay_mall_order_detail, "field 'tvPay'", TextView.class);
target.tvOrderNo = Utils.findRequiredViewAsType(
            source, R.id.tv_orderNo_mall_order_detail, "field 'tvOrderNo'", TextView.class);
target.tvCopy = Utils.findRequiredViewAsType(
            source, R.id.tv_copy_mall_order_detail, "field 'tvCopy'", TextView.class);
target.tvOrderTime = Utils.findRequiredViewAsType(
            source, R.id.tv_orderTime_mall_order_detail, "field 'tvOrderTime'", TextView.class);
target.tvPayMethod = Utils.findRequiredViewAsType(
            source, R.id.tv_payMethod_mall_order_detail, "field 'tvPayMethod'", TextView.class);
target.tvPayTime = Utils.findRequiredViewAsType(
            source, R.id.tv_payTime_mall_order_detail, "field 'tvPayTime'", TextView.class);
target.tvCancelType = Utils.findRequiredViewAsType(
            source, R.id.tv_cancelType_mall_order_detail, "field 'tvCancelType'", TextView.class);
target.tvShipTime = Utils.findRequiredViewAsType(
            source, R.id.tv_shipTime_mall_order_detail, "field 'tvShipTime'", TextView.class);
    }

    @Override
    public void unbind() {
        MallOrderDetailActivity target = this.target;
        // Reading target into a local before nulling the field lets the rest of the method still
        // reach the activity. A second call then finds null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
// Each bound field is set back to null so the activity stops referencing the view tree once
// bindings end. This list must stay in step with the constructor whenever a view is added or
// removed.
target.tvStatus = null;
target.llTop = null;
target.tvAmount = null;
target.tvCountdown = null;
target.tvName = null;
target.tvMobile = null;
target.tvAddress = null;
target.rlAddress = null;
target.ivIcon = null;
target.tvGoodsName = null;
target.tvQuantity = null;
target.tvPrice = null;
target.rlBottom = null;
target.tvCancel = null;
target.tvPay = null;
target.tvOrderNo = null;
target.tvCopy = null;
target.tvOrderTime = null;
target.tvPayMethod = null;
target.tvPayTime = null;
target.tvCancelType = null;
target.tvShipTime = null;
    }
}
