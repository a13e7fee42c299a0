package com.brimeza.estar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.EnumMap;
import java.util.Map;

/**
 * 车辆控制按钮组：开门、锁门、寻车、蓝牙四个圆形图标横向排列。
 * 点中非当前图标时切换当前图标（onChildIconChanged）；再点当前图标时执行该操作（onIconChecked）。
 * setActionChecked 只改变图标的选中显示，不回调。
 */
public class ControlView extends View {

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

    public ControlAction currentAction = ControlAction.CLOSE_DOOR;
    public Map<ControlAction, Boolean> checkedMap = new EnumMap<>(ControlAction.class);
    public OnChildIconChangeListener listener;
    public Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int normalColor = 0xFFB0BEC5;
    public int checkedColor = 0xFF1E88E5;
    public float density;

    public ControlView(Context context) {
        this(context, null);
    }

    public ControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(13 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (ControlAction action : ControlAction.values()) {
            checkedMap.put(action, false);
        }
        setClickable(true);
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
        checkedMap.put(action, checked);
        invalidate();
    }

    public boolean isActionChecked(ControlAction action) {
        Boolean checked = checkedMap.get(action);
        return checked != null && checked;
    }

    public ControlAction getCurrentAction() {
        return currentAction;
    }

    /**
     * 切换当前图标
     */
    public void setCurrentAction(ControlAction action) {
        if (action == null || action == currentAction) {
            return;
        }
        currentAction = action;
        invalidate();
        if (listener != null) {
            listener.onChildIconChanged(action);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight = (int) (72 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(desiredHeight, heightMeasureSpec));
    }

    public final int indexAt(float x) {
        int count = ControlAction.values().length;
        float itemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        if (itemWidth <= 0) {
            return -1;
        }
        int index = (int) ((x - getPaddingLeft()) / itemWidth);
        return index < 0 || index >= count ? -1 : index;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = indexAt(event.getX());
            if (index >= 0) {
                ControlAction action = ControlAction.values()[index];
                if (action == currentAction) {
                    if (listener != null) {
                        listener.onIconChecked(action, isActionChecked(action));
                    }
                } else {
                    setCurrentAction(action);
                }
                performClick();
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ControlAction[] actions = ControlAction.values();
        float itemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) actions.length;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float maxRadius = Math.min(itemWidth, getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < actions.length; i++) {
            ControlAction action = actions[i];
            float cx = getPaddingLeft() + itemWidth * i + itemWidth / 2f;
            float radius = action == currentAction ? maxRadius * 0.95f : maxRadius * 0.75f;
            circlePaint.setColor(isActionChecked(action) ? checkedColor : normalColor);
            canvas.drawCircle(cx, cy, radius, circlePaint);
            canvas.drawText(action.label, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        }
    }
}
