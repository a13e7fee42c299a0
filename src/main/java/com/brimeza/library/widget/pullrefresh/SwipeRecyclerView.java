/*
 * Adds swipe-to-reveal rows to the pull-to-refresh RecyclerView: a row that is a ViewGroup with
 * exactly two children can be dragged left by up to the width of its second child.
 * onInterceptTouchEvent records where a touch starts, closes any other open row and decides when a
 * horizontal drag is claimed. onTouchEvent then scrolls the row and, on release, settles it open
 * or closed through the Scroller, which computeScroll steps each frame. swipingView, maxScrollX,
 * the touch coordinates and the intercepted and isSwiping flags carry state between these calls
 * within a gesture.
 */
package com.brimeza.library.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.LinearLayoutManager;

public class SwipeRecyclerView extends PullableRecyclerView {

    /**
     * When false, both touch handlers defer straight to RecyclerView and no row can be swiped.
     */
    public boolean swipeEnabled = true;

    /**
     * The row being dragged or animated; the close methods act on this row.
     */
    public ViewGroup swipingView;
    /**
     * Width of the row's second child, which is the fully open offset. A value of -1 marks a row
     * that cannot be swiped, and every swipe check requires a value above 0.
     */
    public int maxScrollX;
    /**
     * Touch-down coordinates used for the total drag distance, while lastX holds the previous
     * move's x for incremental scrolling.
     */
    public int downX;
    public int downY;
    public int lastX;
    public int touchSlop;

    public Scroller scroller;
    public VelocityTracker velocityTracker;

    public boolean isSwiping; // 是否滑动状态中
    /**
     * Set when onInterceptTouchEvent claims the gesture; onTouchEvent clears it on the next down
     * or the first applied move.
     */
    public boolean intercepted;

    public SwipeListener eventListener;

    /**
     * Obtains a tracker lazily, since releaseVelocityTracker drops it at the end of each gesture.
     */
    private void addVelocityEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    public static void openItemOnDelay(SwipeRecyclerView swipeView, int position) {
        swipeView.openItemAt(position);
    }

    public static SwipeListener getEventListener(SwipeRecyclerView swipeView) {
        return swipeView.eventListener;
    }

    public SwipeRecyclerView(Context context) {
        super(context);
        initSwipe();
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSwipe();
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSwipe();
    }

    public final void initSwipe() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        scroller = new Scroller(getContext());
    }

    /**
     * Only linear layouts are checked; under other layout managers every view counts as visible.
     */
    public final boolean isItemVisible(View view) {
        if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            int itemPosition = linearLayoutManager.getPosition(view);
            if (itemPosition < firstVisibleItemPosition || itemPosition > lastVisibleItemPosition) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the row after 200 ms. If no view is laid out for that position by then, openItemAt
     * only marks the row as unswipeable.
     */
    public void openItemDelayed(final int position) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                openItemOnDelay(SwipeRecyclerView.this, position);
            }
        }, 200);
    }

    // 将指定位置的条目滑开,露出第二个子View
    public final void openItemAt(int position) {
        if (scroller == null) {
            return;
        }
        try {
            // The lookup and cast can throw, for example with no layout manager or with a row that
            // is not a ViewGroup; the exception is printed and invalidate still runs.
            ViewGroup itemView = (ViewGroup) getLayoutManager().findViewByPosition(position);
            if (itemView != null && itemView.getChildCount() == 2) {
                swipingView = itemView;
                maxScrollX = swipingView.getChildAt(1).getWidth();
                // The row is set fully open at once, and the scroller then replays 0 to maxScrollX
                // over 300 ms as computeScroll runs.
                scroller.startScroll(0, 0, maxScrollX, 0, 300);
                itemView.scrollTo(maxScrollX, 0);
            } else {
                maxScrollX = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        invalidate();
    }

    public final void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        // While the animation runs, each frame moves the row and requests another draw. If the row
        // has left the visible range, the animation is cut short and the row jumps to the end
        // position.
        if (scroller.computeScrollOffset()) {
            if (isItemVisible(swipingView)) {
                swipingView.scrollTo(scroller.getCurrX(), 0);
                invalidate();
            } else {
                scroller.abortAnimation();
                swipingView.scrollTo(scroller.getFinalX(), 0);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        addVelocityEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                downX = x;
                downY = y;
                lastX = x;
                // if rv has an opened item, just close it and quit
                View childView = findChildViewUnder(x, y);
                ViewGroup itemView = childView instanceof ViewGroup ? (ViewGroup) childView : null;
                // Touching a different row while one is open only closes the open row, and
                // returning true claims this down event.
                if (swipingView != null && itemView != swipingView && swipingView.getScrollX() != 0) {
                    smoothCloseItem(false);
                    intercepted = true;
                    return true;
                }
                swipingView = itemView;
                if (swipingView != null && swipingView.getChildCount() == 2) {
                    maxScrollX = swipingView.getChildAt(1).getWidth();
                } else {
                    maxScrollX = -1;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.computeCurrentVelocity(1000);
                int xVelocity = (int) Math.abs(velocityTracker.getXVelocity());
                int yVelocity = (int) Math.abs(velocityTracker.getYVelocity());
                int deltaX = Math.abs(x - downX);
                int deltaY = Math.abs(y - downY);
                // A drag qualifies by speed (at least 500 px/s and faster horizontally than
                // vertically) or by distance (more horizontal than vertical and past touch slop).
                // It also needs a swipeable row and an idle list.
                if (((Math.abs(xVelocity) >= 500 && xVelocity > yVelocity) || (deltaX > deltaY && deltaX > touchSlop)) && maxScrollX > 0 && getScrollState() == SCROLL_STATE_IDLE) {
                    intercepted = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                // An up seen here means this list never took over the gesture, so a tap on an open
                // row snaps it shut without animation.
                closeItemImmediately();
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return super.onTouchEvent(event);
        }
        int x = (int) event.getX();

        int y = (int) event.getY();

        addVelocityEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This is the down that closed another row; returning false means the list does
                // not take the rest of this gesture.
                if (intercepted) {
                    intercepted = false;
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.computeCurrentVelocity(1000);
                int xVelocity = (int) Math.abs(velocityTracker.getXVelocity());
                int yVelocity = (int) Math.abs(velocityTracker.getYVelocity());
                int deltaX = Math.abs(x - downX);
                int deltaY = Math.abs(y - downY);
                // && binds tighter than ||, so once the gesture is intercepted or swiping, each
                // move is applied without rechecking speed, distance or idle state.
                if (intercepted || isSwiping || ((Math.abs(xVelocity) >= 500 && xVelocity > yVelocity) || (deltaX > deltaY && deltaX > touchSlop)) && maxScrollX > 0 && getScrollState() == SCROLL_STATE_IDLE) {
                    int dx = lastX - x;
                    // A step that would leave the range 0..maxScrollX is skipped whole rather than
                    // clamped. At scroll 190 with max 200, a dx of 15 is dropped, though lastX
                    // still advances.
                    if (swipingView.getScrollX() + dx >= 0 && swipingView.getScrollX() + dx <= maxScrollX) {
                        swipingView.scrollBy(dx, 0);
                    }
                    lastX = x;
                    isSwiping = true;
                    intercepted = false;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int start;
                if (isSwiping) {
                    isSwiping = false;
                    velocityTracker.computeCurrentVelocity(1000);
                    start = swipingView.getScrollX();
                    int dx;
                    // Positive x velocity means the finger moved right, which closes the row; a
                    // fast leftward fling opens it fully.
                    if (velocityTracker.getXVelocity() >= 500) {
                        dx = -start;

                        scroller.startScroll(start, 0, dx, 0, Math.abs(start));
                    } else if (velocityTracker.getXVelocity() < -500) {
                        dx = maxScrollX - start;
                        scroller.startScroll(start, 0, dx, 0, Math.abs(dx));
                    } else {
                        // Slow releases settle by position. With maxScrollX 200, a start of 120
                        // opens with dx 80 over 80 ms, and a start of 60 closes with dx -60 over
                        // 60 ms; the duration in ms equals the pixels travelled.
                        if (start > maxScrollX / 2) {
                            dx = maxScrollX - start;
                            scroller.startScroll(start, 0, dx, 0, Math.abs(dx));
                        } else {
                            dx = -start;
                            scroller.startScroll(start, 0, dx, 0, Math.abs(start));
                        }
                    }
                    invalidate();
                } else if (swipingView != null && swipingView.getScrollX() != 0) {
                    smoothCloseItem(true);
                }
                releaseVelocityTracker();
                break;
        }
        return super.onTouchEvent(event);
    }

    public interface SwipeListener {
        void onSwipeClosed();
    }

    public void setEventListener(SwipeListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setIsSwipeEnable(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    /**
     * Animates the row closed over 300 ms. If a listener is set, it is notified 200 ms later,
     * before the animation ends.
     */
    public void smoothCloseItem(boolean shouldDelayCallback) {
        if (scroller == null || swipingView == null) {
            return;
        }

        scroller.startScroll(swipingView.getScrollX(), 0, -swipingView.getScrollX(), 0, 300);
        invalidate();
        if (eventListener != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    getEventListener(SwipeRecyclerView.this).onSwipeClosed();
                }
            }, 200);
        }
    }

    /**
     * Snaps the row closed with no animation and no listener callback.
     */
    public void closeItemImmediately() {
        if (swipingView == null || swipingView.getScrollX() == 0) {
            return;
        }
        swipingView.scrollTo(0, 0);
    }
}
