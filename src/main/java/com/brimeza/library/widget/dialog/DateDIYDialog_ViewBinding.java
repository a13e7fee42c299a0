/*
 * ButterKnife binding for DateDIYDialog. The constructor looks up four required views in the
 * source view by id and assigns them to the dialog's fields, and unbind sets those fields back to
 * null. unbind works only once: a second call throws because target is already cleared, which
 * BaseDialog avoids by dropping its Unbinder after use.
 */
package com.brimeza.library.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimeza.library.R;
import com.zyyoona7.picker.DatePickerView;
import com.zyyoona7.picker.OptionsPickerView;

public class DateDIYDialog_ViewBinding implements Unbinder {
    public DateDIYDialog target;

    public DateDIYDialog_ViewBinding(DateDIYDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the view is missing or of another type; the quoted
        // text names the field in that error.
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_dateTimeDialog, "field 'tvCancel'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm_dateTimeDialog, "field 'tvConfirm'", TextView.class);

        target.datePickerView = Utils.findRequiredViewAsType(source, R.id.datePickerView_dateTimeDialog, "field 'datePickerView'", DatePickerView.class);
        target.timePickerView = Utils.findRequiredViewAsType(source, R.id.optionsPickerView_dateTimeDialog, "field 'timePickerView'", OptionsPickerView.class);
    }

    @Override
    public void unbind() {
        DateDIYDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCancel = null;
        target.tvConfirm = null;
        target.datePickerView = null;
        target.timePickerView = null;
    }
}
