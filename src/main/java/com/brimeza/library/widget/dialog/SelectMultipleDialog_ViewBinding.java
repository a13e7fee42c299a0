/*
 * Connects SelectMultipleDialog's picker and its two button text views to views found in a source
 * view, and later clears them. Each lookup is by id and type, and ButterKnife's required lookup
 * throws, naming the field, when a view is missing or mistyped.
 */
package com.brimeza.library.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimeza.library.R;
import com.zyyoona7.picker.OptionsPickerView;

public class SelectMultipleDialog_ViewBinding implements Unbinder {
  public SelectMultipleDialog target;

  public SelectMultipleDialog_ViewBinding(SelectMultipleDialog target, View source) {
    this.target = target;

    target.optionsPickerView = Utils.findRequiredViewAsType(source, R.id.optionsPickerView_optionsPicker, "field 'optionsPickerView'", OptionsPickerView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_optionsPicker, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm_optionsPicker, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectMultipleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails at the check above.
    this.target = null;

    target.optionsPickerView = null;
    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
