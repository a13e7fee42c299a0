/*
 * Shows the personal page hosted by TramMainActivity: the user's name and avatar, entry points to
 * the vehicle, message, mall, online service, feedback, navigation, about, enterprise, account and
 * logout screens, and a switch to the enterprise side. initData reads the stored user, the push
 * registration id and the cached online-service page. initView shows that cache, and loadData asks
 * the UserPresenter for fresh online-service data and redraws the user views. The presenter
 * answers through the OnlineServiceView callbacks, and screens started for a result answer through
 * onActivityResult, matched by the three request codes. userEntity is reloaded from the stored
 * personal user on resume, on an online-service tap and when the user info screen returns.
 */
package com.brimeza.estar.ui.tram.main.fragment;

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
import com.brimeza.estar.ui.personal.mine.activity.AboutActivity;
import com.brimeza.estar.ui.personal.mine.activity.AccountActivity;
import com.brimeza.estar.ui.personal.mine.activity.FeedbackActivity;
import com.brimeza.estar.ui.personal.mine.activity.LicenseActivity;
import com.brimeza.estar.ui.personal.mine.activity.MallGoodsListActivity;
import com.brimeza.estar.ui.personal.mine.activity.NavigateActivity;
import com.brimeza.estar.ui.personal.mine.activity.UserInfoActivity;
import com.brimeza.estar.ui.personal.mine.activity.VehicleListActivity;
import com.brimeza.estar.ui.personal.mine.activity.VehicleScanActivity;
import com.brimeza.estar.ui.personal.vehicle.activity.MessageActivity;
import com.brimeza.estar.ui.tram.main.activity.TramMainActivity;
import com.brimeza.library.activity.BaseWebActivity;
import com.brimeza.library.entity.EnterpriseUserEntity;
import com.brimeza.library.entity.PersonalUserEntity;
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

public class MineFragment extends BasePresenterFragment<UserPresenter> implements OnlineServiceView {

    @BindView(R.id.iv_scan_mine_tram)
    public ImageView ivScan;
    @BindView(R.id.iv_userIcon_mine_tram)
    public ImageView ivUserIcon;
    @BindView(R.id.tv_userName_mine_tram)
    public TextView tvUserName;
    @BindView(R.id.tv_vehicle_mine_tram)
    public TextView tvVehicle;
    @BindView(R.id.tv_message_mine_tram)
    public TextView tvMessage;
    @BindView(R.id.iv_messageDot_mine_tram)
    public ImageView ivMessageDot;
    @BindView(R.id.tv_mall_mine_tram)
    public TextView tvMall;
    @BindView(R.id.tv_onlineService_mine_tram)
    public TextView tvOnlineService;
    @BindView(R.id.tv_naviSetting_mine_tram)
    public TextView tvNaviSetting;
    @BindView(R.id.tv_feedback_mine_tram)
    public TextView tvFeedback;
    @BindView(R.id.iv_feedbackDot_mine_tram)
    public ImageView ivFeedbackDot;
    @BindView(R.id.tv_about_mine_tram)
    public TextView tvAbout;
    @BindView(R.id.iv_aboutDot_mine_tram)
    public ImageView ivAboutDot;
    @BindView(R.id.tv_logout_mine_tram)
    public TextView tvLogout;
    @BindView(R.id.tv_enterprise_mine_tram)
    public TextView tvEnterprise;
    @BindView(R.id.tv_switch_mine_tram)
    public TextView tvSwitch;
    @BindView(R.id.tv_account_mine_tram)
    public TextView tvAccount;
    public PersonalUserEntity userEntity;
    public TramMainActivity tramMainActivity;
    public final int requestUserInfo = 1011;
    public final int requestScan = 1012;
    public final int requestFeedback = 1013;
    public BasePageEntity<OnlineServiceEntity> onlineServices;
    public String registrationId;

    /**
     * 设置关于提示点是否可见
     */
    public void setAboutDotVisible(boolean visible) {
        // The view is null before binding and after unbind, so the host may call this at any time
        // without a crash.
        if (ivAboutDot != null) {
            ivAboutDot.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置消息提示点是否可见
     */
    public void setMessageDotVisible(boolean visible) {
        // Same null guard as the about dot, for calls made while the views are not bound.
        if (ivMessageDot != null) {
            ivMessageDot.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo() {
        // isPresenterInitSuccess comes from the base fragment; before it is set the views are not
        // ready, so the call is skipped.
        if (!isPresenterInitSuccess) {
            return;
        }
        updateUserViews(true);
    }

    /**
     * Does nothing without a user. needUpdateVehicle decides whether the switch and scan entries
     * are recomputed as well as the name and avatar; the user info result passes false so only the
     * name and avatar change.
     */
    public final void updateUserViews(boolean needUpdateVehicle) {
        if (userEntity == null) {
            return;
        }
        tvUserName.setText(userEntity.getUserName());
        ImageLoader2.loadImageSameFallback(userEntity.getPhoto(), R.mipmap.user_icon_light, ivUserIcon);

        if (needUpdateVehicle) {
            // The switch entry shows only for account type 3 with no default vehicle. For example,
            // type 3 with a null default vehicle shows both the switch and the scan icon, while
            // type 3 with a vehicle hides both.
            tvSwitch.setVisibility(userEntity.getAccountType() == 3&& userEntity.getDefaultvehicle()==null ? View.VISIBLE : View.GONE);
            ivScan.setVisibility(userEntity.getDefaultvehicle() != null ? View.GONE : View.VISIBLE);
        }
    }


    @Override
    public void initData() {
        // The cast assumes the host is TramMainActivity; any other host throws ClassCastException
        // here. The reference is used later to clear the host's red tip.
        tramMainActivity = ((TramMainActivity) getActivity());
        userEntity = getPersonalUser();
        registrationId = PushAgent.getInstance(activity).getRegistrationId();
        // The cache key joins a fixed prefix with the user id, so each account reads its own
        // cached page. The result may be null, which showOnlineServices tolerates.
        onlineServices = (BasePageEntity<OnlineServiceEntity>) CacheUtils.getObject(activity, "onlineServiceKey" + getUserId());

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_tram;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Shows the cached phone number at once; loadData later replaces it with the presenter's
        // result.
        showOnlineServices(onlineServices);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs in again only when the page becomes visible while resumed and both the presenter
        // and a user exist, so a hint set before resume or without a user sends no request.
        if (isVisibleToUser && isResumed() && presenter != null && userEntity != null) {
            presenter.login(userEntity.getUserId(), userEntity.getMobile());
        }
    }

    @Override
    public void loadData() {
        // The reply arrives asynchronously through showOnlineServices; the user views are redrawn
        // at once from the already loaded userEntity.
        presenter.loadOnlineService(activity, getUserId());
        //刷新用户页面
        updateUserViews(true);
    }

    @Override
    public void initListener() {
        //扫车
        ivScan.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The scan screen opens only after the camera permission is granted; a denial
                // shows a toast and starts nothing.
                PermissionHelper.requestCamera(activity, new PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode) {
                        super.onGranted(requestCode);
                        startActivityForResult(VehicleScanActivity.class, requestScan);
                    }

                    @Override
                    public void onDenied(int requestCode, List<String> denyPermissions) {
                        super.onDenied(requestCode, denyPermissions);
                        showToastResId(R.string.permissions_camera);
                    }
                });
            }
        });
        //用户信息
        ivUserIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Started with requestUserInfo so that onActivityResult reloads the user after
                // edits.
                launchActivityWithExtra(UserInfoActivity.class, requestUserInfo, "dataTypeKey", 1);
            }
        });
        //车辆信息
        tvVehicle.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivityWithExtra(VehicleListActivity.class, "dataTypeKey", 5);
            }
        });
        //消息
        tvMessage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivityWithExtra(MessageActivity.class, "dataTypeKey", 2);
                // Opening messages also hides the host activity's red tip.
                tramMainActivity.setRedTipVisible(false);
            }
        });
        //商城
        tvMall.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivityWithExtra(MallGoodsListActivity.class, "dataTypeKey", 1);
            }
        });
        //在线客服
        tvOnlineService.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The user is read again at tap time so the chat parameters reflect the latest
                // stored account.
                userEntity = getPersonalUser();
                Map<String, Object> params = new HashMap<>();
                params.put("accountId", "YOUR_ACCOUNT_ID");
                params.put("chatId", "YOUR_CHAT_ID");
                // Without a user only the account and chat ids go into the URL. With one, nickName
                // falls back to the mobile number when the name is empty.
                if (userEntity != null) {
                    params.put("visitorId", userEntity.getUserId());
                    params.put("nickName", TextUtils.isEmpty(userEntity.getUserName()) ? userEntity.getMobile() : userEntity.getUserName());
                }
                Bundle bundle = new Bundle();
                bundle.putString("webTitleKey", "在线客服");
                bundle.putString("webUrlKey", CommonUtils.buildUrl("https://im.7x24cc.com/phone_webChat.html", params));
                // Passes the number currently shown, which is either the layout default or the
                // trimmed phone set by showOnlineServices.
                bundle.putString("onlineServiceNo", tvOnlineService.getText().toString());
                startActivityWithBundle(BaseWebActivity.class, bundle);
            }
        });
        //意见反馈
        tvFeedback.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivityForResult(FeedbackActivity.class, requestFeedback);
            }
        });
        //导航设置
        tvNaviSetting.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivity(NavigateActivity.class);
            }
        });
        //关于
        tvAbout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Passes the dot's visibility constant, View.VISIBLE (0) or View.GONE (8), as the
                // extra value.
                startActivityWithExtra(AboutActivity.class, "dataTypeKey", ivAboutDot.getVisibility());
            }
        });
        //切换
        tvSwitch.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The id read in initData may be empty; it is read again here before the
                // enterprise login, and an empty result is still sent as is.
                if (TextUtils.isEmpty(registrationId)) {
                    registrationId = PushAgent.getInstance(activity).getRegistrationId();
                }
                // On success the presenter calls showEnterpriseUser, which replaces this screen
                // with the enterprise main screen.
                presenter.loginByEnterprise(activity, getUserId(), getMobile(), registrationId);
            }
        });
        //企业
        tvEnterprise.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivity(LicenseActivity.class);
            }
        });
        //账户
        tvAccount.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivity(AccountActivity.class);
            }
        });
        //退出
        tvLogout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                new PromptDialog.PromptBuilder(activity).message("确定退出登录？").listener(new BaseDialog.OnDialogActionListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        // Logout needs the user id and token, so with no user, confirming does
                        // nothing.
                        if (userEntity != null) {
                            presenter.logout(activity, userEntity.getUserId(), userEntity.getToken());
                        }
                    }

                    @Override
                    public void onDismiss() {
                    }
                }).build();
            }
        });
    }

    @Override
    public void onResult(int requestCode, int resultCode, String message) {

    }

    @Override
    public void showServiceError() {
        // Sends the user back to login and closes the host activity, so Back does not return here.
        startActivity(LoginRegisterActivity.class);
        activity.finish();
    }

    @Override
    public void showEnterpriseUser(EnterpriseUserEntity enterpriseUserEntity) {
        // A null enterprise user keeps the current screen; any other value moves to the enterprise
        // main screen and finishes the host.
        if (enterpriseUserEntity == null) {
            return;
        }
        startActivity(EnterpriseMainActivity.class);
        activity.finish();
    }

    @Override
    public void showCount(Integer count) {
        // Any count above zero shows the feedback dot; zero or a negative count hides it.
        ivFeedbackDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOnlineServices(BasePageEntity<OnlineServiceEntity> pageEntity) {
        // Only the first record is used. A null page, null records, an empty list or a blank phone
        // leave the current text unchanged.
        if (pageEntity != null && pageEntity.getRecords() != null && pageEntity.getRecords().size() > 0) {
            OnlineServiceEntity onlineServiceEntity = pageEntity.getRecords().get(0);
            if (onlineServiceEntity != null && !TextUtils.isEmpty(onlineServiceEntity.getPhone())) {
                tvOnlineService.setText(onlineServiceEntity.getPhone().trim());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without an intent is ignored entirely, so for example a cancelled feedback
        // screen leaves the dot as it was.
        if (data == null) {
            return;
        }

        if (requestCode == requestScan) {//扫车
            String dataKey = data.getStringExtra("dataKey");
            if (TextUtils.isEmpty(dataKey)) {
                return;
            }
            // Shows the scan screen's returned text as a toast; an empty value shows nothing.
            showToast(dataKey);
        } else if (requestCode == requestUserInfo) {//用户
            //刷新用户信息
            userEntity = getPersonalUser();
            // Passing false keeps the switch and scan entries as they are; only the name and
            // avatar follow the edits.
            updateUserViews(false);
        } else if (requestCode == requestFeedback) {//意见反馈
            int count = data.getIntExtra("dataTypeKey", 0);
            // A missing extra defaults to 0, which hides the dot, just as in showCount.
            ivFeedbackDot.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the user on every resume but redraws only the avatar; the name changes through
        // updateUserViews.
        userEntity = getPersonalUser();

        if (userEntity != null) {
            ImageLoader2.loadImageSameFallback(userEntity.getPhoto(), R.mipmap.user_icon_light, ivUserIcon);
        }
    }


    /**
     * MAIN delivery runs the handler on the UI thread, which performClick needs because it touches
     * views and starts activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(NotificationLaunchAppEvent event) {
        // A notification launch acts like a tap on the message entry; this does nothing if the views
        // are not bound.
        if (event == null) {
            return;
        }
        if (tvMessage != null) {
            tvMessage.performClick();
        }
    }
}
