/*
 * EditText that shows a clear icon as its right compound drawable only while focused and
 * non-empty, and empties itself when that icon is tapped. Focus changes and text changes both call
 * setClearIconVisible, and onTouchEvent measures taps against the right padding. Because the view
 * listens to its own focus, setOnFocusChangeListener stores the caller's listener and
 * onFocusChange forwards to it after updating the icon.
 */
package com.brimeza.library.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.brimeza.library.R;

/**
 * desc : 带清除按钮的输入框：获得焦点且有内容时在右侧显示清除图标，点击图标清空内容。
 * 清除图标取布局中设置的 drawableRight/drawableEnd，未设置时使用默认图标。
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * 清除图标
     */
    public Drawable clearDrawable;
    /**
     * 是否有焦点
     */
    public boolean hasFocus;
    public OnFocusChangeListener outFocusChangeListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        // Index 2 is the right drawable; the icon is captured before it is hidden so it can be
        // shown again later.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.abc_ic_clear_material);
        }
        // setCompoundDrawables uses the drawable's bounds as they are, so intrinsic bounds are set
        // once here.
        if (clearDrawable != null) {
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        setClearIconVisible(false);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // 保留内部的焦点监听，外部监听在内部处理后转发
        outFocusChangeListener = l;
    }

    /**
     * 点击清除图标所在区域时清空内容
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checking the current right drawable means the area of a hidden icon behaves like
        // ordinary text.
        if (event.getAction() == MotionEvent.ACTION_UP && clearDrawable != null && getCompoundDrawables()[2] != null) {
            int x = (int) event.getX();
            // The tap counts when x lies in the strip the right drawable occupies, e.g. width 600,
            // right padding 20 and total right padding 78 accept x from 523 to 579.
            boolean touchable = x > getWidth() - getTotalPaddingRight() && x < getWidth() - getPaddingRight();
            if (touchable) {
                // Clearing the text fires onTextChanged, which hides the icon while focused.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText() != null && getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        if (outFocusChangeListener != null) {
            outFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    /**
     * 设置内容并把光标移到末尾
     *
     * @param showClearIcon 设置后是否显示清除图标（仅在有焦点且内容不为空时显示）
     */
    public void setText(CharSequence text, boolean showClearIcon) {
        setText(text);
        if (text != null) {
            setSelection(getText() == null ? 0 : getText().length());
        }
        // When focused, setText above has already shown the icon through onTextChanged; passing
        // false here hides it again.
        setClearIconVisible(showClearIcon && hasFocus && text != null && text.length() > 0);
    }

    /**
     * 设置清除图标的显示与隐藏
     */
    public void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Edits made while unfocused leave the icon alone, so it stays hidden until focus returns.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
