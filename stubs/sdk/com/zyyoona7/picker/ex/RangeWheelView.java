/*
 * Stand-in for zyyoona7 PickerView (com.zyyoona7:pickerview, not served by any registry): what
 * the year, month and day wheels share, a wheel of consecutive integers within a range.
 */
package com.zyyoona7.picker.ex;

import android.content.Context;
import android.util.AttributeSet;

import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public abstract class RangeWheelView extends WheelView<Integer> {

    private int start;
    private int end;

    RangeWheelView(Context context, AttributeSet attrs, int defStyleAttr, int start, int end) {
        super(context, attrs, defStyleAttr);
        updateRange(start, end);
    }

    /** 设置范围；原选中值仍在范围内时保持不变，否则取最近的端点 */
    void updateRange(int start, int end) {
        Integer old = getSelectedItemData();
        this.start = start;
        this.end = Math.max(start, end);
        List<Integer> values = new ArrayList<>();
        for (int v = this.start; v <= this.end; v++) {
            values.add(v);
        }
        setData(values);
        if (old != null) {
            setSelectedValue(Math.max(this.start, Math.min(old, this.end)));
        }
    }

    int getSelectedValue() {
        Integer value = getSelectedItemData();
        return value == null ? start : value;
    }

    void setSelectedValue(int value) {
        if (value >= start && value <= end) {
            setSelectedItemPosition(value - start);
        }
    }
}
