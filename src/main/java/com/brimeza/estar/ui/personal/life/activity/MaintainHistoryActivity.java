/*
 * Hosts two tabbed pages of history, position 0 for maintenance and position 1 for repair, each a
 * MaintainHistoryFragment built with that index. initData fills titles and fragments in matching
 * order and gives both to a TabPagerAdapter on the pager. It then links the tab bar to the pager
 * and selects selectedTab. initListener makes each tab tap move the pager to the same position.
 */
package com.brimeza.estar.ui.personal.life.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.zendalia.qhclw.R;
import com.brimeza.estar.ui.personal.life.fragment.MaintainHistoryFragment;
import com.brimeza.library.activity.BaseActivity;
import com.brimeza.library.widget.NoScrollViewPager;

import app.estar.base.adapter.TabPagerAdapter;
import app.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MaintainHistoryActivity extends BaseActivity {
    @BindView(R.id.tabLayout_message)
    public XTabLayout xTabLayout;
    @BindView(R.id.viewPager_message)
    public NoScrollViewPager viewPager;

    public TabPagerAdapter pagerAdapter;
    /**
     * titles and fragments are parallel lists: the tab at position i shows titles.get(i) over
     * fragments.get(i), so both must be added together.
     */
    public List<String> titles = new ArrayList<>();
    public List<BaseFragment> fragments = new ArrayList<>();
    /**
     * The tab selected on open must stay below titles.size(), which is 2 here.
     */
    public int selectedTab = 0;

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("维保历史");

        titles.add("保养历史");
        fragments.add(MaintainHistoryFragment.newInstance(0));
        titles.add("维修历史");
        fragments.add(MaintainHistoryFragment.newInstance(1));

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // 预加载除了当前窗口页面以外的其他正常情况下会被销毁的所有窗口页面。
        viewPager.setOffscreenPageLimit(titles.size() - 1);
        //将Tablayout与viewpager绑定在一起
        xTabLayout.setupWithViewPager(viewPager);
        // The tabs exist only after setupWithViewPager has run, so this selection must follow it.
        xTabLayout.getTabAt(selectedTab).select();

    }

    @Override
    public void initListener() {
        xTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Keeps the pager in step with the tab bar by using the tab's position as the page
                // index.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }
}
