/*
 * Runs the enterprise main screen, with four tab pages in a NoScrollViewPager kept in step with a
 * RadioGroup. initView does start-up work (location privacy flags, permissions, WebSocket, push
 * id) and reads the launch intent. initData then builds the pages and forwards any notification
 * payload. Back presses first unwind the monitor bottom sheet, then the home vehicle page, then
 * return to the home tab, and finally exit on a second press within two seconds.
 */
package com.brimeza.estar.ui.enterprise.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.amap.api.location.AMapLocationClient;
import com.zendalia.qhclw.R;
import com.brimeza.estar.ui.enterprise.main.fragment.HomeContainerFragment;
import com.brimeza.estar.ui.enterprise.main.fragment.MineFragment;
import com.brimeza.estar.ui.enterprise.main.fragment.MonitorFragment;
import com.brimeza.estar.ui.enterprise.main.fragment.ReportFragment;
import com.brimeza.estar.ui.login.activity.LoginRegisterActivity;
import com.brimeza.estar.ui.personal.vehicle.activity.MessageActivity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.entity.UpgradeEntity;
import com.brimeza.library.entity.event.PushCustomEvent;
import com.brimeza.library.widget.NoScrollViewPager;
import com.brimeza.library.widget.dialog.UpdateDialog;
import com.umeng.message.PushAgent;

import app.view.upgrade.UpgradeView;
import app.upgrade.UpgradePresenter;
import app.estar.websocket.WebSocketManager;
import app.estar.base.adapter.TabPagerAdapter;
import app.fragment.BaseFragment;
import app.model.ModelConstants;
import app.util.ActivityStack;
import app.util.CacheUtils;
import app.util.LogUtils;
import app.util.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 企业版 主页
 */
public class EnterpriseMainActivity extends BaseMvpActivity<UpgradePresenter> implements UpgradeView {

    @BindView(R.id.viewPager_enterprise_main)
    public NoScrollViewPager viewPager;
    @BindView(R.id.radioGroup_enterprise_main)
    public RadioGroup radioGroup;

    /**
     * Direct references to the pages, used by back handling and upgrade marking; they stay null
     * until initData builds them.
     */
    public HomeContainerFragment homeContainerFragment;
    public MonitorFragment monitorFragment;
    public ReportFragment reportFragment;
    public MineFragment mineFragment;
    public List<BaseFragment> fragments = new ArrayList<>();
    public TabPagerAdapter pagerAdapter;
    public PushCustomEvent pushMessage;
    public String registrationId;

    /**
     * Time of the last back press that only showed the toast; starting at 0 makes the first press
     * always count as more than two seconds ago.
     */
    public long lastBackPressTime = 0;
    /**
     * Set only by a confirmed double back press; onDestroy shuts down the WebSocket and the
     * activity stack only when it is true.
     */
    public boolean exitApp = false;
    public boolean hasAppUpdateInfo = false;

    @Override
    public void initView() {
        // The AMap SDK expects these privacy flags to be set before its location client is used.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        PermissionHelper.requestPermissions(this, PermissionHelper.commonPermissions);
        WebSocketManager.getInstance().connect(false);
        registrationId = PushAgent.getInstance(activity).getRegistrationId();
        LogUtils.logError("友盟注册deviceToken：" + registrationId);
        // Stored for initData to forward to MessageActivity, so initView has to run first; it is
        // null when the intent carries no payload.
        pushMessage = (PushCustomEvent) getIntent().getSerializableExtra("pushMsgDataKey");
        hasAppUpdateInfo = getIntent().getBooleanExtra("appUpdateInfoKey", false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fragments.add(homeContainerFragment = new HomeContainerFragment());
        fragments.add(monitorFragment = new MonitorFragment());
        fragments.add(reportFragment = new ReportFragment());
        fragments.add(mineFragment = new MineFragment());

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of size minus one, here 3, keeps all four pages alive so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);

        //通知栏消息
        if(pushMessage != null){
            gotoActivityWithExtra(MessageActivity.class,"pushMsgDataKey",pushMessage);
        }
    }

    @Override
    public void initListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Maps each button to a page index; onPageSelected checking a button re-enters
                // here, and the loop settles because selecting the current page again fires no new
                // selection.
                switch (checkedId){
                    case R.id.rb_home_enterprise_main:
                        switchTab(0);
                        break;
                    case R.id.rb_monitor_enterprise_main:
                        switchTab(1);
                        break;
                    case R.id.rb_report_enterprise_main:
                        switchTab(2);
                        break;
                    case R.id.rb_mine_enterprise_main:
                        switchTab(3);
                        break;
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        radioGroup.check(R.id.rb_home_enterprise_main);
                        break;
                    case 1:
                        radioGroup.check(R.id.rb_monitor_enterprise_main);
                        break;
                    case 2:
                        radioGroup.check(R.id.rb_report_enterprise_main);
                        break;
                    case 3:
                        radioGroup.check(R.id.rb_mine_enterprise_main);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onResult(int requestCode, int resultCode, String data) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_enterprise_main;
    }

    public void switchTab(int index) {
        viewPager.setCurrentItem(index,false);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Off the home tab, a visible monitor page can consume the press by collapsing its bottom
        // sheet; otherwise checking the home button runs the radio listener, which switches to
        // page 0.
        if (viewPager.getCurrentItem() != 0) {
            if (monitorFragment != null && monitorFragment.getUserVisibleHint()
                    && monitorFragment.collapseBottomSheet()) {
                return;
            }
            radioGroup.check(R.id.rb_home_enterprise_main);
        } else {
            if(homeContainerFragment!=null && homeContainerFragment.popVehicleFragment()) return;

            // Example: a press at 10000 ms after one at 5000 ms gives 5000 > 2000, so only the
            // toast shows and the time resets; a press at 11500 ms then gives 1500 and exits.
            long timeInterval = System.currentTimeMillis() - lastBackPressTime;
            if (timeInterval > 2000) {
                showToastRes(R.string.app_exit);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                exitApp = true;
                finish();

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(exitApp){
            WebSocketManager.getInstance().disconnect();
            ActivityStack.exitApp();
        }
    }

    //事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(ModelConstants event) {
        // Any ModelConstants event logs the user out; exitApp is cleared so destroying this screen
        // leaves the WebSocket and activity stack alone.
        CacheUtils.remove(activity,"loginByEnterpriseKey");
        exitApp = false;
        //跳转到登录页
        gotoActivity(LoginRegisterActivity.class);
    }

    @Override
    public void showUpgrade(UpgradeEntity upgradeEntity) {
        if(upgradeEntity!=null && !TextUtils.isEmpty(upgradeEntity.getName())){
            // Dots are stripped and the rest parsed, so "2.6.0" gives 260, above 252 ("2.5.2"
            // stripped), and the dialog shows; other characters make Integer.valueOf throw
            // NumberFormatException.
            int newVersion = Integer.valueOf(upgradeEntity.getName().replace(".",""));
            if(newVersion>252){
                notifyMineUpdate(true);
                upgradeEntity.setLogoResId(R.mipmap.app_logo);
                new UpdateDialog(activity, upgradeEntity).show();
                return;
            }
        }
        notifyMineUpdate(false);
    }

    @Override
    public void onPresenterReady() {
        if(hasAppUpdateInfo) {
            // Runs only when the intent set appUpdateInfoKey; the result arrives in showUpgrade.
            presenter.checkUpgrade(getCurrentUserId(), "2.5.2");
        }
    }

    public void notifyMineUpdate(boolean isNewVersion){
        // mineFragment is null until initData runs, so an earlier call changes nothing.
        if(mineFragment!=null){
            mineFragment.setAboutDotVisible(isNewVersion);
        }
    }
}
