/*
 * Hosts the main vehicle screen as three pages in a `NoScrollViewPager`, with a `RadioGroup` kept
 * in step with the pager in both directions. `initView` prepares the location privacy flags,
 * permissions, the WebSocket link and the push token, and reads the cached default vehicle and
 * intent extras. `initData` and `onPresenterReady` then use those values. `onPresenterReady` first
 * applies the cached vehicle and then asks the presenter for fresh data, which comes back through
 * `showDefaultVehicle`. `applyDefaultVehicle` sets the skin, updates the cached user and the three
 * fragments, or moves to the personal screen. The shared `refreshPending` flag stops
 * network-change events from starting a reload while one is already pending. Pressing Back twice
 * within two seconds sets `exiting`, and `onDestroy` then closes the WebSocket and exits the whole
 * app.
 */
package com.brimeza.estar.ui.tram.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.amap.api.location.AMapLocationClient;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.event.TramUpdateEvent;
import com.brimeza.estar.entity.personal.PushMessageEntity;
import com.brimeza.estar.ui.login.activity.LoginRegisterActivity;
import com.brimeza.estar.ui.personal.main.activity.PersonalMainActivity;
import com.brimeza.estar.ui.personal.vehicle.activity.MessageActivity;
import com.brimeza.estar.ui.tram.main.fragment.MapFragment;
import com.brimeza.estar.ui.tram.main.fragment.MineFragment;
import com.brimeza.estar.ui.tram.main.fragment.TramFragment;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.entity.PersonalUserEntity;
import com.brimeza.library.entity.UpgradeEntity;
import com.brimeza.library.entity.VehicleDefaultEntity;
import com.brimeza.library.entity.event.PushCustomEvent;
import com.brimeza.library.widget.NoScrollViewPager;
import com.brimeza.library.widget.dialog.UpdateDialog;
import com.umeng.message.PushAgent;

import app.estar.base.adapter.TabPagerAdapter;
import app.model.IntBox;
import app.model.ModelConstants;
import app.fragment.BaseFragment;
import app.util.ActivityStack;
import app.util.CacheUtils;
import app.util.LogUtils;
import app.util.PermissionHelper;
import app.presenter.message.MessagePresenter;
import app.personal.notice.NoticeView;
import app.estar.websocket.WebSocketManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.SkinCompatManager;
import skin.support.annotation.Skinable;

@Skinable
public class TramMainActivity extends BaseMvpActivity<MessagePresenter> implements NoticeView {
    /**
     * Starts at 0, so the first Back press always finds more than 2000 ms elapsed and only shows
     * the toast.
     */
    public long lastBackPressTime = 0;
    /**
     * Only a confirmed double Back sets this; `onDestroy` tears down the app only when it is true.
     */
    public boolean exiting = false;
    @BindView(R.id.viewPager_tram_main)
    public NoScrollViewPager viewPager;
    @BindView(R.id.radioGroup_tram_main)
    public RadioGroup radioGroup;

    public PersonalUserEntity personalUser;
    public VehicleDefaultEntity vehicleDefault;
    public String deviceToken;
    public PushCustomEvent pushMsg;
    public boolean hasAppUpdate = false;


    public TramFragment tramFragment;
    public MapFragment mapFragment;
    public MineFragment mineFragment;
    public List<BaseFragment> fragments = new ArrayList<>();
    public TabPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tram_main;
    }

    @Override
    public void initView() {
        // Tells the location SDK, with all flags true, that the privacy notice was shown and
        // accepted.
        AMapLocationClient.updatePrivacyShow(this,true,true);
        AMapLocationClient.updatePrivacyAgree(this,true);
        // 验证权限
        PermissionHelper.requestPermissions(this, PermissionHelper.commonPermissions);
        // 建立长连接
        WebSocketManager.getInstance().connect(true);
        // 友盟推送Token
        deviceToken = PushAgent.getInstance(activity).getRegistrationId();
        LogUtils.logError("友盟注册deviceToken：" + deviceToken);
        // 默认车辆
        personalUser = getPersonalUser();
        if (personalUser != null) {
            // The cache key is "vehicleDefaultsKey" plus the user id. With no logged-in user,
            // `vehicleDefault` stays null, and `onPresenterReady` then takes the clearing branch
            // of `applyDefaultVehicle`.
            vehicleDefault = (VehicleDefaultEntity) CacheUtils.getObject(this, "vehicleDefaultsKey" + personalUser.getUserId());
        }
        // 推送消息
        pushMsg = (PushCustomEvent) getIntent().getSerializableExtra("pushMsgDataKey");
        // 更新
        hasAppUpdate = getIntent().getBooleanExtra("appUpdateInfoKey", false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The order of adding fixes the page indexes 0, 1 and 2 that `switchTab` and
        // `onPageSelected` rely on.
        fragments.add(tramFragment = new TramFragment());
        fragments.add(mapFragment = new MapFragment());
        fragments.add(mineFragment = new MineFragment());
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With three pages the limit is 2, so every page stays attached and the three fragment
        // references stay usable for updates.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        // 跳转消息界面
        if (pushMsg != null) {
            gotoActivityWithExtra(MessageActivity.class, "pushMsgDataKey", pushMsg);
        }
    }

    @Override
    public void initListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio button to its page index; unknown ids are ignored.
                switch (checkedId) {
                    case R.id.rb_control_tram_main:
                        switchTab(0);
                        break;
                    case R.id.rb_map_tram_main:
                        switchTab(1);
                        break;
                    case R.id.rb_min_tram_main:
                        switchTab(2);
                        break;
                    default:
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Checking a button fires the checked-change listener above, which calls
                // `switchTab` with the page that is already current.
                switch (position) {
                    case 0:
                        radioGroup.check(R.id.rb_control_tram_main);
                        break;
                    case 1:
                        radioGroup.check(R.id.rb_map_tram_main);
                        break;
                    case 2:
                        radioGroup.check(R.id.rb_min_tram_main);
                        break;
                    default:
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * With `cacheOnly` true, a cached vehicle of device type 5 only sets the skin, and other types
     * do nothing. A null cache entry still clears everything. `refreshPending` is raised before
     * the server load so that `onSubscribeEvent(IntBox)` does not start a second load until
     * `onResult` with tag 0 clears it.
     */
    @Override
    public void onPresenterReady() {
        // 默认车辆
        applyDefaultVehicle(vehicleDefault, true);
        // 后台获取默认车辆数据
        refreshPending = true;
        presenter.loadVehicleDefaults(this, getCurrentUserId(), getMobile());
        // 消息红点
        presenter.queryPushMessages(getCurrentUserId());
        // 检查更新
        if (hasAppUpdate) {
            // The version string passed here matches the 252 used in `showUpgrade`.
            presenter.checkUpgrade(getCurrentUserId(), "2.5.2");
        }
    }

    @Override
    public void showPushMessages(List<PushMessageEntity> records) {
        // Becomes true at the first non-null record whose `redTip` is 1; an empty list gives false
        // and hides both dots.
        boolean hasTip = false;
        for (PushMessageEntity item : records) {
            if (item != null && item.getRedTip() == 1) {
                hasTip = true;
                break;
            }
        }
        setRedTipVisible(hasTip);
    }

    @Override
    public void showDefaultVehicle(VehicleDefaultEntity entity) {
        // Server data goes through with `cacheOnly` false, so fragments update and a non-type-5
        // vehicle leads to the redirect.
        applyDefaultVehicle(entity, false);
    }

    @Override
    public void showUpgrade(UpgradeEntity version) {
        // 252 为当前版本 2.5.2 去掉点号后的值
        if (version != null && !TextUtils.isEmpty(version.getName())
                && Integer.valueOf(version.getName().replace(".", "")) > 252) {
            // For example, the name "2.6.0" becomes 260, which is above 252, so the About dot
            // shows and the dialog opens. A name that still holds non-digits after the dots are
            // removed makes `Integer.valueOf` throw.
            mineFragment.setAboutDotVisible(true);
            // 弹出更新对话框
            version.setLogoResId(R.mipmap.app_logo_light);
            new UpdateDialog(activity, version).show();
            return;
        }
        // Reached when the version is null, has an empty name, or is 252 or lower, such as
        // "2.5.2".
        mineFragment.setAboutDotVisible(false);
    }

    /**
     * Shared between `onPresenterReady`, `onResult` and the event handlers; see the reload rules
     * there.
     */
    public boolean refreshPending = false;

    @Override
    public void onResult(int actionTag, int resultCode, String msg) {
        // Only action tag 0 is handled; every other tag is ignored.
        switch (actionTag) {
            case 0:
                refreshPending = false;
                break;
            default:
        }
    }

    /**
     * 主页切换
     */
    public void switchTab(int position) {
        // Jumps without animation; the adapter is then told its data changed so it refreshes its
        // pages.
        viewPager.setCurrentItem(position, false);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * 应用默认车辆
     *
     * @param entity 默认车辆
     */
    public final void applyDefaultVehicle(final VehicleDefaultEntity entity, boolean cacheOnly) {
        // Handles three cases. With no vehicle, it clears the caches, the user's vehicle and the
        // fragments, and resets to the empty skin. With device type 5, it applies the "light" skin
        // and, for server data, updates the user and fragments. With any other type and server
        // data, it opens the personal screen and closes this one. Any exception is printed and
        // swallowed, so a failing fragment update leaves the remaining steps undone without
        // crashing.
        try {
            if (entity == null || entity.getDefaultvehicle() == null) {
                // 移除缓存
                CacheUtils.remove(this, "vehicleDefaultsKey" + getCurrentUserId());
                // This key is built from `getVin()`, the other from the current user id.
                CacheUtils.remove(this, "vehicleColorSuffix" + getVin());
                // 设置用户Tram车辆为空
                if (personalUser != null) {
                    personalUser.setDefaultvehicle(null);
                    personalUser.setVehicleUnit(null);
                    // The updated user is re-saved under "loginByPersonalKey", the same key the
                    // logout handler removes.
                    CacheUtils.putObject(this, "loginByPersonalKey", personalUser);
                }
                // 更新Fragment布局
                if (tramFragment != null) {
                    tramFragment.updateVehicle(null);
                }
                if (mapFragment != null) {
                    mapFragment.setVehicle(null);
                }
                if (mineFragment != null) {
                    mineFragment.refreshUserInfo();
                }
                // 状态栏颜色
                setLightStatusBar(true);
                // 皮肤后缀
                skinSuffix = "";
                CacheUtils.put(activity, "skinSuffixKey", skinSuffix);
                // An empty suffix loads the skin with no suffix, matching the value just cached
                // under "skinSuffixKey".
                SkinCompatManager.getInstance().loadSkin(skinSuffix, 1);
            } else {
                // 存在绑定车辆
                VehicleDefaultEntity.DefaultVehicle vehicle = entity.getDefaultvehicle();
                // 判断车机类型
                if (vehicle.getDeviceType() == 5) {
                    // The skin is applied even when `cacheOnly` is true, so the cached vehicle
                    // sets the look before the server replies.
                    setLightStatusBar(false);
                    // 皮肤后缀
                    skinSuffix = "light";
                    CacheUtils.put(activity, "skinSuffixKey", skinSuffix);
                    SkinCompatManager.getInstance().loadSkin(skinSuffix, 1);
                    // 更新Fragment布局
                    if (!cacheOnly) {
                        // 设置用户Tram车辆
                        if (personalUser != null) {
                            personalUser.setDefaultvehicle(vehicle);
                            personalUser.setVehicleUnit(entity.getVehicleUnit());
                            CacheUtils.putObject(this, "loginByPersonalKey", personalUser);
                        }
                        // Tram
                        if (tramFragment != null) {
                            tramFragment.updateVehicle(vehicle);
                        }
                        if (mapFragment != null) {
                            mapFragment.setVehicle(vehicle);
                        }
                        if (mineFragment != null) {
                            mineFragment.refreshUserInfo();
                        }
                    }
                } else {
                    // The redirect happens only for server results, never from the cached entry
                    // alone.
                    if (!cacheOnly) {
                        // 跳转个人APP界面
                        gotoActivity(PersonalMainActivity.class);
                        finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消息红点
     */
    public void setRedTipVisible(boolean visible) {
        // Each fragment is null-checked, so calls before `initData` creates them do nothing.
        if (tramFragment != null) {
            tramFragment.updateMessageIcon(visible);
        }
        if (mineFragment != null) {
            mineFragment.setMessageDotVisible(visible);
        }
    }

    @Override
    public void onBackPressed() {
        long currTime = System.currentTimeMillis();
        // For example, presses at 10000 ms and 11500 ms differ by 1500, so the app exits. Presses
        // at 10000 ms and 12500 ms show the toast again and restart the window.
        if ((currTime - lastBackPressTime) > 2000) {
            showToastRes(R.string.app_exit);
            lastBackPressTime = currTime;
        } else {
            // 关闭
            exiting = true;
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // 退出
        super.onDestroy();
        // Other ways of finishing, such as the redirect to the personal screen, leave `exiting`
        // false and keep the WebSocket and other activities alive.
        if (exiting) {
            WebSocketManager.getInstance().disconnect();
            ActivityStack.exitApp();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 消息红点
        if (presenter != null) {
            // Re-queries the red-dot state each time the screen returns to the front; the call is
            // skipped while `presenter` is still null.
            presenter.queryPushMessages(getCurrentUserId());
        }
    }

    /**
     * 网络变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(IntBox intBox) {
        LogUtils.logError("网络变化NetType: " + intBox.getValue());
        // Reloads only for non-negative values and only when no load is pending.
        if (intBox.getValue() >= 0 && !refreshPending) {
            presenter.loadVehicleDefaults(this, getCurrentUserId(), getMobile());
        }
    }

    /**
     * 接收tram事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(TramUpdateEvent event) {
        // Clears the pending flag and reloads regardless of network state.
        refreshPending = false;
        presenter.loadVehicleDefaults(this, getCurrentUserId(), getMobile());
    }

    /**
     * 接收通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(PushCustomEvent event) {
        if (event == null) return;
        LogUtils.logError("接收友盟推送title：" + event.title + " ,msgType:" + event.msgType + " ,msgStatus:" + event.msgStatus);
        // Only `msgType` 10003 triggers a reload; all other push types are only logged.
        switch (event.msgType) {
            case 10003:
                refreshPending = false;
                presenter.loadVehicleDefaults(this, getCurrentUserId(), getMobile());
                break;
            default:
        }
    }

    /**
     * 注销登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(ModelConstants event) {
        // Removes the cached user and resets `exiting`, so a later `onDestroy` does not exit the
        // app; this handler does not itself finish the activity.
        CacheUtils.remove(activity, "loginByPersonalKey");
        exiting = false;
        gotoActivity(LoginRegisterActivity.class);
    }
}
