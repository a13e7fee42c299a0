/*
 * Builds the enterprise user's profile page, where each row opens another screen or calls the
 * presenter. initData gathers the cached user, the push registration id and the cached
 * online-service list, and initView renders them onto the views that ButterKnife binds.
 * UserPresenter reports back through the PersonalView methods: showPushMessages toggles the
 * message dot, showOnlineServices fills in the service phone, showLogout returns to login, and
 * showPersonalUser leaves for a personal or tram main screen after an account switch. Push
 * messages reload whenever the fragment becomes visible, or resumes while it is visible.
 */
package com.brimeza.estar.ui.enterprise.main.fragment;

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
import com.brimeza.estar.entity.personal.PushMessageEntity;
import com.brimeza.estar.ui.enterprise.main.activity.EnterpriseMainActivity;
import com.brimeza.estar.ui.enterprise.mine.activity.SafetyActivity;
import com.brimeza.estar.ui.login.activity.LoginRegisterActivity;
import com.brimeza.estar.ui.personal.main.activity.PersonalMainActivity;
import com.brimeza.estar.ui.personal.mine.activity.AboutActivity;
import com.brimeza.estar.ui.personal.mine.activity.LicenseActivity;
import com.brimeza.estar.ui.personal.mine.activity.MallGoodsListActivity;
import com.brimeza.estar.ui.personal.mine.activity.NavigateActivity;
import com.brimeza.estar.ui.personal.mine.activity.UserInfoActivity;
import com.brimeza.estar.ui.personal.vehicle.activity.MessageActivity;
import com.brimeza.estar.ui.tram.main.activity.TramMainActivity;
import com.brimeza.library.activity.BaseWebActivity;
import com.brimeza.library.entity.EnterpriseUserEntity;
import com.brimeza.library.entity.PersonalUserEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.widget.dialog.BaseDialog;
import com.brimeza.library.widget.dialog.PromptDialog;
import com.umeng.message.PushAgent;

import app.personal.UserPresenter;
import app.fragment.BasePresenterFragment;
import app.estar.base.listener.DebouncedClickListener;
import app.util.CacheUtils;
import app.util.CommonUtils;
import app.util.ImageLoader2;
import app.util.LogUtils;
import app.view.personal.PersonalView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PersonalView so that UserPresenter can deliver its results back into these views.
 */
public class MineFragment extends BasePresenterFragment<UserPresenter> implements PersonalView {

    /**
     * Bound by MineFragment_ViewBinding, so these view fields are null before binding and again
     * after unbind.
     */
    @BindView(R.id.iv_userIcon_mine_enterprise)
    public ImageView ivUserIcon;
    @BindView(R.id.tv_userName_mine_enterprise)
    public TextView tvUserName;
    @BindView(R.id.tv_message_mine_enterprise)
    public TextView tvMessage;
    @BindView(R.id.iv_messageDot_mine_enterprise)
    public ImageView ivMessageDot;
    @BindView(R.id.tv_mall_mine_enterprise)
    public TextView tvMall;
    @BindView(R.id.tv_onlineService_mine_enterprise)
    public TextView tvOnlineService;
    @BindView(R.id.tv_safety_mine_enterprise)
    public TextView tvSafety;
    @BindView(R.id.tv_naviSetting_mine_enterprise)
    public TextView tvNaviSetting;
    @BindView(R.id.tv_about_mine_enterprise)
    public TextView tvAbout;
    @BindView(R.id.iv_aboutDot_mine_enterprise)
    public ImageView ivAboutDot;
    @BindView(R.id.tv_switch_mine_enterprise)
    public TextView tvSwitch;
    @BindView(R.id.tv_logout_mine_enterprise)
    public TextView tvLogout;
    @BindView(R.id.tv_enterprise_mine_enterprise)
    public TextView tvEnterprise;

    /**
     * Request code for the user-info page; onActivityResult refreshes the header only for this
     * code and a non-null intent.
     */
    public final int requestCode = 1011;
    public EnterpriseMainActivity mainActivity;
    public EnterpriseUserEntity userEntity;
    /**
     * Read from the per-user cache, so initView can show the stored service phone without waiting
     * for loadData.
     */
    public BasePageEntity<OnlineServiceEntity> onlineServices;
    /**
     * Read once in initData and possibly empty then, so the switch handler reads it again before
     * using it.
     */
    public String registrationId;
    public boolean aboutDotVisible;

    /**
     * 设置关于视图点提示是否可见标识
     */
    public void setAboutDotVisible(boolean tag) {
        // Kept for initView when it arrives before the views are bound; a null dot is skipped.
        aboutDotVisible = tag;
        if (ivAboutDot != null) {
            ivAboutDot.setVisibility(tag ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_enterprise;
    }

    @Override
    public void initData() {
        mainActivity = (EnterpriseMainActivity) getActivity();
        userEntity = getEnterpriseUser();
        registrationId = PushAgent.getInstance(activity).getRegistrationId();
        // The key includes the user id, so user id 42 reads "onlineServiceKey42"; a null result
        // leaves the service row's default text, because showOnlineServices ignores null.
        onlineServices = (BasePageEntity<OnlineServiceEntity>) CacheUtils.getObject(activity, "onlineServiceKey" + getUserId());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Passing true also sets the switch row's visibility from the account type, which
        // onActivityResult skips.
        refreshUserInfo(true);
        showOnlineServices(onlineServices);
        // Reapplies a flag that setAboutDotVisible may have stored before the dot view was bound.
        setAboutDotVisible(aboutDotVisible);
    }

    @Override
    public void initListener() {
        // 头像
        ivUserIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Started for a result so that onActivityResult can refresh the name and photo
                // when the page returns.
                launchActivityWithExtra(UserInfoActivity.class, requestCode, "dataTypeKey", 6);
            }
        });
        // 消息
        tvMessage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivityWithExtra(MessageActivity.class, "dataTypeKey", 1);
                // The dot is hidden as soon as the page opens; a later showPushMessages call can
                // show it again.
                ivMessageDot.setVisibility(View.GONE);
            }
        });
        // 商城
        tvMall.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivityWithExtra(MallGoodsListActivity.class, "dataTypeKey", 2);
            }
        });
        // 在线客服
        tvOnlineService.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Query parameters for the web chat URL; the visitor id and nickname are added
                // only when a user is cached.
                Map<String, Object> map = new HashMap<>();
                map.put("accountId", "YOUR_ACCOUNT_ID");
                map.put("chatId", "YOUR_CHAT_ID");
                if (userEntity != null) {
                    map.put("visitorId", userEntity.getUserId());
                    // 用户名为空时用手机号作昵称
                    map.put("nickName", TextUtils.isEmpty(userEntity.getUserName()) ?
                            userEntity.getMobile() : userEntity.getUserName());
                }
                Bundle bundle = new Bundle();
                bundle.putString("webTitleKey", "在线客服");
                bundle.putString("webUrlKey", CommonUtils.buildUrl("https://im1c5366d.7x24cc.com/phone_webChat.html", map));
                // Passes whatever phone is displayed, either the layout's own text or the one set
                // by showOnlineServices.
                bundle.putString("onlineServiceNo", tvOnlineService.getText().toString());
                startActivityWithBundle(BaseWebActivity.class, bundle);
            }
        });
        // 安全
        tvSafety.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivity(SafetyActivity.class);
            }
        });
        // 导航设置
        tvNaviSetting.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivity(NavigateActivity.class);
            }
        });
        // 关于
        tvAbout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The extra is the dot's visibility constant (View.VISIBLE or View.GONE), not a
                // boolean.
                startActivityWithExtra(AboutActivity.class, "dataTypeKey", ivAboutDot.getVisibility());
            }
        });
        // 切换
        tvSwitch.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Reads the id again when initData got an empty one, so the login call gets a
                // fresh value.
                if (TextUtils.isEmpty(registrationId)) {
                    registrationId = PushAgent.getInstance(activity).getRegistrationId();
                }
                // Logs in with the current user's id and mobile, plus the push id.
                presenter.loginByKey(activity, getUserId(), getMobile(), registrationId);
            }
        });
        // 退出登录
        tvLogout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Logout runs only on confirm; cancel and dismiss do nothing.
                new PromptDialog.PromptBuilder(activity)
                        .message("确定退出登录？")
                        .listener(new BaseDialog.OnDialogActionListener() {
                            @Override
                            public void onConfirm() {
                                // getEnterpriseUser() is dereferenced directly, so a null user
                                // throws here.
                                presenter.logout(activity, getUserId(), getEnterpriseUser().getToken());
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onDismiss() {

                            }
                        })
                        .build();
            }
        });
        // 企业信息
        tvEnterprise.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivity(LicenseActivity.class);
            }
        });

    }

    @Override
    public void loadData() {
        // Requests this user's online-service list from the presenter.
        presenter.loadOnlineServices(activity, getUserId());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The presenter can still be null if the hint arrives early; onResume also reloads while
        // the fragment is visible.
        if (isVisibleToUser && presenter != null) {
            presenter.loadPushMessages(getUserId());
        }
    }

    // 刷新用户信息
    public final void refreshUserInfo(boolean refreshSwitch) {
        userEntity = getEnterpriseUser();
        // With no cached user, the header keeps whatever it already shows.
        if (userEntity == null) return;
        tvUserName.setText(userEntity.getUserName());
        ImageLoader2.loadImageSameFallback(userEntity.getPhoto(), R.mipmap.user_icon, ivUserIcon);
        // onActivityResult passes false, which leaves the switch row as initView set it.
        if (refreshSwitch) {
            // Only account type 3 sees the switch row; with type 3 it shows, and any other value
            // hides it.
            tvSwitch.setVisibility(userEntity.getAccountType() == 3 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, such as a return without setResult data, skips the refresh.
        if (data == null) {
            return;
        }
        if (requestCode == this.requestCode) {
            refreshUserInfo(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the inherited isVisibleToUser flag is set, so a hidden fragment makes
        // no request.
        if (presenter != null && isVisibleToUser) {
            presenter.loadPushMessages(getUserId());
        }
    }

    @Override
    public void onResult(int requestCode, int resultCode, String tag) {

    }

    @Override
    public void showPushMessages(List<PushMessageEntity> messageEntities) {
        boolean isHasMessage = false;
        // The first entry with redTip 1 shows the dot: for [null, redTip 0, redTip 1] the loop
        // stops at the third entry, and an empty list hides the dot.
        for (PushMessageEntity pushMessageEntity : messageEntities) {
            if (pushMessageEntity != null && pushMessageEntity.getRedTip() == 1) {
                // 新消息
                isHasMessage = true;
                break;
            }
        }
        ivMessageDot.setVisibility(isHasMessage ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOnlineServices(BasePageEntity<OnlineServiceEntity> onlineServiceEntityBasePageEntity) {
        // Only the first record is used. A null page, null or empty records, or a blank phone
        // keeps the current text; otherwise the phone is trimmed, so " 123 " becomes "123".
        if (onlineServiceEntityBasePageEntity != null && onlineServiceEntityBasePageEntity.getRecords() != null && onlineServiceEntityBasePageEntity.getRecords().size() > 0) {
            OnlineServiceEntity entity = onlineServiceEntityBasePageEntity.getRecords().get(0);
            if (entity != null && !TextUtils.isEmpty(entity.getPhone())) {
                tvOnlineService.setText(entity.getPhone().trim());
            }
        }

    }

    @Override
    public void showLogout() {
        startActivity(LoginRegisterActivity.class);
        // Finishes the host activity so that Back does not return to the logged-out page.
        activity.finish();
    }

    /**
     * Delivered on the main thread, which performClick and the view changes below need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(NotificationLaunchAppEvent launchAppEvent) {
        LogUtils.logError("触发");
        if (launchAppEvent == null) {
            return;
        }
        // tvMessage is null before binding and after unbind, so the event is dropped then.
        if (tvMessage != null) {
            // The notification event is routed through a click on the message row, which opens
            // the message page and hides the dot.
            tvMessage.performClick();
        }
    }

    @Override
    public void showPersonalUser(PersonalUserEntity user) {
        if (user == null) {
            return;
        }
        // A default vehicle whose device type is not 5 leads to the personal main screen; no
        // default vehicle, or device type 5, leads to the tram main screen.
        startActivity(user.getDefaultvehicle() != null && user.getDefaultvehicle().getDeviceType() != 5 ?
                PersonalMainActivity.class : TramMainActivity.class);
        // mainActivity is the host captured in initData; finishing it closes the enterprise screen
        // after the new one starts.
        mainActivity.finish();
    }
}
