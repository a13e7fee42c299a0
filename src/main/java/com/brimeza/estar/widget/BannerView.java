/*
 * A FrameLayout wrapping one ViewPager whose pages are built on demand from the paths list, with
 * image loading and clicks delegated to a BannerListener. setImageData replaces the list and
 * installs a fresh adapter; startAutoScroll and stopAutoScroll set the autoScrolling flag and post
 * or remove scrollTask, which reposts itself after each page turn. The flag is checked inside the
 * task, so stopping works even if a post is already queued, and detaching from the window removes
 * pending posts.
 */
package com.brimeza.estar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：每个地址一页，图片由 BannerListener.onItemBound 加载；startAutoScroll 后每隔 interval 毫秒翻到下一页，
 * 最后一页之后回到第一页。
 */
public class BannerView extends FrameLayout {

    public interface BannerListener {
        void onItemClick(String path, int position, ImageView imageView);

        void onItemBound(String path, int position, ImageView imageView);

        void onPageSelected(String path, int position, int total);
    }

    public ViewPager viewPager;
    /**
     * The adapter and the page listener both read this list, so it should change through
     * setImageData, which swaps in a new adapter.
     */
    public List<String> paths = new ArrayList<>();
    public BannerListener listener;
    /**
     * Delay in milliseconds between page turns; a new value is used the next time scrollTask or
     * startAutoScroll posts.
     */
    public long interval = 3000;
    public boolean autoScrolling;

    public Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one path there is nothing to turn to, and the task returns without
            // reposting, so the loop ends until startAutoScroll or setImageData posts it again.
            if (!autoScrolling || paths.size() <= 1) {
                return;
            }
            // Wraps around: with 3 paths, from page 2 next is (2 + 1) % 3 = 0, and the jump back
            // to 0 is made without smooth scrolling so it does not sweep across every page.
            int next = (viewPager.getCurrentItem() + 1) % paths.size();
            viewPager.setCurrentItem(next, next != 0);
            postDelayed(this, interval);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        // A generated id gives the pager a real view id so the framework can save and restore its
        // state.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The bounds check skips positions that no longer match paths, for example after
                // the list was cleared.
                if (listener != null && position >= 0 && position < paths.size()) {
                    listener.onPageSelected(paths.get(position), position, paths.size());
                }
            }
        });
    }

    /**
     * 设置轮播图片地址
     */
    public void setImageData(List<String> paths, BannerListener listener) {
        this.paths.clear();
        if (paths != null) {
            this.paths.addAll(paths);
        }
        this.listener = listener;
        // A new adapter instance, rather than notifying the old one, makes the pager rebuild every
        // page from the new list.
        viewPager.setAdapter(new BannerAdapter());
        if (autoScrolling) {
            // Removing before posting keeps a single pending scrollTask, so repeated calls do not
            // speed up the rotation.
            removeCallbacks(scrollTask);
            postDelayed(scrollTask, interval);
        }
    }

    public List<String> getImageData() {
        return paths;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * 开始自动轮播
     */
    public void startAutoScroll() {
        autoScrolling = true;
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, interval);
    }

    /**
     * 停止自动轮播
     */
    public void stopAutoScroll() {
        autoScrolling = false;
        removeCallbacks(scrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only pending posts are removed; autoScrolling stays true, so after reattaching a
        // startAutoScroll or setImageData call is needed to resume.
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    public class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Each page is a fresh ImageView; path and position are captured for the click
            // listener, so a click reports the values from when the page was created.
            final ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final String path = paths.get(position);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(path, position, imageView);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) {
                // onItemBound runs after the view is added to the container, so the listener loads
                // the image into a view that is already in place.
                listener.onItemBound(path, position, imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object from instantiateItem is the page view itself, which is why
            // isViewFromObject compares by identity and this cast holds.
            container.removeView((View) object);
        }
    }
}
