/*
 * Lays out the RadioGroup's children as a grid with numColumns equal-width columns and gaps
 * between them. onMeasure forces each child to the column width and works out the total height
 * from the number of rows. onLayout then places the children row by row, left to right. Both
 * passes take one child's measured height as the row height, so the grid assumes all children are
 * the same height.
 */
package com.brimeza.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.brimeza.library.R;

public class GridRadioGroup extends RadioGroup {

    /**
     * 竖向间隔，默认15dp
     */
    public float verticalSpacing = 10;
    /**
     * 横向间隔，默认10dp
     */
    public float horizontalSpacing = 10;

    /**
     * 表格列数，默认3
     */
    public int numColumns = 3;

    public GridRadioGroup(Context context) {
        this(context, null);
    }

    public GridRadioGroup(Context context, AttributeSet set) {
        super(context, set);

        //加载自定义属性
        TypedArray attr = context.obtainStyledAttributes(set, R.styleable.GridRadioGroup);
        //列数 numColumns
        numColumns = attr.getInt(R.styleable.GridRadioGroup_numColumns, numColumns);
        //横向间隔
        int horizontalSpan = (int)(context.getResources().getDisplayMetrics().density*10);
        horizontalSpacing = attr.getDimension(R.styleable.GridRadioGroup_horizontalSpacing, horizontalSpan);
        //竖向间隔
        int verticalSpan = (int)(context.getResources().getDisplayMetrics().density*15);
        verticalSpacing = attr.getDimension(R.styleable.GridRadioGroup_verticalSpacing, verticalSpan);

        attr.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //子View数量
        int count = getChildCount();
        // view的宽度，这里需要限制项目以GridView的方式对齐
        int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // 竖着是有多少行
        int row = 0;
        // 平均的子宽度
        int averageWidth = (int) (viewWidth - getPaddingRight() - getPaddingLeft() - horizontalSpacing * (numColumns - 1)) / numColumns;
        //总高度
        int totalHeight = 0;

        for (int index = 0; index < count; index++) {
            // 获取子控件
            final View child = getChildAt(index);
            // 对子控件进行测量
            child.measure(MeasureSpec.makeMeasureSpec(averageWidth, MeasureSpec.EXACTLY), 0);
            // 获取子控件高度
            int childHeight = child.getMeasuredHeight();

            // 超过一行
            if (index % numColumns == 0) {
                row++;
            }
            //总高度 = 每行高度 * 行数 + 竖向间隔 * 行数-1 + 内部padding值
            totalHeight = childHeight * row + (row - 1) * (int) verticalSpacing + getPaddingTop() + getPaddingBottom();
        }
        //设置最终测量宽高
        setMeasuredDimension(viewWidth, totalHeight);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // 子控件数量
        final int childCount = getChildCount();
        int row = 0;
        // 左侧距离
        int leftSpace = getPaddingLeft();
        //平均子宽度
        int averageWidth = (int) (r - l - getPaddingRight() - getPaddingLeft() - horizontalSpacing * (numColumns - 1)) / numColumns;

        for (int i = 0; i < childCount; i++) {
            // 获取子控件
            final View child = getChildAt(i);
            // 获取子控件高度
            int childHeight = child.getMeasuredHeight();
            // 右侧边界
            int right = averageWidth + leftSpace;
            // 下侧边界
            int bottom;
            // 超过一行
            if (i % numColumns == 0) {
                // 新一行第一个子控件的右侧边界
                right = leftSpace = averageWidth + getPaddingLeft();
                // 行数加一
                row++;
            }
            // For row 2, a child height of 40, a gap of 30 and a top padding of 10, the bottom is
            // 80 + 30 + 10 = 120 and the top is 80.
            bottom = row * childHeight + (row - 1) * (int) verticalSpacing + getPaddingTop();
            child.layout(right - averageWidth, bottom - childHeight, right, bottom);
            // With a column width of 86, left padding of 10 and a gap of 20, the columns span 10
            // to 96, 116 to 202 and 222 to 308.
            leftSpace = (int) (right + horizontalSpacing);
        }
    }
}
