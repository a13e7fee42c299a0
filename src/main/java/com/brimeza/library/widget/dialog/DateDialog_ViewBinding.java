/*
 * Connects a DateDialog to its layout. The constructor finds the picker and the two text buttons
 * by id under a root view and stores them in the dialog's fields. unbind later clears them.
 */
package com.brimeza.library.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimeza.library.R;
import com.zyyoona7.picker.DatePickerView;

public class DateDialog_ViewBinding implements Unbinder {
  private DateDialog target;

  public DateDialog_ViewBinding(DateDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, naming
    // the field in the message.
    target.datePickerView = Utils.findRequiredViewAsType(source, R.id.datePickerView_dateDialog, "field 'datePickerView'", DatePickerView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_dateDialog, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm_dateDialog, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    DateDialog target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datePickerView = null;
    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
