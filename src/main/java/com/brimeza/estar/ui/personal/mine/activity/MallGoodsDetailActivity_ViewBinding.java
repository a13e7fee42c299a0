/*
 * Binds the eight view fields of MallGoodsDetailActivity to views in its layout and clears them
 * again. The constructor looks each id up under the given root view and casts the view to the
 * field's type. unbind nulls the stored target and every field, and it may be called only once.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.estar.widget.BannerView;

public class MallGoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared on unbind; null here means the binding was already
   * released.
   */
  public MallGoodsDetailActivity target;

  public MallGoodsDetailActivity_ViewBinding(MallGoodsDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so a layout mismatch shows up at bind time rather than as a later
    // null.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back_mall_goods_detail, "field 'ivBack'", ImageView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView_mall_goods_detail, "field 'bannerView'", BannerView.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index_mall_goods_detail, "field 'tvIndex'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price_mall_goods_detail, "field 'tvPrice'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_mall_goods_detail, "field 'tvName'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail_mall_goods_detail, "field 'tvDetail'", TextView.class);
    target.tvAfterSale = Utils.findRequiredViewAsType(source, R.id.tv_afterSale_mall_goods_detail, "field 'tvAfterSale'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay_mall_goods_detail, "field 'btnPay'", Button.class);
  }

  @Override
  public void unbind() {
    MallGoodsDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, code that still runs against the activity must check for
    // null, as the carousel page callback does with tvIndex.
    target.ivBack = null;
    target.bannerView = null;
    target.tvIndex = null;
    target.tvPrice = null;
    target.tvName = null;
    target.tvDetail = null;
    target.tvAfterSale = null;
    target.btnPay = null;
  }
}
