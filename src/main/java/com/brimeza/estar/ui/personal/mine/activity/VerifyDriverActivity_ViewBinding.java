/*
 * Butter Knife binding for VerifyDriverActivity: the constructor fills twelve view fields from ids
 * found in the given root view, and unbind sets the same twelve fields back to null. The two calls
 * are paired; a second unbind throws because target has already been cleared.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.ClearEditText;

public class VerifyDriverActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, so it doubles as the already-unbound flag.
   */
  public VerifyDriverActivity target;

  /**
   * Each lookup throws if its id is absent from source or the view is not of the requested class,
   * so the layout must hold all twelve ids.
   */
  public VerifyDriverActivity_ViewBinding(VerifyDriverActivity target, View source) {
    this.target = target;

    // ivPortrait is bound to the id iv_license_verify_driver, and btnSubmit below to
    // btn_confirm_verify_driver; field names and ids differ.
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_license_verify_driver, "field 'ivPortrait'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name_verify_driver, "field 'etName'", ClearEditText.class);
    target.etIdNo = Utils.findRequiredViewAsType(source, R.id.et_idNo_verify_driver, "field 'etIdNo'", ClearEditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex_verify_driver, "field 'tvSex'", TextView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country_verify_driver, "field 'tvCountry'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address_verify_driver, "field 'etAddress'", ClearEditText.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday_verify_driver, "field 'tvBirthday'", TextView.class);
    target.tvFirstDay = Utils.findRequiredViewAsType(source, R.id.tv_firstDay_verify_driver, "field 'tvFirstDay'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type_verify_driver, "field 'tvType'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start_verify_driver, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end_verify_driver, "field 'tvEnd'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_confirm_verify_driver, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    VerifyDriverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails on the null check instead of clearing
    // again.
    this.target = null;

    target.ivPortrait = null;
    target.etName = null;
    target.etIdNo = null;
    target.tvSex = null;
    target.tvCountry = null;
    target.etAddress = null;
    target.tvBirthday = null;
    target.tvFirstDay = null;
    target.tvType = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.btnSubmit = null;
  }
}
