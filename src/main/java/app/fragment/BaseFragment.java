/*
 * Base for fragments hosted by a BaseActivity. initData runs in onCreate, before any view exists.
 * onCreateView then inflates getLayoutId, registers with the event bus, binds views with
 * ButterKnife and calls initView and initListener, in that order. onAttach stores the host as
 * activity, and the user, vehicle and phone getters all read through it, returning null before
 * attach. The launch helpers build an explicit Intent against that activity and treat request code
 * -1 as a plain start. onDestroy undoes the binding and the bus registration and detaches the root
 * view from its parent.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brimeza.library.activity.BaseActivity;
import com.brimeza.library.entity.EnterpriseUserEntity;
import com.brimeza.library.entity.PersonalUserEntity;
import com.brimeza.library.entity.VehicleDefaultEntity;
import com.brimeza.library.widget.dialog.LoadingDialog;

import app.util.EventBusUtils;
import app.util.ToastUtils;

import java.io.Serializable;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends com.trello.rxlifecycle3.components.support.RxFragment {

    /**
     * Set by showLoading; each call builds a new dialog and replaces this reference, so
     * dismissLoading can only close the most recent one.
     */
    public LoadingDialog loadingDialog;

    public Unbinder unbinder;

    public BaseActivity activity;

    public View rootView;

    public void showLoading(String text) {
        // The dialog is built with a 30-second timeout and shown at once.
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(getActivity())
                .setTimeoutSeconds(30L)
                .setProgressText(text)
                .show();
    }

    public String getUserId() {
        return activity != null ? activity.getCurrentUserId() : null;
    }

    public void showToastResId(int resId) {
        ToastUtils.showToastRes(resId);
    }

    public String getMobile() {
        return activity != null ? activity.getMobile() : null;
    }

    public void showToast(String text) {
        ToastUtils.showToast(text);
    }

    /**
     * Overloads the framework startActivity(Intent); this Class version always starts with no
     * result expected and no extras.
     */
    public void startActivity(Class<?> cls) {
        launchActivity(cls, -1, null);
    }

    public VehicleDefaultEntity.DefaultVehicle getDefaultVehicle() {
        return activity != null ? activity.getDefaultVehicle() : null;
    }

    public VehicleDefaultEntity.VehicleUnit getVehicleUnit() {
        return activity != null ? activity.getVehicleUnit() : null;
    }

    public String getDeviceId() {
        // Returns the activity's getVin value as the device id.
        return activity != null ? activity.getVin() : null;
    }

    public void startActivityWithBundle(Class<?> cls, Bundle bundle) {
        launchActivity(cls, -1, bundle);
    }

    public void dismissLoading() {
        // The isShowing check skips a dialog that has already timed out or been dismissed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    public void startActivityWithExtra(Class<?> cls, String key, Object value) {
        launchActivityWithExtra(cls, -1, key, value);
    }

    public EnterpriseUserEntity getEnterpriseUser() {
        return activity != null ? activity.getEnterpriseUser() : null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not a BaseActivity; every
        // getter in this class depends on this field.
        this.activity = (BaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before onCreateView, so rootView and the bound views are still null at
        // this point.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Registration happens on every view creation but is undone only in onDestroy.
        EventBusUtils.registerIfAbsent(this);
        // Binding must come before initView, because subclasses read the bound fields there.
        unbinder = ButterKnife.bind(this, rootView);

        initView(savedInstanceState);
        initListener();
        return rootView;
    }

    public abstract void initData();

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initListener();

    @Override
    public void onDestroy() {
        // Unbinds and unregisters before super.onDestroy. Afterwards, a rootView that is still
        // attached is removed from its parent, so it is not left inside an old container.
        if (unbinder != null) unbinder.unbind();
        EventBusUtils.unregister(this);
        super.onDestroy();
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) parent.removeView(rootView);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public PersonalUserEntity getPersonalUser() {
        return activity != null ? activity.getPersonalUser() : null;
    }

    /**
     * Class-based variant. A requestCode of -1 here would start the activity without expecting a
     * result, because launchActivity treats -1 as the plain-start sentinel.
     */
    public void startActivityForResult(Class<?> cls, int requestCode) {
        launchActivity(cls, requestCode, null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void launchActivity(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) intent.putExtras(bundle);
        // -1 means no result is expected; any other code, including 0, goes through
        // startActivityForResult.
        if (requestCode == -1) startActivity(intent);
        else startActivityForResult(intent, requestCode);
    }

    /**
     * Only Integer, String, Float, Double, Boolean and other Serializable values are written. The
     * checks run in that order, so a String becomes a String extra rather than a Serializable one.
     * Any other type, an empty key or a null value leaves the Intent without the extra, but the
     * activity still starts.
     */
    public void launchActivityWithExtra(Class<?> cls, int requestCode, String key, Object value) {
        Intent intent = new Intent(activity, cls);
        if (!TextUtils.isEmpty(key) && value != null) {
            if (value instanceof Integer) {
                intent.putExtra(key, (Integer) value);
            } else if (value instanceof String) {
                intent.putExtra(key, (String) value);
            } else if (value instanceof Float) {
                intent.putExtra(key, (Float) value);
            } else if (value instanceof Double) {
                intent.putExtra(key, (Double) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            } else if (value instanceof Serializable) {
                intent.putExtra(key, (Serializable) value);
            }
        }
        if (requestCode == -1) startActivity(intent);
        else startActivityForResult(intent, requestCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(String event) {
    }

    public String getPlateNumber() {
        // Returns an empty string rather than null when detached, unlike the other getters.
        return activity != null ? activity.getPlateNumber() : "";
    }
}
