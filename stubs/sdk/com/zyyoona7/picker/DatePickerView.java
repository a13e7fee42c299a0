/*
 * Stand-in for zyyoona7 PickerView (com.zyyoona7:pickerview, not served by any registry): the
 * year-month-day picker usable from XML.
 */
package com.zyyoona7.picker;

import android.content.Context;
import android.util.AttributeSet;

import com.zyyoona7.picker.base.BaseDatePickerView;

public class DatePickerView extends BaseDatePickerView {

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
