/*
 * Hosts five order lists as pager tabs, one per order status, and reloads the affected lists when
 * a MallOrderEvent arrives. Each tab is a MallOrderFragment built with the source type and a
 * status code equal to its tab position, from 0 for all orders through 4. The five fragments are
 * also kept in fields so refreshFragment can reach specific tabs from the event handler.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.event.MallOrderEvent;
import com.brimeza.estar.ui.personal.mine.fragment.MallOrderFragment;
import com.brimeza.library.activity.BaseActivity;
import com.brimeza.library.widget.NoScrollViewPager;

import app.estar.base.adapter.TabPagerAdapter;
import app.fragment.BaseFragment;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <br/>我的订单
 */
@skin.support.annotation.Skinable
public class MallOrderActivity extends BaseActivity {

    /**
     * Same instances as in fragments, kept by name so refreshFragment can pick tabs by status.
     */
    public MallOrderFragment allFragment;
    public MallOrderFragment unpaidFragment;
    public MallOrderFragment undeliveredFragment;
    public MallOrderFragment deliveredFragment;
    public MallOrderFragment cancelledFragment;

    public List<String> tabTitles = new ArrayList<>();
    public List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Source type from "dataTypeKey", default 1, given to every tab's fragment.
     */
    public int dataType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void initView() {
        dataType = getIntent().getIntExtra("dataTypeKey", 1);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("我的订单");

        String title0 = "全部";//0
        tabTitles.add(title0);
        allFragment = MallOrderFragment.newInstance(dataType, 0);
        fragments.add(allFragment);

        String title1 = "待付款";//1
        tabTitles.add(title1);
        unpaidFragment = MallOrderFragment.newInstance(dataType, 1);
        fragments.add(unpaidFragment);

        String title2 = "待发货";//2
        tabTitles.add(title2);
        undeliveredFragment = MallOrderFragment.newInstance(dataType, 2);
        fragments.add(undeliveredFragment);

        String title3 = "已发货";//3
        tabTitles.add(title3);
        deliveredFragment = MallOrderFragment.newInstance(dataType, 3);
        fragments.add(deliveredFragment);

        String title4 = "已取消";//4
        tabTitles.add(title4);
        cancelledFragment = MallOrderFragment.newInstance(dataType, 4);
        fragments.add(cancelledFragment);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
        // A limit of size minus one, 4 here, keeps all five pages alive at once, so refresh calls
        // also reach tabs that are not showing.
        viewPager.setOffscreenPageLimit(tabTitles.size() - 1);

        xTabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initListener() {
    }

    /**
     * The all-orders tab is always refreshed, then the tabs for the given status. Status 1 adds
     * unpaid and cancelled, status 2 adds undelivered and cancelled, and status 3 adds undelivered
     * and delivered. Status 0, 4 or any other value adds only cancelled.
     */
    public void refreshFragment(int position) {
        if (allFragment != null) {
            allFragment.refresh();//全部
        }
        if (position == 1) {
            if (unpaidFragment != null) {
                unpaidFragment.refresh();
            }
        } else if (position == 2) {
            if (undeliveredFragment != null) {
                undeliveredFragment.refresh();
            }
        } else if (position == 3) {
            if (undeliveredFragment != null) {
                undeliveredFragment.refresh();
            }
            if (deliveredFragment != null) {
                deliveredFragment.refresh();
            }
            return;
        }
        //除状态3外都刷新已取消列表
        if (cancelledFragment != null) {
            cancelledFragment.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(MallOrderEvent event) {
        // Runs on the main thread, so the fragment refresh calls happen on the UI thread.
        LogUtils.logError("刷新：" + event.orderStatus);
        refreshFragment(event.orderStatus);
    }

    @BindView(R.id.tabLayout_order)
    public XTabLayout xTabLayout;

    @BindView(R.id.viewPager_order)
    public NoScrollViewPager viewPager;
}
