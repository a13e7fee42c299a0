/*
 * Looks up the seven UpdatePasswordActivity widgets by id in the given root view with
 * ButterKnife's Utils and assigns them to its public fields. unbind nulls the same fields and
 * rejects a second call.
 */
package com.brimeza.estar.ui.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.ClearEditText;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check turns a repeated unbind into an IllegalStateException.
   */
  public UpdatePasswordActivity target;

  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when an id is absent or holds
    // another view type. The layout must therefore contain all seven ids with matching types.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password_password, "field 'etPassword'", ClearEditText.class);
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_passwordAgain_password, "field 'etPasswordAgain'", ClearEditText.class);
    target.ivPasswordEye = Utils.findRequiredViewAsType(source, R.id.iv_passwordEye_password, "field 'ivPasswordEye'", ImageView.class);
    target.ivPasswordAgainEye = Utils.findRequiredViewAsType(source, R.id.iv_passwordAgainEye_password, "field 'ivPasswordAgainEye'", ImageView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code_password, "field 'etCode'", ClearEditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_getCode_password, "field 'tvGetCode'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm_password, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first so this.target can be cleared before the activity's fields are.
    UpdatePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.etPasswordAgain = null;
    target.ivPasswordEye = null;
    target.ivPasswordAgainEye = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.btnConfirm = null;
  }
}
