/*
 * Stand-in for XTabLayout (com.androidkun:XTabLayout, not served by any registry): a horizontal
 * strip of text tabs with an indicator under the selected one. setupWithViewPager builds one tab
 * per page from the adapter's page titles (and again whenever the adapter's data changes);
 * selecting a tab moves the pager and a page change selects its tab. As in XTabLayout, the
 * pager is moved through the single OnTabSelectedListener slot, which setOnTabSelectedListener
 * replaces.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class XTabLayout extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private final ArrayList<Tab> tabs = new ArrayList<>();
    private final SlidingTabStrip tabStrip;
    private Tab selectedTab;
    private OnTabSelectedListener onTabSelectedListener;
    private int mode = MODE_FIXED;
    private int normalTextColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private DataSetObserver pagerAdapterObserver;
    private TabLayoutOnPageChangeListener pageChangeListener;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs is only handed to HorizontalScrollView. The library's own tab attributes in XML (mode,
     * text and indicator colours and the like) are not read in this stub, so they take effect only
     * through the setters.
     */
    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            tabStrip.indicatorPaint.setColor(value.data);
            selectedTextColor = value.data;
        }
    }

    // ---- tabs ----

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        addTab(tab, tabs.isEmpty());
    }

    public void addTab(Tab tab, boolean setSelected) {
        if (tab.parent != this) {
            throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
        }
        tabs.add(tab);
        tabStrip.addView(tab.view, createLayoutParams());
        if (setSelected) {
            tab.select();
        }
    }

    public void removeAllTabs() {
        tabStrip.removeAllViews();
        tabs.clear();
        selectedTab = null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getSelectedTabPosition() {
        return selectedTab != null ? selectedTab.getPosition() : Tab.INVALID_POSITION;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        onTabSelectedListener = listener;
    }

    public void setTabMode(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
            for (Tab tab : tabs) {
                tab.view.setLayoutParams(createLayoutParams());
            }
        }
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        normalTextColor = normalColor;
        selectedTextColor = selectedColor;
        for (Tab tab : tabs) {
            tab.updateView();
        }
    }

    public void setSelectedTabIndicatorColor(int color) {
        tabStrip.indicatorPaint.setColor(color);
        tabStrip.invalidate();
    }

    public void setSelectedTabIndicatorHeight(int height) {
        tabStrip.indicatorHeight = height;
        tabStrip.invalidate();
    }

    void selectTab(Tab tab) {
        Tab current = selectedTab;
        if (current == tab) {
            if (current != null && onTabSelectedListener != null) {
                onTabSelectedListener.onTabReselected(current);
            }
            return;
        }
        selectedTab = tab;
        for (Tab t : tabs) {
            t.updateView();
        }
        tabStrip.invalidate();
        scrollToTab(tab);
        if (current != null && onTabSelectedListener != null) {
            onTabSelectedListener.onTabUnselected(current);
        }
        if (tab != null && onTabSelectedListener != null) {
            onTabSelectedListener.onTabSelected(tab);
        }
    }

    private void scrollToTab(final Tab tab) {
        if (tab == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                View child = tab.view;
                int target = child.getLeft() + child.getWidth() / 2 - getWidth() / 2;
                smoothScrollTo(Math.max(0, target), 0);
            }
        });
    }

    private LinearLayout.LayoutParams createLayoutParams() {
        if (mode == MODE_FIXED) {
            return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        }
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    // ---- ViewPager ----

    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        if (pagerAdapter != null && pagerAdapterObserver != null) {
            pagerAdapter.unregisterDataSetObserver(pagerAdapterObserver);
        }
        viewPager = pager;
        if (pager == null) {
            pagerAdapter = null;
            setOnTabSelectedListener(null);
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            throw new IllegalArgumentException("ViewPager does not have a PagerAdapter set");
        }
        pagerAdapter = adapter;
        if (pagerAdapterObserver == null) {
            pagerAdapterObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    populateFromPagerAdapter();
                }

                @Override
                public void onInvalidated() {
                    populateFromPagerAdapter();
                }
            };
        }
        adapter.registerDataSetObserver(pagerAdapterObserver);
        if (pageChangeListener == null) {
            pageChangeListener = new TabLayoutOnPageChangeListener(this);
        }
        pager.addOnPageChangeListener(pageChangeListener);
        setOnTabSelectedListener(new ViewPagerOnTabSelectedListener(pager));
        populateFromPagerAdapter();
    }

    private void populateFromPagerAdapter() {
        removeAllTabs();
        if (pagerAdapter == null) {
            return;
        }
        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(newTab().setText(pagerAdapter.getPageTitle(i)), false);
        }
        if (viewPager != null && count > 0) {
            int current = viewPager.getCurrentItem();
            if (current != getSelectedTabPosition() && current < getTabCount()) {
                selectTab(getTabAt(current));
            }
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * A tab here is text only: the per-tab icons, custom views and content descriptions that the
     * library's Tab offers are absent.
     */
    public static final class Tab {

        public static final int INVALID_POSITION = -1;

        private final XTabLayout parent;
        private final TextView view;
        private CharSequence text;
        private Object tag;

        Tab(XTabLayout parent) {
            this.parent = parent;
            this.view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setSingleLine(true);
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(padding, 0, padding, 0);
            view.setClickable(true);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
            updateView();
        }

        public int getPosition() {
            return parent.tabs.indexOf(this);
        }

        public CharSequence getText() {
            return text;
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            updateView();
            return this;
        }

        public Object getTag() {
            return tag;
        }

        public Tab setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public void select() {
            parent.selectTab(this);
        }

        public boolean isSelected() {
            return parent.selectedTab == this;
        }

        void updateView() {
            boolean selected = isSelected();
            view.setText(text);
            view.setSelected(selected);
            view.setTextColor(ColorStateList.valueOf(selected ? parent.selectedTextColor : parent.normalTextColor));
            view.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /** 页面切换时选中对应的 tab */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final XTabLayout tabLayout;

        public TabLayoutOnPageChangeListener(XTabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (tabLayout.getSelectedTabPosition() != position && position < tabLayout.getTabCount()) {
                tabLayout.selectTab(tabLayout.getTabAt(position));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /** 选中 tab 时切换到对应页面 */
    public static class ViewPagerOnTabSelectedListener implements OnTabSelectedListener {
        private final ViewPager viewPager;

        public ViewPagerOnTabSelectedListener(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Override
        public void onTabSelected(Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(Tab tab) {
        }

        @Override
        public void onTabReselected(Tab tab) {
        }
    }

    private final class SlidingTabStrip extends LinearLayout {
        final Paint indicatorPaint = new Paint();
        int indicatorHeight;

        SlidingTabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            indicatorPaint.setColor(Color.BLACK);
            indicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            if (selectedTab == null || indicatorHeight <= 0) {
                return;
            }
            View child = selectedTab.view;
            if (child.getWidth() > 0) {
                canvas.drawRect(child.getLeft(), getHeight() - indicatorHeight, child.getRight(), getHeight(), indicatorPaint);
            }
        }
    }
}
