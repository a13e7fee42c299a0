/*
 * ButterKnife view binding for the registration fragment. The constructor looks up each view by id
 * in the given root and stores it in the matching public field of the fragment. unbind drops the
 * fragment reference and sets those fields to null. Calling unbind a second time throws, because
 * the reference is already gone.
 */
package com.brimeza.estar.ui.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.ClearEditText;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  public RegisterFragment target;

  @UiThread
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_register, "field 'etPhone'", ClearEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code_register, "field 'etCode'", ClearEditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_getCode_register, "field 'tvGetCode'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password_register, "field 'etPassword'", ClearEditText.class);
    target.ivPasswordEye = Utils.findRequiredViewAsType(source, R.id.iv_passwordEye_register, "field 'ivPasswordEye'", ImageView.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register_register, "field 'btnRegister'", Button.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree_register, "field 'cbAgree'", CheckBox.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol_register, "field 'tvProtocol'", TextView.class);
    target.tvSecrecy = Utils.findRequiredViewAsType(source, R.id.tv_secrecy_register, "field 'tvSecrecy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call fails at the check
    // above.
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etPassword = null;
    target.ivPasswordEye = null;
    target.btnRegister = null;
    target.cbAgree = null;
    target.tvProtocol = null;
    target.tvSecrecy = null;
  }
}
