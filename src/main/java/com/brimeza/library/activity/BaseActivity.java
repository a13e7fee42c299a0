/*
 * Base screen that every activity here extends: onCreate runs a fixed order of steps and then
 * calls the subclass hooks initView, initData and initListener, and onDestroy undoes the
 * registrations that onCreate made. The steps are: read the cached skin suffix, run
 * initBeforeContent, lock to portrait, set the layout, push onto ActivityStack, style the status
 * bar, register with EventBus and bind views with ButterKnife. Subclasses also get helpers. These
 * read the logged-in user from CacheUtils, with the cached login type choosing between the
 * personal and the enterprise user. Other helpers fill the shared title bar, show one loading
 * dialog at a time, manage the keyboard and start other activities with extras or request codes.
 */
package com.brimeza.library.activity;

import androidx.appcompat.app.SkinAppCompatDelegateImpl;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brimeza.library.R;
import com.brimeza.library.app.BaseApplication;
import com.brimeza.library.entity.BaseUserEntity;
import com.brimeza.library.entity.EnterpriseUserEntity;
import com.brimeza.library.entity.PersonalUserEntity;
import com.brimeza.library.entity.VehicleDefaultEntity;
import com.brimeza.library.widget.dialog.LoadingDialog;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.umeng.message.PushAgent;

import app.estar.base.listener.DebouncedClickListener;
import app.util.CacheUtils;
import app.util.ActivityStack;
import app.util.ToastUtils;
import app.util.EventBusUtils;
import app.util.PermissionHelper;

import java.io.Serializable;

import org.greenrobot.eventbus.Subscribe;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.ThreadMode;

/**
 * As a CustomAdapt, the class lets AutoSize scale the layout through getSizeInDp and
 * isBaseOnWidth.
 */
public abstract class BaseActivity extends RxAppCompatActivity implements CustomAdapt {
    /**
     * Overwritten from the cached "loginVersionKey" on every call to getCurrentUserId or
     * getMobile. True selects the personal user and false selects the enterprise user.
     */
    public boolean loginVersion = true;
    public String userId = "";
    public String mobile = "";
    /**
     * Set to this in onCreate only after setContentView. During initBeforeContent it is still
     * null, so user lookups or Intents built from it there get a null context.
     */
    public BaseActivity activity;
    public Unbinder unbinder;
    /**
     * Loaded from "skinSuffixKey" in onCreate. When it is non-empty, the status bar is set up
     * non-immersive whatever isStatusBarLight returns.
     */
    public String skinSuffix = "";
    /**
     * These title-bar views stay null until setTitleBar or one of its variants looks them up.
     */
    public LinearLayout titleBar;
    public ImageView leftTitleIcon;
    public TextView centerTitle;
    public TextView rightTitle;
    public ImageView rightTitleIcon;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initListener();

    /**
     * Hook that runs before setContentView, ButterKnife binding and the assignment of the activity
     * field. Only skinSuffix is ready by then.
     */
    public void initBeforeContent() {
    }

    /**
     * 状态栏图标的黑/白
     */
    public boolean isStatusBarLight() {
        return true;
    }

    /**
     * 是否只允许竖屏
     */
    public boolean isPortraitOnly() {
        return true;
    }

    public EnterpriseUserEntity getEnterpriseUser() {
        // The cached object is cast straight to the entity type, so anything else stored under
        // this key throws ClassCastException.
        return (EnterpriseUserEntity) CacheUtils.getObject(activity, "loginByEnterpriseKey");
    }

    public PersonalUserEntity getPersonalUser() {
        return (PersonalUserEntity) CacheUtils.getObject(activity, "loginByPersonalKey");
    }

    /**
     * Null when no personal user is cached. getPlateNumber and getVin turn that null into an
     * empty string.
     */
    public VehicleDefaultEntity.DefaultVehicle getDefaultVehicle() {
        PersonalUserEntity currentUser = getPersonalUser();
        if (currentUser != null) {
            return currentUser.getDefaultvehicle();
        }
        return null;
    }

    public String getPlateNumber() {
        VehicleDefaultEntity.DefaultVehicle vehicle = getDefaultVehicle();
        if (vehicle != null) {
            return vehicle.getPlateNumber();
        }
        return "";
    }

    /**
     * Returns null when no personal user is cached. Unlike getDefaultVehicle, it has no string
     * wrapper.
     */
    public VehicleDefaultEntity.VehicleUnit getVehicleUnit() {
        PersonalUserEntity currentUser = getPersonalUser();
        if (currentUser != null) {
            return currentUser.getVehicleUnit();
        }
        return null;
    }

    public String getVin() {
        VehicleDefaultEntity.DefaultVehicle vehicle = getDefaultVehicle();
        if (vehicle != null) {
            return vehicle.getVin();
        }
        return "";
    }

    /**
     * Picks the user by the cached login type, which defaults to true, so with no key stored the
     * personal user is used. The userId field is updated only when a user exists; an empty return
     * leaves the field holding any earlier value.
     */
    public String getCurrentUserId() {
        BaseUserEntity user = null;
        loginVersion = CacheUtils.getBoolean(BaseApplication.getContext(), "loginVersionKey", true);
        if (loginVersion) {
            user = getPersonalUser();
            if (user == null) {
                return "";
            }
            userId = user.getUserId();
        } else {
            user = getEnterpriseUser();
            if (user == null) {
                return "";
            }
            userId = user.getUserId();
        }

        return userId;
    }

    /**
     * Same lookup as getCurrentUserId. An empty string is returned without touching the mobile field
     * when no user is cached.
     */
    public String getMobile() {
        BaseUserEntity user = null;
        loginVersion = CacheUtils.getBoolean(BaseApplication.getContext(), "loginVersionKey", true);
        if (loginVersion) {
            user = getPersonalUser();
            if (user == null) {
                return "";
            }
            mobile = user.getMobile();
        } else {
            user = getEnterpriseUser();
            if (user == null) {
                return "";
            }
            mobile = user.getMobile();
        }
        return mobile;
    }

    public boolean hasSkinSuffix() {
        return !TextUtils.isEmpty(skinSuffix);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // Uses the decor view's window token, so the keyboard is hidden whichever view in the
        // window has focus. finish relies on this.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public void hideEditTextKeyboard(EditText editText) {
        if (editText == null || editText.getContext() == null) {
            return;
        }
        // Focus is cleared before the keyboard is hidden. HIDE_NOT_ALWAYS leaves the keyboard up
        // if the user opened it explicitly.
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示键盘
     */
    public void showKeyboard(final EditText editText) {
        if (editText == null || editText.getContext() == null) {
            return;
        }
        // Runs 200 ms later on the view's message queue. It forces the view focusable, requests
        // focus and then asks for the soft input.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        }, 200);
    }

    @TargetApi(19)

    public void setStatusBarImmersive(boolean isImmersive) {
        // From Lollipop on, the status bar becomes transparent and the content is laid out under
        // it. On KitKat, the translucent-status flag is set on the window attributes instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setLightStatusBar(isImmersive);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }

    /**
     * loading
     */

    public LoadingDialog loadingDialog;

    public void showLoading(String progressText) {
        showLoadingDialog(progressText, null);
    }

    /**
     * Any dialog already showing is cancelled first, so the field tracks one dialog at a time. The
     * new dialog has a 30-second timeout, and the listener may be null, as showLoading passes.
     */
    public void showLoadingDialog(String progressText, LoadingDialog.LoadingResultListener listener) {
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                .setTimeoutSeconds(30L)
                .setResultListener(listener)
                .setProgressText(progressText)
                .show();
    }

    public void dismissLoadingDialog() {
        // Cancels the dialog only while it is showing; the reference is kept afterwards.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    public void showToastRes(int resId) {
        ToastUtils.showToastRes(resId);
    }

    public void showToast(String toast) {
        ToastUtils.showToast(toast);
    }

    /**
     * 标题
     */
    public void showTitle(String title) {
        setTitleBar(true, title);
    }

    public void showTitleWithRightText(String title, String righText, View.OnClickListener onClickListener) {
        setTitleBarWithRightText(true, title, righText, onClickListener);
    }

    /**
     * The current layout must contain the title-bar ids, or the setVisibility and setText calls
     * throw NullPointerException. The left icon finishes the activity through a debounced click,
     * and a null or empty title is shown as "".
     */
    public void setTitleBar(boolean isShowLeftContent, String centerContent) {
        titleBar = findViewById(R.id.ll_titleBar_title);
        leftTitleIcon = findViewById(R.id.iv_left_title);
        centerTitle = findViewById(R.id.tv_center_title);
        if (isShowLeftContent) {
            leftTitleIcon.setVisibility(View.VISIBLE);
            leftTitleIcon.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    finish();
                }
            });
        } else {
            leftTitleIcon.setVisibility(View.GONE);
        }
        centerContent = TextUtils.isEmpty(centerContent) ? "" : centerContent;
        centerTitle.setText(centerContent);
    }


    /**
     * 设置右边文本
     */
    public void setTitleBarWithRightText(boolean isShowLeftContent, String centerContent, String rightText, View.OnClickListener onClickListener) {
        setTitleBar(isShowLeftContent, centerContent);
        // The right text is looked up and shown only when a listener is given. Otherwise the view
        // keeps its layout state.
        if (onClickListener != null) {
            rightTitle = findViewById(R.id.tv_right_title);
            rightTitle.setText(rightText);
            rightTitle.setVisibility(View.VISIBLE);
            rightTitle.setOnClickListener(onClickListener);
        }
    }

    public void setTitleBarWithIcon(boolean isShowLeftContent, String centerContent, int iconRes, View.OnClickListener onClickListener) {
        setTitleBar(isShowLeftContent, centerContent);
        // -1 means no icon. Both a real resource and a listener are needed before the icon is
        // shown.
        if (iconRes != -1 && onClickListener != null) {
            rightTitleIcon = findViewById(R.id.iv_icon_title);
            rightTitleIcon.setImageResource(iconRes);
            rightTitleIcon.setVisibility(View.VISIBLE);
            rightTitleIcon.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden before the window goes away.
        hideKeyboard();
        super.finish();
    }

    public void gotoActivity(Class<?> cls) {
        gotoActivityForResultWithBundle(cls, -1, null);
    }

    public void gotoActivityWithBundle(Class<?> cls, Bundle bundle) {
        gotoActivityForResultWithBundle(cls, -1, bundle);
    }

    public void gotoActivityWithExtra(Class<?> cls, String key, Object value) {
        gotoActivityForResultWithExtra(cls, -1, key, value);
    }

    public void gotoActivityForResult(Class<?> cls, int requestCode) {
        gotoActivityForResultWithBundle(cls, requestCode, null);
    }

    /**
     * A requestCode of -1 means no result is expected and startActivity is used. Any other value
     * goes through startActivityForResult. The Intent is built from the activity field, which is
     * set in onCreate.
     */
    public void gotoActivityForResultWithBundle(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (requestCode == -1) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    public void gotoActivityForResultWithExtra(Class<?> cls, int requestCode, String key, Object value) {
        Intent intent = new Intent(activity, cls);
        // An empty key or a null value still starts the activity, just without the extra. For
        // example, an Integer 5 is stored as an int extra, a Long falls through to the
        // Serializable branch, and a non-Serializable object throws ClassCastException there.
        if (!TextUtils.isEmpty(key) && value != null) {
            if (value instanceof Integer) {
                intent.putExtra(key, (int) value);
            } else if (value instanceof String) {
                intent.putExtra(key, (String) value);
            } else if (value instanceof Float) {
                intent.putExtra(key, (Float) value);
            } else if (value instanceof Double) {
                intent.putExtra(key, (Double) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            } else {
                intent.putExtra(key, (Serializable) value);
            }
        }
        if (requestCode == -1) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    @TargetApi(19)
    public void setLightStatusBar(boolean isLight) {
        View decor = getWindow().getDecorView();
        // With true, the flags are layout-fullscreen and layout-stable. With false, they are
        // layout-fullscreen and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which draws dark status-bar
        // icons.
        if (isLight) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The skin suffix is read before initBeforeContent so that the hook and the status-bar
        // choice below can use it.
        skinSuffix = CacheUtils.getString(this, "skinSuffixKey", "");
        initBeforeContent();
        if (isPortraitOnly()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The layout must be set before ButterKnife binds views and before the subclass hooks look
        // up the title bar.
        setContentView(getLayoutId());
        activity = this;
        ActivityStack.addActivity(this);
        // For example, an empty suffix uses isStatusBarLight(), which is true by default, so
        // setStatusBarImmersive(true) runs. Any non-empty suffix passes false.
        setStatusBarImmersive(TextUtils.isEmpty(skinSuffix) ? isStatusBarLight() : false);
        // registerIfAbsent avoids a double registration. onSubscribeEvent gives every subclass at
        // least one @Subscribe method, which EventBus requires before it will register a class.
        EventBusUtils.registerIfAbsent(this);
        unbinder = ButterKnife.bind(this);

        PushAgent.getInstance(this).onAppStart();

        // The subclass hooks run last, after the views are bound and the activity field is set.
        initView();
        initData(savedInstanceState);
        initListener();
    }

    @Override
    public void onDestroy() {
        // Unbinding clears the bound view fields, which is why subclasses null-check views in late
        // callbacks.
        if (unbinder != null) {
            unbinder.unbind();
        }
        ActivityStack.removeActivity(this);
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to PermissionHelper so that requests such as requestStorage reach
        // their PermissionCallback.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public androidx.appcompat.app.AppCompatDelegate getDelegate() {
        // Returns the skin-aware delegate from SkinAppCompatDelegateImpl instead of AppCompat's
        // default.
        return SkinAppCompatDelegateImpl.get(this, this);
    }

    /**
     * EventBus 订阅方法，子类按需覆盖
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(final String location) {

    }

    @Override
    public float getSizeInDp() {
        // Because isBaseOnWidth returns false, AutoSize treats the screen height as 667 dp when
        // scaling layouts.
        return 667;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;

    }
}
