/*
 * A horizontal row of equal-width TextView icons, one per ControlAction, kept in icons, with each
 * action's checked flag in checkedMap and a single currentAction. Every click goes through
 * onIconClick: a click on the current icon reports onIconChecked with its flag, and a click on
 * another icon makes it current and reports onChildIconChanged. Each state change ends in
 * refreshIcons, which rebuilds every icon's circular background, text size and weight from
 * checkedMap and currentAction.
 */
package com.brimeza.estar.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Map;

/**
 * 车辆控制按钮组：开门、锁门、寻车、蓝牙四个圆形图标横向排列。
 * 点中非当前图标时切换当前图标（onChildIconChanged）；再点当前图标时执行该操作（onIconChecked）。
 * setActionChecked 只改变图标的选中显示，不回调。
 */
public class ControlView extends LinearLayout {

    public enum ControlAction {
        OPEN_DOOR("开门"), CLOSE_DOOR("锁门"), FIND_CAR("寻车"), BLUETOOTH("蓝牙");

        public final String label;

        ControlAction(String label) {
            this.label = label;
        }
    }

    public interface OnChildIconChangeListener {
        /**
         * 点击了当前图标
         *
         * @param checked 图标当前的选中状态
         */
        void onIconChecked(ControlAction action, boolean checked);

        /**
         * 当前图标改变
         */
        void onChildIconChanged(ControlAction action);
    }

    /**
     * Starts on CLOSE_DOOR, so the first click on that icon performs its action rather than
     * switching.
     */
    public ControlAction currentAction = ControlAction.CLOSE_DOOR;
    /**
     * EnumMap iterates in declaration order, so refreshIcons visits icons in the order they were
     * added.
     */
    public Map<ControlAction, Boolean> checkedMap = new EnumMap<>(ControlAction.class);
    public Map<ControlAction, TextView> icons = new EnumMap<>(ControlAction.class);
    public OnChildIconChangeListener listener;
    public int normalColor = 0xFFB0BEC5;
    public int checkedColor = 0xFF1E88E5;

    public ControlView(Context context) {
        this(context, null);
    }

    public ControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (final ControlAction action : ControlAction.values()) {
            // Seeding false for every action keeps isActionChecked from meeting missing entries
            // for real actions.
            checkedMap.put(action, false);
            TextView icon = new TextView(context);
            icon.setText(action.label);
            icon.setGravity(Gravity.CENTER);
            icon.setTextColor(0xFFFFFFFF);
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onIconClick(action);
                }
            });
            icons.put(action, icon);
            // Zero width with weight 1 splits the row evenly among the icons.
            addView(icon, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // refreshIcons runs after all icons are added, since it reads each icon's layout params to
        // set margins.
        refreshIcons();
    }

    public void setOnChildIconChangeListener(OnChildIconChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置某个图标的选中状态
     */
    public void setActionChecked(ControlAction action, boolean checked) {
        if (action == null) {
            return;
        }
        // Changing the checked flag leaves currentAction alone and does not call the listener.
        checkedMap.put(action, checked);
        refreshIcons();
    }

    public boolean isActionChecked(ControlAction action) {
        Boolean checked = checkedMap.get(action);
        // A missing entry, such as for a null action, counts as unchecked.
        return checked != null && checked;
    }

    public ControlAction getCurrentAction() {
        return currentAction;
    }

    /**
     * 切换当前图标
     */
    public void setCurrentAction(ControlAction action) {
        // Selecting the action that is already current is ignored, so onChildIconChanged fires
        // only on a real change, including calls from code.
        if (action == null || action == currentAction) {
            return;
        }
        currentAction = action;
        refreshIcons();
        if (listener != null) {
            listener.onChildIconChanged(action);
        }
    }

    /**
     * 点中当前图标执行操作，点中其它图标则切换过去
     */
    public final void onIconClick(ControlAction action) {
        if (action == currentAction) {
            if (listener != null) {
                // The listener gets the stored flag and decides what to do; the flag is not
                // toggled here, so the caller must update it through setActionChecked.
                listener.onIconChecked(action, isActionChecked(action));
            }
        } else {
            setCurrentAction(action);
        }
    }

    /**
     * 选中的图标为蓝色，当前图标字号更大
     */
    public final void refreshIcons() {
        float density = getResources().getDisplayMetrics().density;
        for (Map.Entry<ControlAction, TextView> entry : icons.entrySet()) {
            boolean current = entry.getKey() == currentAction;
            // A new drawable per icon on each refresh, since each icon needs its own colour and
            // stroke.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(isActionChecked(entry.getKey()) ? checkedColor : normalColor);
            // Only the current icon gets a border, 3 dp wide, e.g. 6 px at density 2; the others
            // get a zero-width stroke.
            circle.setStroke(current ? (int) (3 * density) : 0, 0xFF263238);
            TextView icon = entry.getValue();
            icon.setBackground(circle);
            icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, current ? 16 : 13);
            icon.setTypeface(current ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            LayoutParams params = (LayoutParams) icon.getLayoutParams();
            if (params != null) {
                params.setMargins((int) (6 * density), 0, (int) (6 * density), 0);
            }
        }
    }
}
