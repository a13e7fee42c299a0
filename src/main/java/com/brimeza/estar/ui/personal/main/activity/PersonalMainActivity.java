/*
 * Hosts the personal user's main screen: four tab fragments in a view pager, whose current page
 * and bottom radio group are kept in step. The user's cached default vehicle is applied first,
 * only to set up the tabs. A fresh copy is then fetched through the presenter, and
 * applyDefaultVehicle passes it to the fragments and the cache, or switches to the tram screen.
 * Push messages, upgrade checks and EventBus events lead to the same presenter calls, and
 * needRefresh decides whether a network change reloads. Closing takes two back presses, and only
 * that path disconnects the web socket and exits the app.
 */
package com.brimeza.estar.ui.personal.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.amap.api.location.AMapLocationClient;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.event.VehicleUpdateEvent;
import com.brimeza.estar.entity.personal.PushMessageEntity;
import com.brimeza.estar.ui.login.activity.LoginRegisterActivity;
import com.brimeza.estar.ui.personal.main.fragment.LifeFragment;
import com.brimeza.estar.ui.personal.main.fragment.MapFragment;
import com.brimeza.estar.ui.personal.main.fragment.MineFragment;
import com.brimeza.estar.ui.personal.main.fragment.VehicleFragment;
import com.brimeza.estar.ui.personal.vehicle.activity.MessageActivity;
import com.brimeza.estar.ui.tram.main.activity.TramMainActivity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.entity.PersonalUserEntity;
import com.brimeza.library.entity.UpgradeEntity;
import com.brimeza.library.entity.VehicleDefaultEntity;
import com.brimeza.library.entity.event.PushCustomEvent;
import com.brimeza.library.widget.NoScrollViewPager;
import com.brimeza.library.widget.dialog.UpdateDialog;
import com.umeng.message.PushAgent;
import com.zaaach.tabradiobutton.TabRadioButton;

import app.estar.websocket.WebSocketManager;
import app.fragment.BaseFragment;
import app.model.IntBox;
import app.model.ModelConstants;
import app.personal.notice.NoticeView;
import app.presenter.message.MessagePresenter;
import app.estar.base.adapter.TabPagerAdapter;
import app.util.ActivityStack;
import app.util.CacheUtils;
import app.util.LogUtils;
import app.util.PermissionHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalMainActivity extends BaseMvpActivity<MessagePresenter> implements
        NoticeView {

    @BindView(R.id.viewPager_personal_main)
    public NoScrollViewPager viewPager;
    @BindView(R.id.radioGroup_personal_main)
    public RadioGroup radioGroup;
    @BindView(R.id.rb_control_personal_main)
    public TabRadioButton rbControl;

    /**
     * Time in milliseconds of the last back press that showed the exit hint.
     */
    public long lastBackPressTime = 0L;
    /**
     * Set true only by a confirming second back press; onDestroy uses it to tell an app exit from
     * other ways of finishing.
     */
    public boolean exiting = false;
    public boolean hasUpdateInfo = false;
    public String deviceToken;
    public PushCustomEvent pushEvent;

    public List<BaseFragment> fragments = new CopyOnWriteArrayList<>();
    public TabPagerAdapter pagerAdapter;
    public VehicleFragment vehicleFragment;
    public MapFragment mapFragment;
    public LifeFragment lifeFragment;
    public MineFragment mineFragment;
    public PersonalUserEntity user;
    public VehicleDefaultEntity vehicleDefault;
    /**
     * Set true once loading starts. It is cleared by a result code of 0, a vehicle update event or
     * a push of type 10003, and while it is false a network-change event reloads the default
     * vehicle.
     */
    public boolean needRefresh = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_main;
    }

    @Override
    public void initView() {
        // Marks the location library's privacy notice as shown and agreed before any permissions
        // are requested.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);

        PermissionHelper.requestPermissions(this, PermissionHelper.commonPermissions);
        WebSocketManager.getInstance().connect(true);

        deviceToken = PushAgent.getInstance(activity).getRegistrationId();
        LogUtils.logError("友盟注册deviceToken：" + deviceToken);

        user = getPersonalUser();
        if (user != null) {
            // The cached default is stored per user; onPresenterReady applies it before the fresh
            // copy arrives.
            vehicleDefault = (VehicleDefaultEntity)
                    CacheUtils.get(this, "vehicleDefaultsKey" + user.getUserId());
        }

        // A push that launched the activity is forwarded to MessageActivity once the tabs exist;
        // the update flag decides whether onPresenterReady checks for an upgrade.
        pushEvent = (PushCustomEvent) getIntent()
                .getSerializableExtra("pushMsgDataKey");
        hasUpdateInfo = getIntent()
                .getBooleanExtra("appUpdateInfoKey", false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // List order fixes the tab indices 0 to 3 that switchTab and onPageSelected rely on.
        fragments.add(vehicleFragment = new VehicleFragment());
        fragments.add(mapFragment = new MapFragment());
        fragments.add(lifeFragment = new LifeFragment());
        fragments.add(mineFragment = new MineFragment());

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With the limit at 3, all four pages stay created, so the fragment fields can be updated
        // even when their tab is not shown.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);

        if (pushEvent != null) {
            gotoActivityWithExtra(MessageActivity.class, "pushMsgDataKey", pushEvent);
        }
    }

    @Override
    public void initListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioId) {
                // Radio group and pager drive each other. Checking a button switches the page, and
                // the page change then checks that same button again. RadioGroup ignores a check
                // of the id that is already checked, so the loop ends there.
                switch (radioId) {
                    case R.id.rb_control_personal_main:
                        switchTab(0);
                        break;
                    case R.id.rb_map_personal_main:
                        switchTab(1);
                        break;
                    case R.id.rb_life_personal_main:
                        switchTab(2);
                        break;
                    case R.id.rb_min_personal_main:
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
                switch (position) {
                    case 0:
                        radioGroup.check(R.id.rb_control_personal_main);
                        break;
                    case 1:
                        radioGroup.check(R.id.rb_map_personal_main);
                        break;
                    case 2:
                        radioGroup.check(R.id.rb_life_personal_main);
                        break;
                    case 3:
                        radioGroup.check(R.id.rb_min_personal_main);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onPresenterReady() {
        // The cached copy is applied with launched true, which only sets tab visibility; the fresh
        // copy comes back through showDefaultVehicle with launched false and updates the fragments
        // and cache.
        applyDefaultVehicle(vehicleDefault, true);
        needRefresh = true;
        presenter.loadVehicleDefaults(this, getCurrentUserId(), getMobile());
        presenter.queryPushMessages(getCurrentUserId());
        if (hasUpdateInfo) {
            // The running version is sent as a fixed string, matching the 252 threshold in
            // showUpgrade.
            presenter.checkUpgrade(getCurrentUserId(), "2.5.2");
        }
    }

    @Override
    public void showDefaultVehicle(VehicleDefaultEntity vehicleDefault) {
        applyDefaultVehicle(vehicleDefault, false);
    }

    @Override
    public void showPushMessages(List<PushMessageEntity> dataList) {
        boolean hasRedTip = false;
        // A single message with redTip 1 is enough to show the dot; an empty list hides it.
        for (PushMessageEntity data : dataList) {
            if (data != null && data.getRedTip() == 1) {
                hasRedTip = true;
                break;
            }
        }
        setRedTipVisible(hasRedTip);
    }

    @Override
    public void showUpgrade(UpgradeEntity upgrade) {
        // Version names are compared as digits with the dots removed: "2.6.0" becomes 260, which
        // is above 252, so the about dot and update dialog show; "2.5.2" gives 252, so the dot is
        // hidden.
        if (upgrade != null && !TextUtils.isEmpty(upgrade.getName())
                && Integer.valueOf(upgrade.getName().replace(".", "")) > 252) {
            mineFragment.setAboutDotVisible(true);
            upgrade.setLogoResId(R.mipmap.app_logo);
            new UpdateDialog(activity, upgrade).show();
        } else {
            mineFragment.setAboutDotVisible(false);
        }
    }

    @Override
    public void onResult(int resultCode, int requestCode, String filePath) {
        if (resultCode == 0) {
            needRefresh = false;
        }
    }
//车辆首页控制页面消息红点
    public void setRedTipVisible(boolean visible) {
        if (vehicleFragment != null) {
            vehicleFragment.updateMessageIcon(visible);
        }
        if (mineFragment != null) {
            mineFragment.setMessageDotVisible(visible);
        }
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // The first press, or any press more than 2000 ms after the last hint, shows the hint and
        // restarts the window. For example, presses at 0 and 1500 ms exit the app, while presses
        // at 0 and 2500 ms show the hint twice.
        if ((currentTime - lastBackPressTime) > 2000) {
            showToastRes(R.string.app_exit);
            lastBackPressTime = currentTime;
        } else {
            exiting = true;
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only an exit confirmed by back press disconnects the socket and clears the whole
        // activity stack; finishing to open the tram screen leaves both running.
        if (exiting) {
            WebSocketManager.getInstance().disconnect();
            ActivityStack.exitApp();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while presenter is null; onPresenterReady sends the same query as well.
        if (presenter != null) {
            presenter.queryPushMessages(getCurrentUserId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(ModelConstants event) {
        // Any event of this type logs the user out locally. The cached login is dropped, exiting
        // is cleared so onDestroy keeps the socket and the stack, and the login screen opens.
        CacheUtils.remove(activity, "loginByPersonalKey");
        exiting=false;
        gotoActivity(LoginRegisterActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(IntBox netType) {
        LogUtils.logError("网络变化NetType: " + netType.getValue());
        // Reloads only for a non-negative network value and only while needRefresh is false.
        if (netType.getValue() >= 0 && !needRefresh) {
            presenter.loadVehicleDefaults(this, getCurrentUserId(), getMobile());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(VehicleUpdateEvent event) {
        needRefresh = false;
        presenter.loadVehicleDefaults(this, getCurrentUserId(), getMobile());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(PushCustomEvent event) {
        if (event == null) return;
        LogUtils.logError("接收友盟推送title："+event.title
                +" ,msgType:"+event.msgType+" ,msgStatus:"+event.msgStatus);
        // Only message type 10003 is acted on, by reloading the default vehicle; other types are
        // just logged.
        switch (event.msgType) {
            case 10003:
                needRefresh = false;
                presenter.loadVehicleDefaults(this, getCurrentUserId(), getMobile());
                break;
        }
    }

    public void setMineRedTip(boolean hasOrder){
        if (mineFragment != null) {
            mineFragment.setOrderVisible(hasOrder);
        }
    }


    public void switchTab(int index) {
        // Switches without a scroll animation, then tells the adapter to refresh its pages.
        viewPager.setCurrentItem(index, false);
        pagerAdapter.notifyDataSetChanged();
        LogUtils.logError("release环境：2.5.2基准包202206");
    }

    private void applyDefaultVehicle(VehicleDefaultEntity vehicleDefault, boolean launched) {
        try {
            // With no default vehicle, the per-user and per-VIN cache entries are removed, the
            // cached login user loses its vehicle, and each tab receives null. This branch also
            // runs on launch when nothing was cached.
            if (vehicleDefault == null || vehicleDefault.getDefaultvehicle() == null) {
                CacheUtils.remove(this, "vehicleDefaultsKey" + getCurrentUserId());
                CacheUtils.remove(this, "vehicleColorSuffix" + getVin());
                if (user != null) {
                    user.setDefaultvehicle(null);
                    user.setVehicleUnit(null);
                    CacheUtils.put(this, "loginByPersonalKey", user);
                }
                if (vehicleFragment != null) {
                    vehicleFragment.updateVehicleInfo(null);
                }
                if (mapFragment != null) {
                    mapFragment.bindDefaultVehicle(null);
                }
                if (mineFragment != null) {
                    mineFragment.updateVehicleMenu(null);
                }
                return;
            }
            VehicleDefaultEntity.DefaultVehicle defaultvehicle = vehicleDefault.getDefaultvehicle();
            // For device type 5, fresh data opens TramMainActivity and closes this one, while the
            // cached copy on launch changes nothing.
            if (defaultvehicle.getDeviceType() == 5) {

                if (!launched) {
                    gotoActivity(TramMainActivity.class);
                    finish();
                }
                return;
            }

            // Device type 3 hides the control tab; if that tab is the current page, checking the
            // map button moves to page 1 through the radio listener.
            if (defaultvehicle.getDeviceType() == 3) {

                rbControl.setVisibility(View.GONE);
                if (viewPager.getCurrentItem() == 0) {
                    radioGroup.check(R.id.rb_map_personal_main);
                }
            } else {
                rbControl.setVisibility(View.VISIBLE);
            }
            // Only fresh data is saved to the cached user and passed to the tabs; the cached copy
            // from launch stops after setting tab visibility.
            if (!launched) {
                if (user != null) {
                    user.setDefaultvehicle(defaultvehicle);
                    user.setVehicleUnit(vehicleDefault.getVehicleUnit());
                    CacheUtils.put(this, "loginByPersonalKey", user);
                }
                if (vehicleFragment != null) {
                    vehicleFragment.updateVehicleInfo(defaultvehicle);
                }
                mapFragment.bindDefaultVehicle(defaultvehicle);
                lifeFragment.updateWashState(defaultvehicle);
                mineFragment.updateVehicleMenu(defaultvehicle);
            }
        } catch (Exception e) {
            // Any exception stops the update where it happened and is only printed.
            e.printStackTrace();
        }
    }
}
