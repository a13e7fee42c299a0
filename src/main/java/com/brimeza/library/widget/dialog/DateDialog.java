/*
 * Bottom-anchored dialog for picking a year, month and day from a wheel picker, built and shown
 * through DateDialogBuilder. The builder writes the confirm listener, the maximum date and the
 * day-wheel flag straight into the dialog's fields before show(). setupPicker, run from
 * initWindow, reads those fields, applies limits and styling, and seeds year/month/day from the
 * current date. A selection listener on the picker then keeps year/month/day current. Confirm
 * passes them to the listener and closes; cancel just closes.
 */
package com.brimeza.library.widget.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;

import com.brimeza.library.R;
import com.brimeza.library.R2;
import com.zyyoona7.picker.DatePickerView;
import com.zyyoona7.picker.base.BaseDatePickerView;
import com.zyyoona7.picker.ex.DayWheelView;
import com.zyyoona7.picker.ex.MonthWheelView;
import com.zyyoona7.picker.ex.YearWheelView;
import com.zyyoona7.picker.listener.OnDateSelectedListener;

import app.estar.base.listener.DebouncedClickListener;
import app.util.LogUtils;
import app.util.ResourceUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 年月日选择器
 */
public class DateDialog extends BaseDialog {

    /**
     * Filled by DateDialog_ViewBinding from the inflated layout and cleared again by its unbind.
     */
    @BindView(R2.id.datePickerView_dateDialog)
    DatePickerView datePickerView;
    @BindView(R2.id.tv_cancel_dateDialog)
    TextView tvCancel;
    @BindView(R2.id.tv_confirm_dateDialog)
    TextView tvConfirm;

    /**
     * Read once in setupPicker: a false flag hides that wheel with GONE, and its value is still
     * kept and reported.
     */
    private boolean showYear = true;
    private boolean showMonth = true;
    private boolean showDay = true;
    private Calendar calendar;

    /**
     * Values handed to the confirm listener. month is 1-based, 1 to 12, because setupPicker adds 1
     * to Calendar.MONTH and the picker reports months the same way.
     */
    private int year;
    private int month;
    private int day;
    /**
     * A null bound is skipped in setupPicker, leaving the picker's own range in place.
     */
    private Date minDate;
    private Date maxDate;
    private DateConfirmListener confirmListener;

    public DateDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_date_diy;
    }

    @Override
    public void initWindow(Window window) {
        // Picker setup has to wait until the window stage, when the bound views exist.
        setupPicker();
    }

    /**
     * 设置年月日选择器
     */
    private void setupPicker() {
        if (minDate != null) datePickerView.setMinDate(minDate);
        if (maxDate != null) datePickerView.setMaxDate(maxDate);

        // With no calendar set, the starting values come from the current date and time.
        if (calendar == null) calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March reads as 2 and is stored as 3.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);

        datePickerView.setTextSize(20, true);
        datePickerView.setShowLabel(false);
        // Styling only; it does not move the picker to the seeded year/month/day.
        datePickerView.setResetSelectedPosition(true);
        datePickerView.setShowDivider(false);
        datePickerView.setDividerHeight(2);
        datePickerView.setVisibleItems(7);
        datePickerView.setLineSpacing(20);
        datePickerView.setDrawSelectedRect(true);
        datePickerView.setDividerType(0);
        datePickerView.setDividerColor(ResourceUtils.getColor(getContext(), R.color.text_3));
        datePickerView.setSelectedItemTextColor(ResourceUtils.getColor(getContext(), R.color.black_text));
        datePickerView.setNormalItemTextColor(ResourceUtils.getColor(getContext(), R.color.text_3));

        YearWheelView yearWheelView = datePickerView.getYearWv();
        if (showYear) {
            yearWheelView.setTextBoundaryMargin(20, true);
            // The format pattern puts a unit character after each number; %02d pads month and day
            // to two digits, so 3 shows as 03.
            yearWheelView.setIntegerNeedFormat("%d年");
        } else {
            yearWheelView.setVisibility(View.GONE);
        }

        MonthWheelView monthWheelView = datePickerView.getMonthWv();
        if (showMonth) {
            monthWheelView.setTextBoundaryMargin(20, true);
            monthWheelView.setIntegerNeedFormat("%02d月");
        } else {
            monthWheelView.setVisibility(View.GONE);
        }

        DayWheelView dayWheelView = datePickerView.getDayWv();
        if (showDay) {
            dayWheelView.setTextBoundaryMargin(20, true);
            dayWheelView.setIntegerNeedFormat("%02d日");
        } else {
            dayWheelView.setVisibility(View.GONE);
        }

        // Each change overwrites all three fields, so confirm always sends the last full
        // selection. A hidden wheel still supplies its current value.
        datePickerView.setOnDateSelectedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(BaseDatePickerView view, int selectedYear, int selectedMonth, int selectedDay, Date selectedDate) {
                LogUtils.logError(String.format("%d-%02d-%02d", selectedYear, selectedMonth, selectedDay));
                year = selectedYear;
                month = selectedMonth;
                day = selectedDay;
            }
        });
    }

    @Override
    public void initEvents() {
        tvCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                cancel();
            }
        });

        tvConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The listener is optional; with none, confirm only closes the dialog.
                if (confirmListener != null)
                    confirmListener.onDateSelected(year, month, day);
                cancel();
            }
        });
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    public interface DateConfirmListener {
        void onDateSelected(int year, int month, int day);
    }

    /**
     * Setters write straight into the dialog's fields, so they must all be called before show()
     * for setupPicker to see them.
     */
    public static class DateDialogBuilder {
        private DateDialog dialog;

        public DateDialogBuilder(Activity activity) {
            dialog = new DateDialog(activity);
        }

        /**
         * 设置回调
         */
        public DateDialogBuilder setConfirmListener(DateConfirmListener listener) {
            dialog.confirmListener = listener;
            return this;
        }

        /**
         * 设置最大时间
         */
        public DateDialogBuilder setMaxDate(Date maxDate) {
            dialog.maxDate = maxDate;
            return this;
        }

        /**
         * 是否显示日控件
         */
        public DateDialogBuilder setShowDay(boolean showDay) {
            dialog.showDay = showDay;
            return this;
        }

        public void show() {
            if (dialog != null) {
                dialog.show();
            }
        }
    }
}
