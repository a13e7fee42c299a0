/*
 * Implements a pull-down-to-refresh container: a header view, added first, sits above the content
 * child, and both are laid out shifted down by pullDistance. While the Pullable content allows it,
 * dispatchTouchEvent grows pullDistance and moves the state between normal and pull. Release
 * starts a RefreshTimer that ticks every 5 ms and posts to moveHandler, which shrinks pullDistance
 * and requests layout until the header closes or is held open for a refresh. A release in pull
 * state fires the refresh callback, and finishRefresh runs a timed doneHandler sequence that shows
 * the finished text, springs back and resets to normal.
 */
package com.brimeza.library.widget.pullrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimeza.library.R;

import app.estar.base.listener.Refreshable;
import app.lib.base.widget.pull.Pullable;

import java.util.Timer;
import java.util.TimerTask;

import skin.support.widget.SkinCompatRelativeLayout;

public class PullToRefreshLayout extends SkinCompatRelativeLayout {

    public View headerView;
    public View contentView;

    public ImageView loadingView;
    public ImageView arrowView;

    public TextView stateText;
    public final int normalState = 0;
    public final int pullState = 1;
    public final int refreshingState = 2;
    public final int doneState = 5;

    /**
     * Changes only through setState, which also updates the arrow, spinner and text to match.
     */
    public int state = normalState;


    public float downY;
    public float lastY;
    public float downX;


    public RotateAnimation rotateAnimation;
    public RotateAnimation reverseAnimation;

    public float pullDistance = 0; //控件下拉时候的高度
    /**
     * Used only until the first onLayout replaces it with the measured height of the header's
     * first child.
     */
    public float refreshDistance = 200; //刷新的高度
    public float decrementStep = 8;//限位
    /**
     * Guards the one-time lookup of the content and header views in onLayout; setState and
     * finishRefresh depend on the header views found there.
     */
    public boolean layoutInitialized = false;// 控件是否已经初始化了
    /**
     * Set when the finger pulls during a refresh; while it is set, moveHandler does not hold the
     * header open at refreshDistance, so the header can retract fully.
     */
    public boolean isHolding = false;

    public float dragFactor = 2; //下拉阻力系数，值越大下拉越慢
    public int headerLeft = 0;
    public int headerTopMargin = 0;

    public RefreshTimer refreshTimer;
    public Refreshable refreshListener;

    /**
     * Cleared when a pull drives pullDistance below 0, so scrolling the content up does not move
     * the header; it is reset on each ACTION_DOWN and whenever the content cannot pull down.
     */
    public boolean canPull = true;

    public int touchState; //当前触摸的状态，(0-正常，-1-多指触控后忽略下一次移动)

    /**
     * Read from the isDispatchTouchEvent XML attribute or set through setDispatchTouchEvent.
     */
    public boolean dispatchEnabled = false; //是否传递事件

    public boolean isLight = false;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PullToRefreshLayout);
        dispatchEnabled = typedArray.getBoolean(R.styleable.PullToRefreshLayout_isDispatchTouchEvent, false);
        isLight = typedArray.getBoolean(R.styleable.PullToRefreshLayout_isLight, false);
        typedArray.recycle();
        // The header is added here, before any XML children are attached, so it becomes child 0
        // and the first XML child becomes child 1; onLayout relies on this order.
        initViews(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: //手指在按在屏幕上的瞬间
                this.downX = event.getX();
                lastY = downY = event.getY();
                // A new touch stops any running rebound so the header stays under the finger.
                refreshTimer.cancelTask();
                touchState = 0;
                enablePull();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger going down or up makes the next move be skipped, so the jump in
                // Y between pointers is not added to the pull.
                touchState = -1;
                break;
            case MotionEvent.ACTION_MOVE: // 滑动手指的时刻
                float moveY = event.getX();
                float moveX = event.getY();
                float dx = Math.abs(moveY - this.downX);
                float dy = Math.abs(moveX - this.downY);
                double distance = dy / dx;
                boolean isVerticalScroll = Math.tan(distance) < Math.tan(Math.toRadians(45));
                // With dispatchEnabled, a small move (dy under 60 px) that passes the angle check
                // goes straight to the children and skips all pull handling.
                if (this.dispatchEnabled && isVerticalScroll && dy < 60) {
                    return super.dispatchTouchEvent(event);
                } else {
                    if (touchState == 0) {
                        //非多指触控
                        boolean canScrollDown = ((Pullable) contentView).canPullDown();
                        if (canScrollDown && canPull) {
                            // Only the change since the last move counts, divided by dragFactor; a
                            // 30 px move at dragFactor 2 pulls 15 px.
                            pullDistance += (event.getY() - lastY) / dragFactor;
                            if (pullDistance < 0) {
                                pullDistance = 0;
                                canPull = false;
                            }
                            //pullDistance不能大于控件的高度
                            if (pullDistance > getMeasuredHeight())
                                pullDistance = getMeasuredHeight();
                            if (state == refreshingState) {
                                isHolding = true;
                            }
                        } else {
                            enablePull();
                        }
                    } else {
                        touchState = 0;
                    }

                    lastY = event.getY();
                    // Resistance rises with the pull: 2 at rest, 4 at half the layout height
                    // because tan(π/4) is 1, and growing steeply as pullDistance nears the full
                    // height.
                    dragFactor = (float) (2 + (Math.tan(Math.PI / 2 / getMeasuredHeight() * pullDistance)) * 2);
                    requestLayout();

                    // Crossing refreshDistance flips between normal and pull state in both
                    // directions, so the arrow and text follow the finger.
                    if (pullDistance <= refreshDistance && state == pullState) {
                        setState(normalState);
                    }

                    if (pullDistance >= refreshDistance && state == normalState) {
                        setState(pullState);
                    }
                    // Once the pull exceeds 8 px, the event passed on below becomes a cancel, so
                    // the children drop presses and clicks begun by this touch.
                    if (pullDistance > 8) {
                        event.setAction(MotionEvent.ACTION_CANCEL);
                    }
                }
                break;
            case MotionEvent.ACTION_UP: //手指抬起的时刻
                // A release beyond refreshDistance clears isHolding, letting moveHandler hold the
                // header open again. Only a release in pull state starts a refresh and calls the
                // listener. The rebound timer starts whenever anything is pulled or the state is
                // not normal.
                if (state != normalState || pullDistance > 0) {
                    if (pullDistance > refreshDistance) {
                        isHolding = false;
                    }
                    if (state == pullState) {//当前为松开的状态
                        setState(refreshingState);//状态切换到正在刷新的状态
                        if (refreshListener != null) {//获取接口的回调事件
                            refreshListener.refresh();
                        }
                    }
                    startScrollTimer();
                }
                break;
        }
        // The event always goes to the children as well, and true is returned so this layout keeps
        // receiving the rest of the gesture.
        super.dispatchTouchEvent(event);
        return true;
    }

    /**
     * Runs the steps started by finishRefresh: message 0, after 100 ms, shows the finished text;
     * message 1, 300 ms later, enters doneState and starts the rebound; message 2, 100 ms after
     * that, returns to normal.
     */
    public Handler doneHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://刷新完毕
                    arrowView.setVisibility(GONE);
                    loadingView.clearAnimation();
                    loadingView.setVisibility(GONE);
                    stateText.setText(R.string.refresh_finish);
                    sendEmptyMessageDelayed(1, 300);//300毫秒后开始回弹
                    break;
                case 1://开始回弹
                    setState(doneState);
                    startScrollTimer();
                    sendEmptyMessageDelayed(2, 100);
                    break;
                case 2://恢复原始状态
                    setState(normalState);
                    break;
            }
        }
    };

    /**
     * Runs on each 5 ms timer tick, and the step grows with the pull: 8 px at rest and 13 px at
     * half the layout height.
     */
    public final Handler moveHandler = new Handler() {
        public void handleMessage(Message msg) {
            decrementStep = (float) (8 + (Math.tan(Math.PI / 2 / getMeasuredHeight() * pullDistance)) * 5);
            // During a refresh with no finger holding, a distance at or below refreshDistance is
            // reset to it and the timer stops, leaving the header open while the refresh runs.
            if (!isHolding && state == refreshingState) {
                if (pullDistance <= refreshDistance) {
                    pullDistance = refreshDistance;
                    refreshTimer.cancelTask();
                }
            }
            if (pullDistance > 0) {
                pullDistance -= decrementStep;
            }
            // Reaching 0 ends the rebound, and the state resets to normal unless a refresh is
            // still running.
            if (pullDistance < 0) {
                pullDistance = 0;
                arrowView.clearAnimation();
                if (state != refreshingState) {
                    setState(normalState);
                }
                refreshTimer.cancelTask();
            }
            requestLayout();
        }
    };

    public final void setState(int state) {
        this.state = state;
        switch (state) {
            case normalState:
                arrowView.setVisibility(VISIBLE);
                arrowView.clearAnimation();
                loadingView.setVisibility(GONE);
                stateText.setText(R.string.pull_refresh);
                break;
            case pullState:
                arrowView.startAnimation(reverseAnimation);
                loadingView.setVisibility(GONE);
                stateText.setText(R.string.release_refresh);
                break;
            case refreshingState:
                arrowView.clearAnimation();
                arrowView.setVisibility(GONE);
                loadingView.setVisibility(VISIBLE);
                loadingView.startAnimation(rotateAnimation);
                stateText.setText(R.string.refreshing);
                break;
            // doneState changes no views; it only re-enables pulling during the spring-back.
            case doneState:
                enablePull();
                break;
        }


    }

    /**
     * 启动计时器
     */
    public final void startScrollTimer() {
        // 5 is the period in milliseconds between ticks; starting replaces any running task, so
        // repeated calls do not stack.
        refreshTimer.startTask(5);
    }

    /**
     * 计时器
     */
    public static class RefreshTimer {
        /**
         * Each tick posts to this handler, so the layout work in moveHandler runs on the handler's
         * thread rather than the Timer thread.
         */
        public final Handler handler;
        public final Timer timer;

        public RefreshTask task;

        public RefreshTimer(Handler handler) {
            this.handler = handler;
            timer = new Timer();
        }

        public void cancelTask() {
            if (task != null) {
                task.cancel();
                task = null;
            }
        }

        public void startTask(long delay) {
            if (task != null) {
                task.cancel();
                task = null;
            }
            task = new RefreshTask(handler);
            // The first tick fires at once, then one every delay milliseconds until cancelTask or
            // the next startTask.
            timer.schedule(task, 0, delay);
        }

        public class RefreshTask extends TimerTask {
            public final Handler handler;

            public RefreshTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                // Sends an empty message; moveHandler ignores its contents and only reacts to its
                // arrival.
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    public final void initViews(Context context) {
        //添加下拉刷新的头部view
        headerView = View.inflate(context, R.layout.pull_refresh_header, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_HORIZONTAL);
        addView(headerView, lp);


        //旋转的加载图标
        reverseAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.rotate_pullrefresh_reverse);
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.rotate_pullrefresh);
        LinearInterpolator lir = new LinearInterpolator();
        reverseAnimation.setInterpolator(lir);
        rotateAnimation.setInterpolator(lir);

        // The timer drives only moveHandler; doneHandler schedules its own delayed messages.
        refreshTimer = new RefreshTimer(moveHandler);
    }

    public void finishRefresh() {
        // Needs the header views found in the first onLayout; before that, or when the state is
        // already normal, the call does nothing.
        if ((state != normalState)
                && arrowView != null && loadingView != null && stateText != null) {
            doneHandler.sendEmptyMessageDelayed(0, 100);
        }
    }

    public final void enablePull() {
        canPull = true;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        if (!layoutInitialized) {
            //初始化内容视图
            contentView = getChildAt(1);
            layoutInitialized = true;

            //初始化下拉刷新头部
            arrowView = (ImageView) headerView.findViewById(R.id.iv_arrow_refresh_header);
            stateText = (TextView) headerView.findViewById(R.id.tv_state_refresh_header);
            loadingView = (ImageView) headerView.findViewById(R.id.iv_loading_refresh_header);
            ViewGroup headerContainer = (ViewGroup) headerView;
            View header = headerContainer.getChildAt(0);
            // The height of the header's first child sets how far a pull must go to arm a refresh.
            refreshDistance = header.getMeasuredHeight();


            //内容视图水平居中
            headerLeft = (getMeasuredWidth() - contentView.getMeasuredWidth()) / 2;
            LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
            headerTopMargin = lp.topMargin;
            if (isLight) {
                loadingView.setImageResource(R.mipmap.refresh_loading);
            }
        }
        if (isLight) {
            stateText.setTextColor(Color.GRAY);
        }

        // The header's bottom edge sits at pullDistance, so at 0 it is fully above the top and at
        // 150 its bottom is 150 px down. The content below is pushed down by the same amount, on
        // top of its own top margin.
        headerView.layout(0, (int) pullDistance - headerView.getMeasuredHeight(), headerView.getMeasuredWidth(), (int) pullDistance);

        /* 内容视图随下拉距离下移 */
        contentView.layout(headerLeft, headerTopMargin + (int) pullDistance, headerLeft + contentView.getMeasuredWidth(), headerTopMargin + (int) pullDistance + contentView.getMeasuredHeight());

    }

    public void setDispatchTouchEvent(boolean enabled) {
        this.dispatchEnabled = enabled;
    }

    public void setOnRefreshListener(Refreshable listener) {
        this.refreshListener = listener;
    }
}
