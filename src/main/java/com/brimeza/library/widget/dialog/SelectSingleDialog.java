/*
 * Presents a list of OptionsSingleEntity in a bottom-anchored wheel picker and reports the chosen
 * entry when confirm is tapped. SelectSingleBuilder stores the listener and options in the
 * dialog's fields; initWindow then feeds the list to the picker, styles it and seeds
 * selectedEntity with the first option. The picker's selection callback keeps selectedEntity and
 * selectedIndex current. The confirm handler passes that pair to the listener before closing,
 * while cancel closes without any callback.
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
import com.brimeza.library.entity.OptionsSingleEntity;
import com.zyyoona7.picker.OptionsPickerView;

import app.estar.base.listener.DebouncedClickListener;
import app.util.ResourceUtils;
import com.zyyoona7.picker.listener.OnOptionsSelectedListener;

import java.util.List;

/**
 * need choose one option by rolling picker
 */

public class SelectSingleDialog extends BaseDialog {

    /**
     * The binding class assigns these three fields using its own named resource ids.
     */
    @BindView(2362)
    public OptionsPickerView<OptionsSingleEntity> optionsPickerView;
    @BindView(2517)
    public TextView tvCancel;
    @BindView(2524)
    public TextView tvConfirm;

    public boolean cancelable = true;//whether the dialog can be cancelled
    public List<OptionsSingleEntity> options;
    /**
     * The entity passed to the listener on confirm; seeded with the first option in initWindow and
     * replaced by each non-null picker selection.
     */
    public OptionsSingleEntity selectedEntity;
    /**
     * Starts at 0 to match the entity seeded from the first option.
     */
    public int selectedIndex = 0;
    public OnOptionSelectedListener listener;

    public interface OnOptionSelectedListener {
        void onOptionSelected(OptionsSingleEntity entity, int index);
    }

    public SelectSingleDialog(Activity context) {
        super(context);
    }

    @Override
    public void initWindow(Window win) {
        setCancelable(cancelable);
        // options must already be set through the builder, since it is handed to the picker as is.
        optionsPickerView.setData(options);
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

        //set current selected entity,provide data for confirm button click if no method trigger
        selectedEntity = options.get(0);

        optionsPickerView.setOnOptionsSelectedListener(new OnOptionsSelectedListener<OptionsSingleEntity>() {
            @Override
            public void onOptionsSelected(int option1Index, OptionsSingleEntity option1, int option2Index, OptionsSingleEntity option2, int option3Index, OptionsSingleEntity option3) {
                // Only the first wheel's values are used; a null first option keeps the previous
                // selection.
                if(option1 == null){
                    return;
                }
                selectedEntity = option1;
                selectedIndex = option1Index;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_options_picker;
    }

    @Override
    public int getGravity() {
        // The gravity reported to the base class: bottom here, unlike the centred prompt dialog.
        return Gravity.BOTTOM;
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
                // If the user never scrolls, this sends options.get(0) with index 0.
                if(listener != null){
                    listener.onOptionSelected(selectedEntity,selectedIndex);
                }
                // Closes whether or not a listener is set.
                cancel();
            }
        });
    }

    /**
     * Unlike PromptBuilder, show returns nothing and does not check whether the activity is
     * finishing or whether the dialog is already showing.
     */
    public static class SelectSingleBuilder{

        public SelectSingleDialog dialog;

        public SelectSingleBuilder(Activity activity) {
            dialog = new SelectSingleDialog(activity);
        }

        /**
         * set confirm clicked callback listener
         */
        public SelectSingleBuilder listener(OnOptionSelectedListener listener){
            dialog.listener = listener;
            return this;
        }

        /**
         * the options data
         */
        public SelectSingleBuilder options(List<OptionsSingleEntity> options){
            dialog.options = options;
            return this;
        }


        public void show() {
            if (dialog != null) {
                dialog.show();
            }
        }
    }
}
