/*
 * Drives the personal account tab. It binds its entry views and fills them from the signed-in
 * user, the default vehicle and an online-service page that is cached or freshly loaded. Each tap
 * goes either to another screen or to the presenter. initView relies on initData having already
 * read the cached page and the user, and loadData then asks the presenter for service data, which
 * comes back through the OnlineServiceView callbacks near the end. userEntity and
 * pushRegistrationId are shared between the refresh paths and the click handlers, and three
 * request codes tie launched screens to onActivityResult.
 */
package com.brimeza.estar.ui.personal.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.event.NotificationLaunchAppEvent;
import com.brimeza.estar.entity.personal.OnlineServiceEntity;
import com.brimeza.estar.ui.enterprise.main.activity.EnterpriseMainActivity;
import com.brimeza.estar.ui.login.activity.LoginRegisterActivity;
import com.brimeza.estar.ui.personal.main.activity.PersonalMainActivity;
import com.brimeza.estar.ui.personal.mine.activity.AboutActivity;
import com.brimeza.estar.ui.personal.mine.activity.AccountActivity;
import com.brimeza.estar.ui.personal.mine.activity.FeedbackActivity;
import com.brimeza.estar.ui.personal.mine.activity.FlowActivity;
import com.brimeza.estar.ui.personal.mine.activity.LicenseActivity;
import com.brimeza.estar.ui.personal.mine.activity.MallGoodsListActivity;
import com.brimeza.estar.ui.personal.mine.activity.NavigateActivity;
import com.brimeza.estar.ui.personal.mine.activity.OrderActivity;
import com.brimeza.estar.ui.personal.mine.activity.SynchronizeActivity;
import com.brimeza.estar.ui.personal.mine.activity.UserInfoActivity;
import com.brimeza.estar.ui.personal.mine.activity.VehicleListActivity;
import com.brimeza.estar.ui.personal.mine.activity.VehicleScanActivity;
import com.brimeza.estar.ui.personal.vehicle.activity.MessageActivity;
import com.brimeza.library.activity.BaseWebActivity;
import com.brimeza.library.entity.EnterpriseUserEntity;
import com.brimeza.library.entity.PersonalUserEntity;
import com.brimeza.library.entity.VehicleDefaultEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.widget.dialog.BaseDialog;
import com.brimeza.library.widget.dialog.PromptDialog;
import com.umeng.message.PushAgent;

import app.mall.order.OnlineServiceView;
import app.mall.presenter.UserPresenter;
import app.fragment.BasePresenterFragment;
import app.estar.base.listener.DebouncedClickListener;
import app.util.CacheUtils;
import app.util.CommonUtils;
import app.util.ImageLoader2;
import app.util.PermissionHelper;
import app.permission.PermissionCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人-我的窝
 */
public class MineFragment extends BasePresenterFragment<UserPresenter> implements OnlineServiceView {
    /**
     * These view fields are filled by the binding class and set back to null on unbind, which is
     * why some setters below check for null.
     */
    @BindView(R.id.iv_scan_mine_personal)
    public ImageView ivScan;
    @BindView(R.id.iv_userIcon_mine_personal)
    public ImageView ivUserIcon;
    @BindView(R.id.tv_userName_mine_personal)
    public TextView tvUserName;
    @BindView(R.id.tv_vehicle_mine_personal)
    public TextView tvVehicle;
    @BindView(R.id.tv_flow_mine_personal)
    public TextView tvFlow;
    @BindView(R.id.tv_message_mine_personal)
    public TextView tvMessage;
    @BindView(R.id.iv_messageDot_mine_personal)
    public ImageView ivMessageDot;
    @BindView(R.id.tv_mall_mine_personal)
    public TextView tvMall;
    @BindView(R.id.tv_onlineService_mine_personal)
    public TextView tvOnlineService;
    @BindView(R.id.tv_naviSetting_mine_personal)
    public TextView tvNaviSetting;
    @BindView(R.id.tv_order_mine_personal)
    public TextView tvOrder;
    @BindView(R.id.tv_feedback_mine_personal)
    public TextView tvFeedback;
    @BindView(R.id.iv_feedbackDot_mine_personal)
    public ImageView ivFeedbackDot;
    @BindView(R.id.tv_synchronize_mine_personal)
    public TextView tvSynchronize;
    @BindView(R.id.tv_about_mine_personal)
    public TextView tvAbout;
    @BindView(R.id.iv_aboutDot_mine_personal)
    public ImageView ivAboutDot;
    @BindView(R.id.tv_logout_mine_personal)
    public TextView tvLogout;
    @BindView(R.id.tv_enterprise_mine_personal)
    public TextView tvEnterprise;
    @BindView(R.id.tv_switch_mine_personal)
    public TextView tvSwitch;
    @BindView(R.id.tv_account_mine_personal)
    public TextView tvAccount;

    /**
     * Host activity, cast in initData; the message tap uses it to hide the red tip.
     */
    public PersonalMainActivity mainActivity;
    /**
     * Signed-in user, read in initData and read again after the user-info screen returns or on the
     * online-service tap; while it is null, updateUserInfo and the visibility refresh do nothing.
     */
    public PersonalUserEntity userEntity;
    /**
     * Online-service page read from the cache in initData, keyed by "onlineServiceKey" plus the
     * user id.
     */
    public BasePageEntity<OnlineServiceEntity> onlineServicePage;
    /**
     * Push registration id taken in initData; the switch tap fetches it again if it is still
     * empty.
     */
    public String pushRegistrationId;

    /**
     * Request codes that let onActivityResult tell which launched screen replied, so they must
     * stay distinct.
     */
    public final int requestUserInfo = 1011, requestScan = 1012, requestFeedback = 1013;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_personal;
    }

    @Override
    public void initData() {
        // Assumes the host is PersonalMainActivity; any other host makes this cast throw.
        mainActivity = (PersonalMainActivity) getActivity();
        userEntity = getPersonalUser();
        pushRegistrationId = PushAgent.getInstance(activity).getRegistrationId();

        // 本地缓存在线客服
        onlineServicePage = (BasePageEntity<OnlineServiceEntity>) CacheUtils.readObject(activity, "onlineServiceKey"
                + getUserId());
    }

    /**
     * 功能显示隐藏
     */
    public final void updateFlowVisibility(boolean flag) {
        // Flow and synchronize always share one visibility: VISIBLE when flag is true, GONE
        // otherwise, so hidden entries take no space.
        tvFlow.setVisibility(flag ? View.VISIBLE : View.GONE);
        tvSynchronize.setVisibility(flag ? View.VISIBLE : View.GONE);
    }


    public void setMessageDotVisible(boolean visible) {
        // Does nothing once the views are unbound and the dot is null.
        if (ivMessageDot != null) {
            ivMessageDot.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void updateVehicleMenu(VehicleDefaultEntity.DefaultVehicle defaultVehicle) {
        // Skips menu updates while the fragment is not visible; setUserVisibleHint redoes them
        // when the tab shows.
        if (!isVisibleToUser) return;

        // Example: device type 3 or 4 shows flow and synchronize; type 2, or no default vehicle,
        // hides both.
        updateFlowVisibility(defaultVehicle != null && (defaultVehicle.getDeviceType() == 3 ||
                defaultVehicle.getDeviceType() == 4));

        // The order entry appears only when the default vehicle is marked as a wash user.
        setOrderVisible(defaultVehicle != null && defaultVehicle.isWashUser());

        // Passing false refreshes the name and avatar but leaves the switch entry's visibility as
        // it is.
        updateUserInfo(false);
    }

    public void setOrderVisible(boolean visible) {
        tvOrder.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新用户信息
     */
    public final void updateUserInfo(boolean token) {
        // With no user, the name, avatar and switch views keep their current state.
        if (userEntity == null) return;

        tvUserName.setText(userEntity.getUserName());
        ImageLoader2.loadImageSameFallback(userEntity.getPhoto(),
                R.mipmap.user_icon, ivUserIcon);
        // Only a token refresh touches the switch entry: account type 3 shows it and any other
        // type hides it.
        if (token) tvSwitch.setVisibility(userEntity.getAccountType() == 3 ?
                View.VISIBLE : View.GONE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // 设置在线客服
        showOnlineServices(onlineServicePage);

        // Applies the vehicle-dependent entries now, or returns early if the tab is not yet
        // visible.
        updateVehicleMenu(getDefaultVehicle());
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        // Super is called before any early return, so the base class sees every hint.
        super.setUserVisibleHint(isUserVisible);

        // Refreshes only when the tab becomes visible while resumed, with a presenter and a
        // signed-in user; any other hint does nothing.
        if (!isUserVisible || !isResumed() || presenter == null || userEntity == null) return;

        updateVehicleMenu(getDefaultVehicle());
        // Asks the presenter to log in again with the stored user id and mobile each time the tab
        // is shown.
        presenter.login(userEntity.getUserId(), userEntity.getMobile());
    }

    @Override
    public void loadData() {
        // 获取在线客服
        presenter.loadOnlineService(activity, getUserId());

        // Passing true also sets the switch entry from the account type.
        updateUserInfo(true);
    }

    @Override
    public void initListener() {

        // 扫车ID
        ivScan.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Camera permission is requested on every tap; the scanner opens only when
                // permission is granted, and a denial shows a toast instead.
                PermissionHelper.requestCamera(activity, new PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode) {
                        super.onGranted(requestCode);
                        // Started under requestScan so onActivityResult can read the scanned
                        // value.
                        startActivityForResult(VehicleScanActivity.class, requestScan);
                    }

                    @Override
                    public void onDenied(int requestCode, List<String> deniedPermissions) {
                        super.onDenied(requestCode, deniedPermissions);
                        showToastResId(R.string.permissions_camera);
                    }
                });
            }
        });

        // 个人信息
        ivUserIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Started under requestUserInfo with type 1 so the user is read again when the
                // screen returns.
                launchActivityWithExtra(UserInfoActivity.class, requestUserInfo,
                        "dataTypeKey", 1);
            }
        });

        // 我的爱车
        tvVehicle.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivityWithExtra(VehicleListActivity.class, "dataTypeKey", 0);
            }
        });

        // 流水账
        tvFlow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivity(FlowActivity.class);
            }
        });

        // 消息
        tvMessage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivityWithExtra(MessageActivity.class, "dataTypeKey", 0);
                // Opening messages also hides the main activity's red tip.
                mainActivity.setRedTipVisible(false);
            }
        });

        // 商城
        tvMall.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivityWithExtra(MallGoodsListActivity.class, "dataTypeKey", 1);
            }
        });

        // 在线客服
        tvOnlineService.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Reads the user again at tap time, which also updates the shared field, so the
                // chat opens with the current identity.
                userEntity = getPersonalUser();
                Map<String, Object> map = new HashMap<>();
                map.put("accountId", "YOUR_ACCOUNT_ID");
                map.put("chatId", "YOUR_CHAT_ID");
                // Without a user, the URL carries only the account and chat ids.
                if (userEntity != null) {
                    map.put("visitorId", userEntity.getUserId());
                    // The nickname falls back to the mobile number when the user name is empty.
                    map.put("nickName", TextUtils.isEmpty(userEntity.getUserName()) ?
                            userEntity.getMobile() : userEntity.getUserName());
                }

                Bundle bundle = new Bundle();
                bundle.putString("webTitleKey", "在线客服");
                bundle.putString("webUrlKey", CommonUtils.
                        buildUrl("https://im.7x24cc.com/phone_webChat.html", map));
                // Passes the number currently shown, which is either the service phone set by
                // showOnlineServices or the layout's text.
                bundle.putString("onlineServiceNo", tvOnlineService.getText().toString());
                startActivityWithBundle(BaseWebActivity.class, bundle);
            }
        });

        // 导航设置
        tvNaviSetting.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivity(NavigateActivity.class);
            }
        });

        // 我的订单
        tvOrder.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivity(OrderActivity.class);
            }
        });

        // 反馈
        tvFeedback.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Started under requestFeedback so the returned count can update the feedback dot.
                startActivityForResult(FeedbackActivity.class, requestFeedback);
            }
        });

        // 数据同步
        tvSynchronize.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivity(SynchronizeActivity.class);
            }
        });

        // 关于
        tvAbout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Passes the about dot's visibility constant as the type extra: View.VISIBLE (0)
                // or View.GONE (8).
                startActivityWithExtra(AboutActivity.class, "dataTypeKey",
                        ivAboutDot.getVisibility());
            }
        });

        // 退出登录
        tvLogout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Only onConfirm acts; cancel and dismiss do nothing.
                new PromptDialog.PromptBuilder(activity)
                        .message("确定退出登录？")
                        .listener(new BaseDialog.OnDialogActionListener() {
                            @Override
                            public void onConfirm() {
                                // The logout request reads getPersonalUser() twice, so a null user
                                // here throws.
                                presenter.logout(activity,
                                        getPersonalUser().getUserId(), getPersonalUser().getToken());
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onDismiss() {

                            }
                        }).build();
            }
        });

        // 企业服务
        tvEnterprise.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivity(LicenseActivity.class);
            }
        });

        // 切换
        tvSwitch.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // 修改推送id
                if (TextUtils.isEmpty(pushRegistrationId))
                    pushRegistrationId = PushAgent.getInstance(activity)
                            .getRegistrationId();
                // Sends the user id, the mobile and the registration id, which is fetched again
                // just above if it was still empty.
                presenter.loginByEnterprise(activity, getUserId(),
                        getMobile(), pushRegistrationId);
            }
        });

        // 账户中心
        tvAccount.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivity(AccountActivity.class);
            }
        });
    }

    /**
     * Left empty, so results reported here change nothing on this screen.
     */
    @Override
    public void onResult(int requestCode, int resultCode, String msg) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //无数据
        if (data == null) return;

        // Only non-null result data reaches these branches, which are chosen by request code.
        if (requestCode == requestScan) {
            String VIN = data.getStringExtra("dataKey");
            // An empty scanned value is ignored; a non-empty one is shown as a toast.
            if (TextUtils.isEmpty(VIN))
                return;
            showToast(VIN);
        } else if (requestCode == requestUserInfo) {
            // The user-info screen may have changed the user, so it is reloaded before the name
            // and avatar are refreshed.
            userEntity = getPersonalUser();
            updateUserInfo(false);
        } else if (requestCode == requestFeedback) {
            // A missing count defaults to 0, which hides the feedback dot; 1 or more shows it.
            int count = data.getIntExtra("dataTypeKey", 0);
            ivFeedbackDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(NotificationLaunchAppEvent event) {
        // A null event is ignored.
        if (event == null) return;
        // A notification launch clicks the message entry view, only if the view is still bound.
        if (tvMessage != null) tvMessage.performClick();
    }

    @Override
    public void showOnlineServices(BasePageEntity<OnlineServiceEntity> data) {
        // Needs at least one record; only the first record's phone is used.
        if (data == null || data.getRecords() == null || data.getRecords().size() <= 0)
            return;
        OnlineServiceEntity onlineService = data.getRecords().get(0);
        if (onlineService == null || TextUtils.isEmpty(onlineService.getPhone()))
            return;
        // The phone is trimmed, so " 400 " shows as "400"; an empty phone returns early and keeps
        // the previous text.
        tvOnlineService.setText(onlineService.getPhone().trim());
    }

    @Override
    public void showEnterpriseUser(EnterpriseUserEntity userEntity) {
        // A null enterprise user leaves the personal screen open.
        if (userEntity == null)
            return;

        // Opens the enterprise home and finishes the host activity.
        startActivity(EnterpriseMainActivity.class);
        activity.finish();
    }

    @Override
    public void showServiceError() {
        // On a service error, opens the login screen and finishes the host activity.
        startActivity(LoginRegisterActivity.class);
        activity.finish();
    }

    @Override
    public void showCount(Integer count) {
        // Same rule as the feedback result: a positive count shows the dot and zero or less hides
        // it.
        ivFeedbackDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void setAboutDotVisible(boolean visible) {
        // Like setMessageDotVisible, this does nothing once the dot has been unbound.
        if (ivAboutDot != null) {
            ivAboutDot.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

}
