/*
 * ButterKnife binder that assigns EditNameActivity's input field and confirm button from the
 * source view by id, and clears both on unbind.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.ClearEditText;

public class EditNameActivity_ViewBinding implements Unbinder {
  public EditNameActivity target;

  public EditNameActivity_ViewBinding(EditNameActivity target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_name_editName, "field 'etContent'", ClearEditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm_editName, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    EditNameActivity target = this.target;
    // Clearing target marks the binder as used, so calling unbind twice throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.btnConfirm = null;
  }
}
