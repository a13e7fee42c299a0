/*
 * Butter Knife binding for VerifyIdCardActivity: the constructor fills ten view fields, including
 * two images and a submit button, from ids in the given root, and unbind nulls the same ten. A
 * second unbind throws because target is cleared by the first.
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

public class VerifyIdCardActivity_ViewBinding implements Unbinder {
  public VerifyIdCardActivity target;

  /**
   * A missing id or a view of the wrong class makes the lookup throw, naming the field.
   */
  public VerifyIdCardActivity_ViewBinding(VerifyIdCardActivity target, View source) {
    this.target = target;

    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait_verify_idCard, "field 'ivPortrait'", ImageView.class);
    target.ivNational = Utils.findRequiredViewAsType(source, R.id.iv_national_verify_idCard, "field 'ivNational'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name_verify_idCard, "field 'etName'", ClearEditText.class);
    target.etIdNo = Utils.findRequiredViewAsType(source, R.id.et_idNo_verify_idCard, "field 'etIdNo'", ClearEditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex_verify_idCard, "field 'tvSex'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address_verify_idCard, "field 'etAddress'", ClearEditText.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday_verify_idCard, "field 'tvBirthday'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start_verify_idCard, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end_verify_idCard, "field 'tvEnd'", TextView.class);
    // btnSubmit is bound to the id btn_confirm_verify_idCard.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_confirm_verify_idCard, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    VerifyIdCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call fails on the null check.
    this.target = null;

    target.ivPortrait = null;
    target.ivNational = null;
    target.etName = null;
    target.etIdNo = null;
    target.tvSex = null;
    target.etAddress = null;
    target.tvBirthday = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.btnSubmit = null;
  }
}
