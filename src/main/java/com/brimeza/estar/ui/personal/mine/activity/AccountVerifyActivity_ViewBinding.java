/*
 * Binds AccountVerifyActivity's five views by ID and type when constructed, and nulls them in
 * unbind. Each lookup throws IllegalStateException if the view is missing or of another class.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.ClearEditText;

public class AccountVerifyActivity_ViewBinding implements Unbinder {
  public AccountVerifyActivity target;

  public AccountVerifyActivity_ViewBinding(AccountVerifyActivity target, View source) {
    this.target = target;

    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone_account_verify, "field 'tvPhone'", TextView.class);
    // The layout's code input must itself be a ClearEditText, since the lookup requires that exact
    // type.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code_account_verify, "field 'etCode'", ClearEditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_getCode_account_verify, "field 'tvGetCode'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next_account_verify, "field 'btnNext'", Button.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help_account_verify, "field 'tvHelp'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountVerifyActivity target = this.target;
    // The first unbind clears target, so a second call throws rather than nulling fields of a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.btnNext = null;
    target.tvHelp = null;
  }
}
