/*
 * Shows driving statistics as three tabs (day, week, month), each holding a BaseCarTravelFragment
 * created with its period key. The pages live in a ViewPager linked to an XTabLayout. All setup
 * happens in initData; the other hooks are empty.
 */
package com.brimeza.estar.ui.personal.vehicle.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.zendalia.qhclw.R;
import com.brimeza.estar.ui.personal.vehicle.fragment.BaseCarTravelFragment;
import com.brimeza.library.activity.BaseActivity;

import app.estar.base.adapter.TabPagerAdapter;
import app.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 行驶数据
 */
public class CarTravelActivity extends BaseActivity {

    @BindView(R.id.car_travel_tags_xts)
    public XTabLayout xTabLayout;
    @BindView(R.id.car_travel_content_vp)
    public ViewPager viewPager;

    /**
     * Parallel lists: title i labels page i, so titles and fragments are appended pairwise.
     */
    public List<String> tabTitles = new ArrayList<>();
    public List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_travel;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        showTitle("行驶数据");

        tabTitles.add("日统计");
        // The string passed to newInstance is the period key for that page: "day", "week" or
        // "month".
        fragments.add(BaseCarTravelFragment.newInstance("day"));
        tabTitles.add("周统计");
        fragments.add(BaseCarTravelFragment.newInstance("week"));
        tabTitles.add("月统计");
        fragments.add(BaseCarTravelFragment.newInstance("month"));

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // A limit of 3 keeps all three period pages alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        // Creates the tabs from the adapter's titles and syncs selection with paging.
        xTabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void initListener() {

    }

}
