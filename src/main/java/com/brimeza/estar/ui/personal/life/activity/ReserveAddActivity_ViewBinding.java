/*
 * Fills the reservation-form views of ReserveAddActivity by looking up each one by id inside the
 * given root view and assigning it to the matching field on the target. unbind reverses this by
 * nulling those fields.
 */
package com.brimeza.estar.ui.personal.life.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.ClearEditText;

public class ReserveAddActivity_ViewBinding implements Unbinder {
  public ReserveAddActivity target;

  /**
   * Each lookup is required, so a missing view or one of the wrong type fails here rather than
   * leaving a null field. The quoted field name is used in that failure message.
   */
  public ReserveAddActivity_ViewBinding(ReserveAddActivity target, View source) {
    this.target = target;

    target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate_reserve_add, "field 'tvPlate'", TextView.class);
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store_reserve_add, "field 'tvStore'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone_reserve_add, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_reserve_add, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_reserve_add, "field 'tvTime'", TextView.class);
    target.llFault = Utils.findRequiredViewAsType(source, R.id.ll_fault_reserve_add, "field 'llFault'", LinearLayout.class);
    target.etFault = Utils.findRequiredViewAsType(source, R.id.et_fault_reserve_add, "field 'etFault'", ClearEditText.class);
    // The divider is kept as a plain View, so no type cast is checked for it.
    target.vLineFault = Utils.findRequiredView(source, R.id.v_line_fault_reserve_add, "field 'vLineFault'");
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm_reserve_add, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before the fields makes a second unbind call throw instead of silently
    // nulling fields twice.
    ReserveAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlate = null;
    target.tvStore = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.llFault = null;
    target.etFault = null;
    target.vLineFault = null;
    target.btnConfirm = null;
  }
}
