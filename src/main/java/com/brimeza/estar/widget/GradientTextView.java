/*
 * Paints the text with a horizontal linear shader set on the view's own Paint, running from
 * startColor at x 0 to endColor at the measured text width. applyGradient runs again on every
 * layout and text change so the shader spans the current text, and setGradientColors rebuilds it
 * and redraws.
 */
package com.brimeza.estar.widget;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 渐变色文字：文字从左到右由 startColor 过渡到 endColor。
 */
public class GradientTextView extends AppCompatTextView {

    public int startColor = 0xFF39D3FF;
    public int endColor = 0xFF1E6BFF;

    public GradientTextView(Context context) {
        this(context, null);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置渐变的起止颜色
     */
    public void setGradientColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        applyGradient();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layout can change the width used as a fallback, so the shader is rebuilt after super has
        // laid out.
        applyGradient();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        applyGradient();
    }

    /**
     * 按当前文字宽度生成水平渐变
     */
    public final void applyGradient() {
        if (getPaint() == null) {
            return;
        }
        CharSequence text = getText();
        // The gradient follows the text's measured width; 120 px of text gives a shader from 0 to
        // 120, with endColor held beyond that.
        float width = text == null ? 0 : getPaint().measureText(text.toString());
        if (width <= 0) {
            // Empty text measures 0, so the view width is used instead, with 1 as the floor so the
            // shader never has zero length.
            width = Math.max(1, getWidth());
        }
        getPaint().setShader(new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.CLAMP));
    }
}
