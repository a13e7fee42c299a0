/*
 * Draws a badge beside the top compound drawable of a TabRadioButton: a filled circle when dotType
 * is 0, or a rounded rectangle holding dotText when dotType is 1. Settings come from XML
 * attributes read in the constructor. setNumberDot and setShowSmallDot change what shows and call
 * invalidate so onDraw repaints.
 */
package com.brimeza.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.brimeza.library.R;
import com.zaaach.tabradiobutton.TabRadioButton;

import app.util.LogUtils;
import app.util.ResourceUtils;
import app.util.ScreenUtils;

public class WarnRadioButton extends TabRadioButton {
    public boolean showSmallDot;
    public float dotCenterX;
    public float dotCenterY;
    public float dotMargin;//上下左右的距离
    public float dotHeight;//圆点半径
    public float dotTextSize;//圆点文本大小
    public int dotColor;//红点颜色
    /**
     * Values other than 0 and 1 draw no badge at all.
     */
    public int dotType = 0;//红点样式   0 小圆点  1 数字红点
    public int dotTextColor;//红点文本颜色
    /**
     * Set to 6sp once the badge text is one character long; nothing restores the 8sp value
     * afterwards.
     */
    public int cornerRadius = ScreenUtils.spToPx(8);//如果是数字圆角矩形的圆角半径
    public String dotText = "1";//显示的文字

    public Paint dotPaint;
    /**
     * Cached from the top drawable's minimum size and re-read only while either value is zero or
     * less, so a later icon change keeps the old size.
     */
    public int iconWidth, iconHeight;
    public final int paddingH = ScreenUtils.spToPx(4);
    public final int paddingV = ScreenUtils.spToPx(3);


    public WarnRadioButton(Context context) {
        this(context, null);
    }

    public WarnRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WarnRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取自定义属性
        initAttributes(context, attrs);
    }


    /**
     * 获取自定义属性
     *
     * @param context
     * @param attrs
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WarnRadioButton);
        showSmallDot = typedArray.getBoolean(R.styleable.WarnRadioButton_isShowDot, false);
        dotType = typedArray.getInt(R.styleable.WarnRadioButton_dotType, 0);
        dotColor = typedArray.getColor(R.styleable.WarnRadioButton_dotColor, ResourceUtils.getColor(context, R.color.red_bg_nor));
        dotTextColor = typedArray.getColor(R.styleable.WarnRadioButton_dotTextColor, Color.WHITE);
        dotMargin = typedArray.getDimensionPixelSize(R.styleable.WarnRadioButton_dotMargin, ScreenUtils.spToPx(2));
        dotHeight = typedArray.getDimensionPixelSize(R.styleable.WarnRadioButton_dotHeight, ScreenUtils.spToPx(4));
        dotTextSize = typedArray.getDimensionPixelSize(R.styleable.WarnRadioButton_dotTextSize, 12);
        LogUtils.logError("是否显示isShowDot: " + showSmallDot + " ,type: " + dotType);
        // One paint serves the circle, the rectangle and the text. The number branch sets dotColor
        // before the shape and dotTextColor before the text on every draw.
        dotPaint = new Paint();
        dotPaint.setStrokeWidth(2);
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(dotColor);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showSmallDot) {
            return;
        }

        if (iconWidth <= 0 || iconHeight <= 0) {
            Drawable[] drawables = getCompoundDrawables();//返回的数组顺序是 left,top,right,bottom，如果不存在用null代替).
            if (drawables != null && drawables.length > 0) {
                // Index 1 is the top drawable; without one, no badge is drawn.
                Drawable drawable = drawables[1];
                if (drawable == null) {
                    return;
                }
                iconWidth = drawable.getMinimumWidth();
                iconHeight = drawable.getMinimumHeight();
                LogUtils.logError("drawable宽高度minimumWidth: " + iconWidth + " ,minimumHeight: " + iconHeight);
            }
        }

        // Adding back the horizontal scroll offset keeps the badge in the same place when the text
        // is scrolled.
        canvas.translate(getScrollX(), 0);
        // Integer halves put the center just right of and above the icon's top-right corner. With
        // width 100, height 80, a 48x48 icon and dotMargin 2, this gives x = 50 + 24 + 2 = 76 and
        // y = 40 - 24 - 2 = 14.
        dotCenterX = getWidth() / 2 + iconWidth / 2 + dotMargin;
        dotCenterY = getHeight() / 2 - iconHeight / 2 - dotMargin;

        //绘制圆形小红点
        if (dotType == 0) {
            canvas.drawCircle(dotCenterX, dotCenterY, dotHeight, dotPaint);
        } else if (dotType == 1) {
            // Numbers above 99 are replaced for good; other text is drawn as given.
            if (TextUtils.isDigitsOnly(dotText) && Integer.parseInt(dotText) > 99) {
                dotText = "99+";
            }

            if (dotText.length() == 1) {
                cornerRadius = ScreenUtils.spToPx(6);
            }
            //设置画笔的属性
            dotPaint.setColor(dotColor);
            dotPaint.setTextSize(dotTextSize);
            float textWidth = dotPaint.measureText(dotText);
            Paint.FontMetrics fontMetrics = dotPaint.getFontMetrics();
            float textHeight = Math.abs(fontMetrics.top + fontMetrics.bottom);

            // The rectangle starts 4sp left of the badge center and extends right by the text
            // width plus paddingH on each side. For example, textWidth 14 and paddingH 4 give a
            // left edge of cx - 4 and a right edge of cx + 22.
            RectF rectF = new RectF(dotCenterX - ScreenUtils.spToPx(4), dotCenterY - textHeight / 2 - paddingV,
                    dotCenterX + textWidth + (paddingH * 2), dotCenterY + textHeight / 2 + paddingV);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, dotPaint);

            //绘制矩形内部的数字
            dotPaint.setColor(dotTextColor);
            // Centers the text vertically in the rectangle using the font metrics, then lifts it
            // by 1sp.
            float baseline = (rectF.bottom + rectF.top - fontMetrics.bottom - fontMetrics.top) / 2 - ScreenUtils.spToPx(1);
            dotPaint.setTextAlign(Paint.Align.CENTER);
            // This x is the rectangle's middle, (left + right) / 2 = cx + textWidth / 2 + paddingH
            // - 2sp, and center alignment puts the text there.
            canvas.drawText(dotText, dotCenterX + textWidth / 2 + paddingH - (ScreenUtils.spToPx(4) / 2), baseline, dotPaint);
        }

    }


    /**
     * 设置数字显示
     *
     * @param text
     */
    public void setNumberDot(String text) {
        // Null or empty text hides the badge; any other text shows it, even when dotType is 0.
        showSmallDot = !TextUtils.isEmpty(text);
        this.dotText = text;
        invalidate();
    }

    /**
     * 控制小红点显示和隐藏
     *
     * @param showSmallDot
     */
    public void setShowSmallDot(boolean showSmallDot) {
        // Showing the badge this way reuses the last dotText, which starts as "1".
        this.showSmallDot = showSmallDot;
        invalidate();
    }

}
