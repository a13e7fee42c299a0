/*
 * Draws a circular progress ring: a solid background circle, then an arc filled with a sweep
 * gradient whose sweep is progress out of max, rotated to start at startAngle. Optionally it also
 * draws a label with the percentage above it. All styling comes from XML attributes with defaults
 * and is read once in the constructor. The setters are synchronized, and setProgress clamps its
 * value and asks for a redraw, which can be requested from any thread.
 */
package com.brimeza.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.brimeza.library.R;

import app.util.ResourceUtils;

public class GradientRoundProgress extends View {

    /**
     * 画笔对象
     */
    public Paint paint;

    /**
     * 总进度
     */
    public int max;
    /**
     * 当前进度
     */
    public int progress;

    /**
     * 是否显示中间进度文字，默认true
     */
    public boolean textShow;
    /**
     * 是否使用自定义字体，默认false
     */
    public boolean customFont;

    /**
     * 中间显示的文字
     */
    public String text;
    /**
     * 起始角度，默认90
     */
    public int startAngle;

    /**
     * 外圆背景的颜色
     */
    public int roundColor;

    /**
     * 外圆背景的宽度
     */
    public float roundWidth;

    /**
     * 进度条渐变色1
     */
    public int startColor;

    /**
     * 进度条渐变色2
     */
    public int midColor;

    /**
     * 进度条渐变色3
     */
    public int endColor;

    /**
     * 进度条颜色
     */
    public int progressColor;

    /**
     * 进度条宽度
     */
    public float progressWidth;

    /**
     * 中间进度百分比的字符串的颜色
     */
    public int textColor;

    /**
     * 中间文字的字号
     */
    public float textSize;
    /**
     * 百分比数字字号
     */
    public float numberSize;

    public GradientRoundProgress(Context context) {
        this(context, null);
    }

    public GradientRoundProgress(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public GradientRoundProgress(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // One Paint is reused for the circle, the arc and the text, so each drawing step sets
        // again the stroke, colour, shader and typeface it needs.
        paint = new Paint();

        // 自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attr,
                R.styleable.GradientRoundProgress);

        //获取自定义属性你和默认值
        roundColor = typedArray.getColor(R.styleable.GradientRoundProgress_grp_roundColor, Color.RED);
        // The fallback dimensions here are raw pixels, for example a ring 5 px wide, because
        // getDimension returns its default without any unit conversion.
        roundWidth = typedArray.getDimension(R.styleable.GradientRoundProgress_grp_roundWidth, 5);
        progressColor = typedArray.getColor(R.styleable.GradientRoundProgress_grp_progressColor, Color.GREEN);
        // The progress arc is as wide as the background ring unless its own attribute is given.
        progressWidth = typedArray.getDimension(R.styleable.GradientRoundProgress_grp_progressWidth, roundWidth);
        text = typedArray.getString(R.styleable.GradientRoundProgress_grp_text);
        textColor = typedArray.getColor(R.styleable.GradientRoundProgress_grp_textColor, Color.GREEN);
        textSize = typedArray.getDimension(R.styleable.GradientRoundProgress_grp_textSize, 11);
        numberSize = typedArray.getDimension(R.styleable.GradientRoundProgress_grp_numSize, 14);
        max = typedArray.getInteger(R.styleable.GradientRoundProgress_grp_max, 100);
        startAngle = typedArray.getInt(R.styleable.GradientRoundProgress_grp_startAngle, 90);

        textShow = typedArray.getBoolean(R.styleable.GradientRoundProgress_grp_textShow, true);
        customFont = typedArray.getBoolean(R.styleable.GradientRoundProgress_grp_userCustomFont, false);

        startColor = typedArray.getColor(R.styleable.GradientRoundProgress_grp_startColor, Color.GREEN);
        midColor = typedArray.getColor(R.styleable.GradientRoundProgress_grp_midColor, Color.GREEN);
        endColor = typedArray.getColor(R.styleable.GradientRoundProgress_grp_endColor, Color.GREEN);
        typedArray.recycle();
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max) {
        // Zero is allowed, and onDraw then draws no arc.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 获取进度
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
     * 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are clamped; with max 100, setProgress(150) stores 100.
        if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /**
         * 画最外层的大圆环
         */
        int centre = getWidth() / 2; // 获取圆心的x坐标
        // The stroke is centred on the path, so removing half its width keeps the ring inside the
        // view; with width 200 and roundWidth 10, centre is 100 and radius 95, so the outer edge
        // touches 200.
        int radius = (int) (centre - roundWidth / 2); // 圆环的半径
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setColor(roundColor); // 设置圆环的颜色
        paint.setAntiAlias(true); // 消除锯齿
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        // Both coordinates of the centre use the width, so the ring is placed for a square view of
        // that width.
        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

        canvas.save();
        // Rotating the canvas makes the arc's angle 0 point at startAngle; Android angles run
        // clockwise from three o'clock, so the default 90 starts the arc at the bottom.
        canvas.rotate(startAngle, centre, centre);

        paint.setStrokeWidth(progressWidth); // 设置圆环的宽度
        paint.setColor(progressColor); // 设置进度的颜色

        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限

        // 根据进度画圆弧
        int angle = max == 0 ? 0 : progress * 360 / max;
        //SweepGradient：添加扫描式渐变着色器
        //内容分别是渐变中心坐标x，y，渐变颜色
        paint.setShader(new SweepGradient(centre,centre ,new int[] {startColor, midColor, endColor},null));
        canvas.drawArc(oval, 0, angle, false, paint); // 根据进度画圆弧

        // The shader is cleared so that the text below is drawn in plain textColor.
        paint.setShader(null);

        canvas.rotate(-startAngle, centre, centre);
        // restore returns the canvas to the state saved before the rotation, so the text is drawn
        // upright.
        canvas.restore();

        /**
         * 画进度百分比
         */
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);

        // The float division keeps fractions until the cast; for example, 1 of 3 gives 33.
        int percent = (int) (((float) progress / max) * 100);

        // The percentage is drawn only together with a non-empty label; with no text set, nothing
        // is drawn in the middle.
        if (textShow && text != null && text.length() > 0 && percent >= 0) {
            //设置通用字体
            paint.setTypeface(Typeface.DEFAULT);

            float textWidth = paint.measureText(text);   // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间

            // The label's baseline is textSize + 5 px below the centre, while the percentage's
            // baseline is at the centre, so the number sits above the label.
            canvas.drawText(text, centre - textWidth / 2, centre + textSize+5, paint); // 画出文字
            paint.setTextSize(numberSize);

            //数字字体
            if(customFont){
                // With customFont on, the asset typeface is loaded on every draw.
                Typeface typeface = ResourceUtils.loadTypeface(getContext(), "fonts/impact_0.ttf");
                paint.setTypeface(typeface);
            }else{
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            }

            float numWidth = paint.measureText(percent + "%");   // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间

            canvas.drawText(percent + "%", centre - numWidth / 2, centre, paint); // 画出进度百分比

        }

    }
}
