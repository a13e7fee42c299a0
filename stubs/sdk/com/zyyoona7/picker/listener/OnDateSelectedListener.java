/*
 * Stand-in for zyyoona7 PickerView (com.zyyoona7:pickerview, not served by any registry): the
 * selected date changed (month is 1..12).
 */
package com.zyyoona7.picker.listener;

import com.zyyoona7.picker.base.BaseDatePickerView;

import java.util.Date;

public interface OnDateSelectedListener {

    void onDateSelected(BaseDatePickerView datePickerView, int year, int month, int day, Date date);
}
