/*
 * Looks up twelve views of the order confirmation screen in a given root view and stores each in
 * the matching field of the activity, then clears those same fields when unbind is called. The
 * constructor must run before unbind, and unbind may run only once per binding, because the held
 * target reference is what detects a second call.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;

public class MallOrderConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind knows which activity to clear; it becomes null once unbinding has
   * happened.
   */
  public MallOrderConfirmActivity target;

  public MallOrderConfirmActivity_ViewBinding(MallOrderConfirmActivity target, View source) {
    this.target = target;

    // Each lookup is required: Utils.findRequiredViewAsType throws, naming the quoted field, if
    // the id is absent from source or the view has another type, so a layout mismatch shows up at
    // bind time rather than as a later null.
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address_mall_order_confirm, "field 'rlAddress'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_mall_order_confirm, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile_mall_order_confirm, "field 'tvMobile'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_mall_order_confirm, "field 'tvAddress'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon_mall_order_confirm, "field 'ivIcon'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goodsName_mall_order_confirm, "field 'tvGoodsName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price_mall_order_confirm, "field 'tvPrice'", TextView.class);
    target.tvMinus = Utils.findRequiredViewAsType(source, R.id.tv_minus_mall_order_confirm, "field 'tvMinus'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity_mall_order_confirm, "field 'tvQuantity'", TextView.class);
    target.tvPlus = Utils.findRequiredViewAsType(source, R.id.tv_plus_mall_order_confirm, "field 'tvPlus'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount_mall_order_confirm, "field 'tvAmount'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit_mall_order_confirm, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field nulled first, so a second unbind call reaches
    // the IllegalStateException instead of clearing again.
    MallOrderConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the activity's view references; the activity must not use
    // these fields after unbinding.
    target.rlAddress = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvAddress = null;
    target.ivIcon = null;
    target.tvGoodsName = null;
    target.tvPrice = null;
    target.tvMinus = null;
    target.tvQuantity = null;
    target.tvPlus = null;
    target.tvAmount = null;
    target.btnSubmit = null;
  }
}
