/*
 * Animates a RelativeLayout between two heights: its full measured height when expanded, and its
 * first child's measured height when collapsed. Both heights are read in runnables posted after
 * measuring, one from the constructor and one from postInvalidate, which first resets the height
 * to WRAP_CONTENT. expand and collapse change the expanded flag and then call animateHeight, which
 * reads that flag to pick the direction. The view starts out expanded.
 */
package com.brimeza.library.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 可展开折叠的RelativeLayout，必须有且只有一个子View，若有多个，只取第一个
 */
public class ExpandLayoutView extends RelativeLayout {
    // 是否展开
    public boolean expanded = true;
    //设置折叠时高度
    public float collapsedHeight = 0;
    // 展开视图高度
    public int expandedHeight;
    //展开折叠动画执行时长
    public long animationDuration = 300;
    //第一个子View
    public View contentView;

    public ExpandLayoutView(Context context) {
        this(context, null);
    }

    public ExpandLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMeasure();
    }

    // View在Constructor构造没有初始化完毕， 必须等View初始化完成后，才能得到View的宽高，
    // 通过post措施 , View测量完毕后执行post中的动作，此时View的宽高可以获取
    public final void initMeasure() {
        post(new Runnable() {
            @Override
            public void run() {
                // Expanded内容的高度，当ViewGroup的高度为WRAP_CONTENT后，可以很轻松地得到ViewGroup的高度了。
                expandedHeight = getMeasuredHeight();
                // ViewGroup唯一的子视图是content
                contentView = getChildAt(0);
                if(contentView != null){
                    // Collapsing shrinks the layout to the first child's height; if there are no
                    // children, collapsedHeight stays at 0.
                    collapsedHeight = contentView.getMeasuredHeight();
                }
            }
        });
    }

    /**
     * 获取折叠展开状态
     * @return true：展开
     */
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * 折叠/展开切换
     */
    public void toggle() {
        if (!expanded) {
            expand();
        } else {
            collapse();
        }
    }

    /**
     * 展开view，执行展开动画
     */
    public void expand() {
        // The guard stops an animation from restarting when the view is already in the requested
        // state.
        if (!expanded) {
            expanded = true;
            animateHeight(animationDuration);
        }
    }
    /**
     * 折叠view，执行折叠动画
     */
    public void collapse() {
        if (expanded) {
            expanded = false;
            animateHeight(animationDuration);
        }
    }

    /**
     * 开启折叠展开效果，设置动画
     * @param duration 动画执行时长
     */
    public final void animateHeight(final long duration) {
        ValueAnimator animator;
        if(expanded){
            // With collapsedHeight 40 and expandedHeight 200, expanding runs from 40 to 200; after
            // half the duration as a delay, it animates over the other half.
            animator = ValueAnimator.ofFloat(collapsedHeight, expandedHeight);
        }else {
            animator = ValueAnimator.ofFloat(expandedHeight, collapsedHeight);
        }
        long d = duration/2;
        animator.setDuration(d);
        animator.setStartDelay(d);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float h = (float)valueAnimator.getAnimatedValue();
                setViewHeight(ExpandLayoutView.this, (int) h);
            }
        });
        animator.start();
    }

    /**
     * 设置折叠动画执行时间
     * @param duration 时长
     */
    public void setAnimationDuration(long duration) {
        this.animationDuration = duration;
    }

    /**
     * 设置VivHeight，可重写方法
     * @param view 要设置的view
     * @param height 指定高度值
     */
    public void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.requestLayout();
    }

    //恢复为WRAP_CONTENT后重新测量展开和折叠高度
    @Override
    public void postInvalidate() {
        super.postInvalidate();
        // WRAP_CONTENT is set whatever the expanded state is, so the next measure reports the full
        // content height, which the posted runnable then reads as the new expanded height.
        setViewHeight(this, LayoutParams.WRAP_CONTENT);
        post(new Runnable() {
            @Override
            public void run() {
                // Expanded内容的高度，当ViewGroup的高度为WRAP_CONTENT后，可以很轻松地得到ViewGroup的高度了。
                expandedHeight = getMeasuredHeight();
                // contentView is only assigned in the constructor's runnable, so this step
                // measures the child found at that time.
                if(contentView != null){
                    collapsedHeight = contentView.getMeasuredHeight();
                }
            }
        });
    }
}
