/*
 * Stand-in for zyyoona7 WheelView (com.zyyoona7:wheelview, not served by any registry): a
 * vertical wheel of items, the selected one in the middle. Dragging and letting go selects the
 * item nearest the middle; every change of the selected item (by touch or by
 * setSelectedItemPosition) is reported to the OnItemSelectedListener.
 */
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the item list, the selected index and a drag offset. setData keeps the same selected value
 * if it is still in the new list and otherwise clamps the old index, without notifying anyone.
 * setSelectedItemPosition is the only call that reaches the listener and onItemSelected. Rows are
 * drawn flat around the middle with no curved look or looping. A touch moves the wheel only by the
 * distance dragged, with no fling or inertia, whereas the library's wheel keeps scrolling after a
 * flick.
 */
public class WheelView<T> extends View {

    public static final int DIVIDER_TYPE_FILL = 0;
    public static final int DIVIDER_TYPE_WRAP = 1;

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<T> dataList = new ArrayList<>();
    private int selectedItemPosition;
    private int visibleItems = 5;
    private float textSize;
    private float textBoundaryMargin;
    private float lineSpacing;
    private int normalItemTextColor = Color.DKGRAY;
    private int selectedItemTextColor = Color.BLACK;
    private boolean showDivider;
    private int dividerColor = Color.BLACK;
    private float dividerHeight;
    private int dividerType = DIVIDER_TYPE_FILL;
    private boolean drawSelectedRect;
    private int selectedRectColor = Color.parseColor("#10000000");
    private boolean resetSelectedPosition;
    private String integerFormat;
    private boolean soundEffect;
    private int soundEffectResource;
    private SoundPool soundPool;
    private int soundId;
    private OnItemSelectedListener<T> onItemSelectedListener;

    private float downY;
    private float scrollOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        textBoundaryMargin = dp(2);
        lineSpacing = dp(2);
        dividerHeight = dp(1);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    // ---- data ----

    public void setData(List<T> data) {
        T old = getSelectedItemData();
        dataList = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        int index = old == null ? -1 : dataList.indexOf(old);
        selectedItemPosition = index >= 0 ? index : clamp(selectedItemPosition);
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public List<T> getData() {
        return dataList;
    }

    public T getItemData(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    public T getSelectedItemData() {
        return getItemData(selectedItemPosition);
    }

    /** @return -1 when the wheel has no data */
    public int getSelectedItemPosition() {
        return dataList.isEmpty() ? -1 : selectedItemPosition;
    }

    public void setSelectedItemPosition(int position) {
        if (position < 0 || position >= dataList.size() || position == selectedItemPosition) {
            return;
        }
        selectedItemPosition = position;
        scrollOffset = 0;
        invalidate();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this, dataList.get(position), position);
        }
        onItemSelected(dataList.get(position), position);
    }

    /** 子类在选中项变化时处理 */
    protected void onItemSelected(T data, int position) {
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        onItemSelectedListener = listener;
    }

    /** 显示的文字：整数按 integerFormat 格式化 */
    public String getItemText(T item) {
        if (item == null) {
            return "";
        }
        if (item instanceof Integer && integerFormat != null) {
            return String.format(Locale.getDefault(), integerFormat, item);
        }
        return item.toString();
    }

    // ---- style ----

    public void setIntegerNeedFormat(String integerFormat) {
        this.integerFormat = integerFormat;
        invalidate();
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = Math.max(1, visibleItems % 2 == 0 ? visibleItems + 1 : visibleItems);
        requestLayout();
    }

    public void setTextSize(float textSize, boolean isSp) {
        this.textSize = isSp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                getResources().getDisplayMetrics()) : textSize;
        requestLayout();
        invalidate();
    }

    public void setTextBoundaryMargin(float margin, boolean isDp) {
        this.textBoundaryMargin = isDp ? dp(margin) : margin;
        requestLayout();
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
        requestLayout();
    }

    public void setNormalItemTextColor(int color) {
        normalItemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setDividerHeight(float height) {
        dividerHeight = height;
        invalidate();
    }

    public void setDividerType(int type) {
        dividerType = type;
        invalidate();
    }

    public void setDrawSelectedRect(boolean draw) {
        drawSelectedRect = draw;
        invalidate();
    }

    public void setSelectedRectColor(int color) {
        selectedRectColor = color;
        invalidate();
    }

    /** 滚动未停止时松手，是否回到选中位置 */
    public void setResetSelectedPosition(boolean reset) {
        resetSelectedPosition = reset;
    }

    public void setSoundEffect(boolean soundEffect) {
        this.soundEffect = soundEffect;
    }

    public void setSoundEffectResource(int rawResId) {
        soundEffectResource = rawResId;
        soundId = 0;
    }

    // ---- measure / draw ----

    private float itemHeight() {
        return textSize + lineSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize);
        float maxWidth = 0;
        for (T item : dataList) {
            maxWidth = Math.max(maxWidth, paint.measureText(getItemText(item)));
        }
        int width = (int) (maxWidth + textBoundaryMargin * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight() * visibleItems) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        if (drawSelectedRect) {
            paint.setColor(selectedRectColor);
            canvas.drawRect(0, top, getWidth(), bottom, paint);
        }
        if (showDivider) {
            paint.setColor(dividerColor);
            paint.setStrokeWidth(dividerHeight);
            float left = 0;
            float right = getWidth();
            if (dividerType == DIVIDER_TYPE_WRAP) {
                float w = paint.measureText(getItemText(getSelectedItemData())) / 2f + textBoundaryMargin;
                left = centerX - w;
                right = centerX + w;
            }
            canvas.drawLine(left, top, right, top, paint);
            canvas.drawLine(left, bottom, right, bottom, paint);
        }
        paint.setTextSize(textSize);
        int half = visibleItems / 2 + 1;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        for (int i = -half; i <= half; i++) {
            int position = selectedItemPosition + i;
            if (position < 0 || position >= dataList.size()) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            paint.setColor(i == 0 && scrollOffset == 0 ? selectedItemTextColor : normalItemTextColor);
            canvas.drawText(getItemText(dataList.get(position)), centerX, y + baselineShift, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || dataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                // The drag is rounded to whole rows. With rows 40 px high, a 70 px drag downward
                // gives 2 steps and selects the item two places earlier. The result is then
                // clamped to the ends of the list.
                int steps = Math.round(scrollOffset / itemHeight());
                int target = clamp(selectedItemPosition - steps);
                scrollOffset = 0;
                if (target != selectedItemPosition) {
                    playSound();
                    setSelectedItemPosition(target);
                } else {
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void playSound() {
        if (!soundEffect || soundEffectResource == 0) {
            return;
        }
        try {
            if (soundPool == null) {
                soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build()).build();
            }
            if (soundId == 0) {
                soundId = soundPool.load(getContext(), soundEffectResource, 1);
            }
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        } catch (RuntimeException ignored) {
            // 没有音频设备时不播放
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
            soundId = 0;
        }
    }

    private int clamp(int position) {
        if (dataList.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(position, dataList.size() - 1));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
