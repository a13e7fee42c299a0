/*
 * Stand-in for zyyoona7 PickerView (com.zyyoona7:pickerview, not served by any registry): a
 * wheel of year values within a range (default 1900..2100).
 */
package com.zyyoona7.picker.ex;

import android.content.Context;
import android.util.AttributeSet;

import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class YearWheelView extends WheelView<Integer> {

    private int start = 1900;
    private int end = 2100;

    public YearWheelView(Context context) {
        this(context, null);
    }

    public YearWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YearWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateYearRange(1900, 2100);
    }

    /** 设置范围；原选中值仍在范围内时保持不变，否则取最近的端点 */
    public void updateYearRange(int start, int end) {
        Integer old = getSelectedItemData();
        this.start = start;
        this.end = Math.max(start, end);
        List<Integer> values = new ArrayList<>();
        for (int v = this.start; v <= this.end; v++) {
            values.add(v);
        }
        setData(values);
        if (old != null) {
            setSelectedYear(Math.max(this.start, Math.min(old, this.end)));
        }
    }

    public int getSelectedYear() {
        Integer value = getSelectedItemData();
        return value == null ? start : value;
    }

    public void setSelectedYear(int value) {
        if (value >= start && value <= end) {
            setSelectedItemPosition(value - start);
        }
    }
}
