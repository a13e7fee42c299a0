/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3.1.0, not served by any
 * registry): the description text in a corner of the chart.
 */
package com.github.mikephil.charting.components;

import android.graphics.Paint;

/**
 * The library's Description defaults to 8dp text, not 10dp.
 */
public class Description extends ComponentBase {

    private String text = "Description Label";
    private Paint.Align textAlign = Paint.Align.RIGHT;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTextAlign(Paint.Align align) {
        textAlign = align;
    }

    public Paint.Align getTextAlign() {
        return textAlign;
    }
}
