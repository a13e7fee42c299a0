/*
 * Shows three guide pages in a swipeable pager, with a radio group as the page indicator. initData
 * fills the page list, wraps it in a TabPagerAdapter and installs it. initListener keeps the
 * checked radio button in step with the selected page.
 */
package com.brimeza.estar.ui.splash.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.ui.splash.fragment.GuideFragment;
import com.brimeza.library.activity.BaseActivity;

import app.estar.base.adapter.TabPagerAdapter;
import app.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.viewPager_guide)
    public ViewPager viewPager;
    @BindView(R.id.radioGroup_guide)
    public RadioGroup radioGroup;
    public TabPagerAdapter pagerAdapter;
    public List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fragments.add(GuideFragment.newInstance(0));
        fragments.add(GuideFragment.newInstance(1));
        fragments.add(GuideFragment.newInstance(2));;
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With three pages the limit is 2, so all three guide pages stay alive and none is
        // recreated while swiping.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);// 设置缓存页面数量，由于默认为1
        viewPager.setCurrentItem(0);
    }

    @Override
    public void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Clearing first means any position other than 0, 1 or 2 leaves no button checked.
                // Each of the three positions checks its button in the order the pages were added.
                radioGroup.clearCheck();
                if (position == 0) {
                    radioGroup.check(R.id.rb_one_guide);
                } else if (position == 1) {
                    radioGroup.check(R.id.rb_two_guide);
                } else if (position == 2) {
                    radioGroup.check(R.id.rb_three_guide);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
