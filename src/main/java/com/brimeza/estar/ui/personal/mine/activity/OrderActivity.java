/*
 * Builds the car-wash order screen: four tab titles and four OrderFragment pages are added in
 * pairs and handed to a TabPagerAdapter on a NoScrollViewPager. The XTabLayout is then linked to
 * that pager so tabs and pages stay in step, and the screen opens on the last tab.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.zendalia.qhclw.R;
import com.brimeza.estar.ui.personal.mine.fragment.OrderFragment;
import com.brimeza.library.activity.BaseActivity;
import com.brimeza.library.widget.NoScrollViewPager;

import app.estar.base.adapter.TabPagerAdapter;
import app.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class OrderActivity extends BaseActivity {

    @BindView(R.id.tabLayout_order)
    public XTabLayout xTabLayout;

    @BindView(R.id.viewPager_order)
    public NoScrollViewPager viewPager;

    public List<String> titles = new ArrayList<>();

    public List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("洗车订单");
        // Titles and fragments are added in pairs, so tab i shows fragment i; the number passed to
        // newInstance is the status filter and -1 is used for the all-orders tab.
        titles.add("已派单");
        fragments.add(OrderFragment.newInstance(5));

        titles.add("已取消");
        fragments.add(OrderFragment.newInstance(2));

        titles.add("待评价");
        fragments.add(OrderFragment.newInstance(6));

        titles.add("全部订单");
        fragments.add(OrderFragment.newInstance(-1));

        TabPagerAdapter fragmentAdapter = new TabPagerAdapter(getSupportFragmentManager() , fragments , titles);
        viewPager.setAdapter(fragmentAdapter);
        // titles.size() - 1 is 3 here, so with four pages every page stays alive while the user
        // switches tabs instead of being rebuilt.
        viewPager.setOffscreenPageLimit(titles.size() - 1);
        xTabLayout.setupWithViewPager(viewPager);
        // Index 3 is the fourth pair added, the all-orders tab; reordering the pairs changes which
        // tab is preselected.
        xTabLayout.getTabAt(3).select();
    }

    @Override
    public void initListener() {

    }
}
