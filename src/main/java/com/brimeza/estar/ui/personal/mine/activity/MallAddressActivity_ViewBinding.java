/*
 * Finds the three inputs and the confirm button by id and assigns them to the activity's fields; a
 * missing view or a wrong type makes the lookup fail. unbind sets them to null so the activity
 * stops pointing at its old views.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;

public class MallAddressActivity_ViewBinding implements Unbinder {
  public MallAddressActivity target;

  public MallAddressActivity_ViewBinding(MallAddressActivity target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name_mall_address, "field 'etName'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile_mall_address, "field 'etMobile'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address_mall_address, "field 'etAddress'", EditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm_mall_address, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    MallAddressActivity target = this.target;
    // The first unbind clears target, so calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etMobile = null;
    target.etAddress = null;
    target.btnConfirm = null;
  }
}
