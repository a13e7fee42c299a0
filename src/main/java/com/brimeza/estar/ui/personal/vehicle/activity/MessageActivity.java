/*
 * Hosts the message center: a pager with a system-notice page and, in some cases, a second alarm
 * page, plus a title-bar icon that toggles edit mode on the system page. initView reads dataType
 * and the push event from the intent and gets the default vehicle. initData builds the pages from
 * these values, and initListener keeps the pager and the edit icon in step with tab selection. The
 * flags editVisible and editMode are shared between the tab listener and the public methods
 * setEditVisible, resetEditMode and setEditMode. All of them show the icon only while page 0 is
 * current.
 */
package com.brimeza.estar.ui.personal.vehicle.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.zendalia.qhclw.R;
import com.brimeza.estar.ui.personal.vehicle.fragment.MessageAlarmFragment;
import com.brimeza.estar.ui.personal.vehicle.fragment.MessageSystemFragment;
import com.brimeza.library.activity.BaseActivity;
import com.brimeza.library.entity.VehicleDefaultEntity;
import com.brimeza.library.entity.event.PushCustomEvent;
import com.brimeza.library.widget.NoScrollViewPager;

import app.estar.base.adapter.TabPagerAdapter;
import app.fragment.BaseFragment;
import app.estar.base.listener.DebouncedClickListener;

import skin.support.annotation.Skinable;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
@Skinable
public class MessageActivity extends BaseActivity {

    @BindView(R.id.tabLayout_message)
    public XTabLayout xTabLayout;
    @BindView(R.id.viewPager_message)
    public NoScrollViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public List<String> titles = new ArrayList<>();
    public List<BaseFragment> fragments = new ArrayList<>();

    public MessageSystemFragment systemFragment;
    /**
     * The page selected when initData sets up the pager and the tab strip.
     */
    public int currentTab = 0;  //当前tab
    /**
     * Remembered so that onTabSelected can restore the icon when the user comes back to page 0.
     */
    public boolean editVisible;  //编辑按钮是否显示
    public boolean editMode; //编辑模式切换标志量
    public int dataType;
    public VehicleDefaultEntity.DefaultVehicle defaultVehicle;
    public PushCustomEvent pushEvent; //推送的消息

    /**
     * 初始化参数
     */
    @Override
    public void initView() {
        dataType = getIntent().getIntExtra("dataTypeKey", 0);
        defaultVehicle = getDefaultVehicle();
        // Null when the intent carries no such extra.
        pushEvent = (PushCustomEvent) getIntent().getSerializableExtra("pushMsgDataKey");
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // 2.1 设置界面文字
        setTitleBarWithIcon(true, "消息中心", R.mipmap.message_edit_nor, new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Each tap flips the current mode, so taps alternate between on and off.
                setEditMode(!editMode);
            }
        });

        titles.add("系统通知");
        // The system page is always added first, so it sits at index 0, which is the page the
        // edit-icon checks test for.
        systemFragment = MessageSystemFragment.newInstance(dataType);
        fragments.add(systemFragment);

        // The alarm page is left out, and the tab strip hidden, when dataType is 1, when there is
        // no default vehicle, or when the device type is 3 or 5. For example, device type 3 gives
        // one page only. The null check must come before getDeviceType so that a missing vehicle
        // does not throw.
        if (dataType == 1 || defaultVehicle == null || defaultVehicle.getDeviceType() == 3 || defaultVehicle.getDeviceType() == 5) {
            xTabLayout.setVisibility(View.GONE);
        } else {
            titles.add("报警提醒");
            fragments.add(MessageAlarmFragment.newInstance(dataType));
            xTabLayout.setVisibility(View.VISIBLE);
        }

        //初始化适配器
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // Keeps every other page alive. With two pages the limit is 1; with one page it is 0.
        viewPager.setOffscreenPageLimit(titles.size() - 1);
        viewPager.setCurrentItem(currentTab);
        //加载指示条
        xTabLayout.setupWithViewPager(viewPager);
        //选中当前tab
        xTabLayout.getTabAt(currentTab).select();
    }

    /**
     * 初始化监听
     */
    @Override
    public void initListener() {
        //tab切换
        xTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                //切换编辑按钮
                rightTitleIcon.setVisibility(editVisible && tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
    }

    /**
     * 恢复编辑模式
     */
    public void resetEditMode() {
        // Clears the flag and restores the normal icon. Unlike setEditMode, it does not call the
        // fragment.
        editMode = false;
        if (rightTitleIcon != null && viewPager.getCurrentItem() == 0) {
            rightTitleIcon.setVisibility(View.VISIBLE);
            rightTitleIcon.setImageResource(R.mipmap.message_edit_nor);
        }
    }

    /**
     * 是否编辑
     */
    public void setEditVisible(boolean visible) {
        // The flag is stored even when another page is showing, and the icon changes only while
        // page 0 is current.
        editVisible = visible;
        if (rightTitleIcon != null && viewPager.getCurrentItem() == 0) {
            rightTitleIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 编辑模式
     */
    public void setEditMode(boolean editMode) {
        //1.更改编辑图标
        this.editMode = editMode;
        // Both branches swap the icon and pass the same mode to the system page. Each is skipped
        // if the icon or the fragment is null.
        if (editMode) {
            if (rightTitleIcon != null) {
                rightTitleIcon.setImageResource(R.mipmap.message_edit_foc);
            }
            if (systemFragment != null) {
                systemFragment.setEditMode(true);
            }
        } else {
            if (rightTitleIcon != null) {
                rightTitleIcon.setImageResource(R.mipmap.message_edit_nor);
            }
            if (systemFragment != null) {
                systemFragment.setEditMode(false);
            }
        }
    }

    /**
     * 绑定布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }
}
