/*
 * Shows a bottom-anchored dialog with a two-column rolling picker and reports the chosen item of
 * each column. The builder writes the option lists, the listener and the cancelable flag into
 * public fields, and initWindow reads them to set up the picker. The selection is kept in four
 * fields that start at the first item of each column and are updated by the picker's listener, so
 * confirming without scrolling reports both first items at index 0. Confirm passes the selection
 * to the listener, if one is set, and then closes; cancel only closes.
 */
package com.brimeza.library.widget.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;

import com.brimeza.library.R;
import com.brimeza.library.R2;
import com.brimeza.library.entity.OptionsSingleEntity;
import com.zyyoona7.picker.OptionsPickerView;
import com.zyyoona7.picker.listener.OnOptionsSelectedListener;

import app.estar.base.listener.DebouncedClickListener;
import app.util.ResourceUtils;

import java.util.List;

/**
 * need choose two options (two independent columns) by rolling picker,
 * shares the layout of SelectSingleDialog
 */
public class SelectMultipleDialog extends BaseDialog {

    @BindView(R2.id.optionsPickerView_optionsPicker)
    public OptionsPickerView<OptionsSingleEntity> optionsPickerView;
    @BindView(R2.id.tv_cancel_optionsPicker)
    public TextView tvCancel;
    @BindView(R2.id.tv_confirm_optionsPicker)
    public TextView tvConfirm;

    /**
     * Read only in initWindow, so it must be set before the window is set up.
     */
    public boolean cancelable = true;//whether the dialog can be cancelled
    /**
     * 第一列、第二列的数据，show() 之前必须设置且不能为空
     */
    public List<OptionsSingleEntity> options1;
    public List<OptionsSingleEntity> options2;
    /**
     * 确认时回调的选中项；默认是两列的第一项，不滚动直接确认也有值
     */
    public OptionsSingleEntity selectedEntity1;
    public OptionsSingleEntity selectedEntity2;
    /**
     * Indexes paired with the selected entities; they start at 0 to match the first items chosen
     * in initWindow.
     */
    public int selectedIndex1 = 0;
    public int selectedIndex2 = 0;
    /**
     * May be null, in which case confirm just closes the dialog.
     */
    public OnOptionsSelectedListener2 listener;

    public interface OnOptionsSelectedListener2 {
        void onOptionsSelected(OptionsSingleEntity entity1, int index1, OptionsSingleEntity entity2, int index2);
    }

    public SelectMultipleDialog(Activity context) {
        super(context);
    }

    @Override
    public void initWindow(Window win) {
        setCancelable(cancelable);
        // Picker styling below is cosmetic; the selection logic relies only on the data and on the
        // listener set further down.
        optionsPickerView.setData(options1, options2);
        optionsPickerView.setVisibleItems(7);
        optionsPickerView.setResetSelectedPosition(true);
        optionsPickerView.setShowDivider(true);
        optionsPickerView.setDividerHeight(4f);
        optionsPickerView.setLineSpacing(20f);
        optionsPickerView.setDrawSelectedRect(false);
        optionsPickerView.setDividerColor(Color.parseColor("#50333333"));
        optionsPickerView.setSelectedItemTextColor(ResourceUtils.getColor(getContext(), R.color.black_text));
        optionsPickerView.setNormalItemTextColor(ResourceUtils.getColor(getContext(), R.color.text_3));
        optionsPickerView.setTextSize(22f, true);
        optionsPickerView.setSoundEffect(true);
        optionsPickerView.setSoundEffectResource(R.raw.options_choose);

        // Gives confirm a value before any scroll. An empty list makes get(0) throw
        // IndexOutOfBoundsException, and an unset list throws NullPointerException, hence the rule
        // that both lists must be set and non-empty before show().
        selectedEntity1 = options1.get(0);
        selectedEntity2 = options2.get(0);

        // The picker reports three columns; only two lists are given, so the third pair is
        // ignored.
        optionsPickerView.setOnOptionsSelectedListener(new OnOptionsSelectedListener<OptionsSingleEntity>() {
            @Override
            public void onOptionsSelected(int option1Index, OptionsSingleEntity option1, int option2Index, OptionsSingleEntity option2, int option3Index, OptionsSingleEntity option3) {
                // A null option leaves the previous selection of that column in place.
                if (option1 != null) {
                    selectedEntity1 = option1;
                    selectedIndex1 = option1Index;
                }
                if (option2 != null) {
                    selectedEntity2 = option2;
                    selectedIndex2 = option2Index;
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_options_picker;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void initEvents() {
        tvCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Closes without calling the listener.
                cancel();
            }
        });
        tvConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (listener != null) {
                    // Called before cancel, so the listener runs while the dialog is still open.
                    listener.onOptionsSelected(selectedEntity1, selectedIndex1, selectedEntity2, selectedIndex2);
                }
                cancel();
            }
        });
    }

    /**
     * Builder with one dialog per instance; both option lists must be supplied before show().
     */
    public static class SelectMultipleBuilder {

        /**
         * Created in the constructor; each builder call writes straight into this one dialog, so
         * calling show() twice shows the same instance.
         */
        public SelectMultipleDialog dialog;

        public SelectMultipleBuilder(Activity activity) {
            dialog = new SelectMultipleDialog(activity);
        }

        public SelectMultipleBuilder listener(OnOptionsSelectedListener2 listener) {
            dialog.listener = listener;
            return this;
        }

        /**
         * Stored as given; both lists must be non-empty by the time initWindow reads index 0 of
         * each.
         */
        public SelectMultipleBuilder options(List<OptionsSingleEntity> options1, List<OptionsSingleEntity> options2) {
            dialog.options1 = options1;
            dialog.options2 = options2;
            return this;
        }

        public SelectMultipleBuilder cancelable(boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        public void show() {
            // Always set by the constructor, so this check only matters if the public field is
            // reassigned.
            if (dialog != null) {
                dialog.show();
            }
        }
    }
}
