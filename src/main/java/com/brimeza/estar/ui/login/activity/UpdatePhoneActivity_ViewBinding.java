/*
 * Binds the five UpdatePhoneActivity widgets by id from a root view with ButterKnife's Utils. It
 * nulls them again on unbind, which may run only once.
 */
package com.brimeza.estar.ui.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.ClearEditText;

public class UpdatePhoneActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a second unbind finds null and throws IllegalStateException.
   */
  public UpdatePhoneActivity target;

  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or holds a different view type.
    target.tvPhoneNo = Utils.findRequiredViewAsType(source, R.id.tv_phoneNo_update_phone, "field 'tvPhoneNo'", TextView.class);
    target.etPhoneNo = Utils.findRequiredViewAsType(source, R.id.et_phoneNo_update_phone, "field 'etPhoneNo'", ClearEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code_update_phone, "field 'etCode'", ClearEditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_getCode_update_phone, "field 'tvGetCode'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm_update_phone, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    UpdatePhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneNo = null;
    target.etPhoneNo = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.btnConfirm = null;
  }
}
