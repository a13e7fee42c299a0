/*
 * Inflates the given marker layout through MarkerView, finds a text view in it with a depth-first
 * search, and on each highlight writes the entry's text there before the chart places the marker
 * using getOffset.
 */
package com.brimeza.estar.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * 折线图选中点的标记：显示该点 Entry 携带的文字（Entry.getData()），没有文字时显示 y 值。
 * 文字写进标记布局中的第一个 TextView，布局中没有 TextView 时自行添加一个。
 */
public class LineChartMarkerView extends MarkerView {

    public TextView tvContent;

    public LineChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // Searching the inflated tree lets the layout put its TextView at any depth; the first one
        // found in child order wins.
        tvContent = findTextView(this);
        if (tvContent == null) {
            tvContent = new TextView(context);
            tvContent.setTextColor(0xFFFFFFFF);
            tvContent.setBackgroundColor(0xCC000000);
            int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
            tvContent.setPadding(padding, padding, padding, padding);
            // Fallback for layouts without any TextView, so tvContent is never null after
            // construction.
            addView(tvContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public static TextView findTextView(View view) {
        // The root is returned when it is a TextView itself, before any children are examined.
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView textView = findTextView(group.getChildAt(i));
                if (textView != null) {
                    return textView;
                }
            }
        }
        return null;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e != null) {
            Object data = e.getData();
            // An entry with data shows String.valueOf(data); otherwise it shows the y value, e.g.
            // 12.5f displays as 12.5.
            tvContent.setText(data != null ? String.valueOf(data) : String.valueOf(e.getY()));
        } else {
            tvContent.setText("");
        }
        // The text is set before super.refreshContent, which measures and lays out the marker, so
        // the size getOffset reads matches the new text.
        super.refreshContent(e, highlight);
    }

    /**
     * 标记显示在选中点的上方居中
     */
    @Override
    public MPPointF getOffset() {
        // Shifting by half the width and the full height puts the marker's bottom centre on the
        // selected point; a 100 x 40 marker is offset by (-50, -40).
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
