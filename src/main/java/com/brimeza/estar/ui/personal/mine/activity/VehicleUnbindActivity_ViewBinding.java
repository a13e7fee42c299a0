/*
 * Butter Knife binding for VehicleUnbindActivity: the constructor looks up five views by id in the
 * given root and stores them in the activity's fields, and unbind sets them back to null so the
 * activity keeps no view references.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.ClearEditText;

public class VehicleUnbindActivity_ViewBinding implements Unbinder {
  public VehicleUnbindActivity target;

  /**
   * findRequiredViewAsType throws, naming the field, when an id is missing or its view has the
   * wrong class.
   */
  public VehicleUnbindActivity_ViewBinding(VehicleUnbindActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_vehicle_unbind, "field 'recyclerView'", RecyclerView.class);
    target.tvPhoneNo = Utils.findRequiredViewAsType(source, R.id.tv_phoneNo_vehicle_unbind, "field 'tvPhoneNo'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code_vehicle_unbind, "field 'etCode'", ClearEditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_getCode_vehicle_unbind, "field 'tvGetCode'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm_vehicle_unbind, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    VehicleUnbindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above and throw.
    this.target = null;

    target.recyclerView = null;
    target.tvPhoneNo = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.btnConfirm = null;
  }
}
