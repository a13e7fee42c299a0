/*
 * Stand-in for zyyoona7 PickerView (com.zyyoona7:pickerview, not served by any registry): up to
 * three independent option wheels side by side; a column without data is hidden. Every change
 * of a selection is reported to the OnOptionsSelectedListener with all three columns.
 */
package com.zyyoona7.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.zyyoona7.picker.listener.OnOptionsSelectedListener;
import com.zyyoona7.wheel.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends LinearLayout {

    private final WheelView<T> optionsWv1;
    private final WheelView<T> optionsWv2;
    private final WheelView<T> optionsWv3;
    private OnOptionsSelectedListener<T> onOptionsSelectedListener;

    public OptionsPickerView(Context context) {
        this(context, null);
    }

    public OptionsPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionsPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        optionsWv1 = new WheelView<>(context);
        optionsWv2 = new WheelView<>(context);
        optionsWv3 = new WheelView<>(context);
        WheelView.OnItemSelectedListener<T> listener = new WheelView.OnItemSelectedListener<T>() {
            @Override
            public void onItemSelected(WheelView<T> wheelView, T data, int position) {
                dispatchSelected();
            }
        };
        for (WheelView<T> wv : wheels()) {
            wv.setOnItemSelectedListener(listener);
            wv.setVisibility(GONE);
            addView(wv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    @SuppressWarnings("unchecked")
    private WheelView<T>[] wheels() {
        return new WheelView[]{optionsWv1, optionsWv2, optionsWv3};
    }

    public void setData(List<T> data) {
        setData(data, null, null);
    }

    public void setData(List<T> data1, List<T> data2) {
        setData(data1, data2, null);
    }

    public void setData(List<T> data1, List<T> data2, List<T> data3) {
        setColumn(optionsWv1, data1);
        setColumn(optionsWv2, data2);
        setColumn(optionsWv3, data3);
    }

    private void setColumn(WheelView<T> wheelView, List<T> data) {
        wheelView.setData(data);
        wheelView.setVisibility(data == null ? GONE : VISIBLE);
    }

    public WheelView<T> getOptionsWv1() {
        return optionsWv1;
    }

    public WheelView<T> getOptionsWv2() {
        return optionsWv2;
    }

    public WheelView<T> getOptionsWv3() {
        return optionsWv3;
    }

    public void setOpt1SelectedPosition(int position) {
        optionsWv1.setSelectedItemPosition(position);
    }

    public void setOpt2SelectedPosition(int position) {
        optionsWv2.setSelectedItemPosition(position);
    }

    public void setOpt3SelectedPosition(int position) {
        optionsWv3.setSelectedItemPosition(position);
    }

    public int getOpt1SelectedPosition() {
        return optionsWv1.getSelectedItemPosition();
    }

    public int getOpt2SelectedPosition() {
        return optionsWv2.getSelectedItemPosition();
    }

    public int getOpt3SelectedPosition() {
        return optionsWv3.getSelectedItemPosition();
    }

    public T getOpt1SelectedData() {
        return optionsWv1.getSelectedItemData();
    }

    public T getOpt2SelectedData() {
        return optionsWv2.getSelectedItemData();
    }

    public T getOpt3SelectedData() {
        return optionsWv3.getSelectedItemData();
    }

    public void setOnOptionsSelectedListener(OnOptionsSelectedListener<T> listener) {
        onOptionsSelectedListener = listener;
    }

    private void dispatchSelected() {
        if (onOptionsSelectedListener != null) {
            onOptionsSelectedListener.onOptionsSelected(
                    optionsWv1.getSelectedItemPosition(), optionsWv1.getSelectedItemData(),
                    optionsWv2.getSelectedItemPosition(), optionsWv2.getSelectedItemData(),
                    optionsWv3.getSelectedItemPosition(), optionsWv3.getSelectedItemData());
        }
    }

    // ---- style, applied to all wheels ----

    public void setVisibleItems(int visibleItems) {
        for (WheelView<T> wv : wheels()) {
            wv.setVisibleItems(visibleItems);
        }
    }

    public void setResetSelectedPosition(boolean reset) {
        for (WheelView<T> wv : wheels()) {
            wv.setResetSelectedPosition(reset);
        }
    }

    public void setShowDivider(boolean showDivider) {
        for (WheelView<T> wv : wheels()) {
            wv.setShowDivider(showDivider);
        }
    }

    public void setDividerHeight(float height) {
        for (WheelView<T> wv : wheels()) {
            wv.setDividerHeight(height);
        }
    }

    public void setDividerColor(int color) {
        for (WheelView<T> wv : wheels()) {
            wv.setDividerColor(color);
        }
    }

    public void setDividerType(int type) {
        for (WheelView<T> wv : wheels()) {
            wv.setDividerType(type);
        }
    }

    public void setLineSpacing(float lineSpacing) {
        for (WheelView<T> wv : wheels()) {
            wv.setLineSpacing(lineSpacing);
        }
    }

    public void setDrawSelectedRect(boolean draw) {
        for (WheelView<T> wv : wheels()) {
            wv.setDrawSelectedRect(draw);
        }
    }

    public void setSelectedItemTextColor(int color) {
        for (WheelView<T> wv : wheels()) {
            wv.setSelectedItemTextColor(color);
        }
    }

    public void setNormalItemTextColor(int color) {
        for (WheelView<T> wv : wheels()) {
            wv.setNormalItemTextColor(color);
        }
    }

    public void setTextSize(float textSize, boolean isSp) {
        for (WheelView<T> wv : wheels()) {
            wv.setTextSize(textSize, isSp);
        }
    }

    public void setTextBoundaryMargin(float margin, boolean isDp) {
        for (WheelView<T> wv : wheels()) {
            wv.setTextBoundaryMargin(margin, isDp);
        }
    }

    public void setSoundEffect(boolean soundEffect) {
        for (WheelView<T> wv : wheels()) {
            wv.setSoundEffect(soundEffect);
        }
    }

    public void setSoundEffectResource(int rawResId) {
        for (WheelView<T> wv : wheels()) {
            wv.setSoundEffectResource(rawResId);
        }
    }
}
