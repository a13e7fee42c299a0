/*
 * Shows the life-service menu as a pull-to-refresh list and turns each tapped entry into a screen
 * launch or a presenter request. Loading and refreshing both go through updateWashState, which
 * asks LifePresenter for the menu only once the presenter is initialised, passing whether the
 * default vehicle has device type 3. Results reach the fragment through the overridden view
 * callbacks showLifeList, showEmptyState, showMallGoods and onResult. Before acting on a tap, the
 * handler checks the cached default vehicle, and only types 4 and 7 get through without one. The
 * hosting PersonalMainActivity is kept so the fragment can raise the mine red tip and switch tabs.
 */
package com.brimeza.estar.ui.personal.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.LifeEntity;
import com.brimeza.estar.entity.personal.MallGoodsEntity;
import com.brimeza.estar.ui.personal.life.activity.EvaluateActivity;
import com.brimeza.estar.ui.personal.life.activity.MaintainActivity;
import com.brimeza.estar.ui.personal.life.activity.MaintainReserveActivity;
import com.brimeza.estar.ui.personal.life.activity.StoreActivity;
import com.brimeza.estar.ui.personal.life.activity.ViolateActivity;
import com.brimeza.estar.ui.personal.life.activity.WashWebActivity;
import com.brimeza.estar.ui.personal.main.activity.PersonalMainActivity;
import com.brimeza.estar.ui.personal.mine.activity.MallGoodsDetailActivity;
import com.brimeza.estar.ui.personal.mine.activity.OrderActivity;
import com.brimeza.estar.ui.personal.mine.activity.VehicleListActivity;
import com.brimeza.library.activity.BaseActivity;
import com.brimeza.library.entity.PersonalUserEntity;
import com.brimeza.library.entity.VehicleDefaultEntity;
import com.brimeza.library.widget.dialog.BaseDialog;
import com.brimeza.library.widget.dialog.PromptDialog;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

import app.car.service.LifeView;
import app.personal2.LifePresenter;
import app.fragment.BasePresenterFragment;
import app.estar.base.listener.Refreshable;
import app.estar.base.listener.ItemClickListener;
import app.estar.base.adapter.BaseViewHolder;
import app.personal.adapter.LifeAdapter;
import app.base.BasePresenter;
import app.util.CacheUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 生活
 */
public class LifeFragment extends BasePresenterFragment<LifePresenter> implements LifeView, Refreshable {
    /**
     * Both views are assigned by LifeFragment_ViewBinding and set back to null by its unbind, so
     * they are usable only between binding and unbinding.
     */
    @BindView(R.id.pullToRefreshLayout)
    public PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.recyclerView_life)
    public PullableRecyclerView recyclerView;
    /**
     * Created empty in initView; showLifeList replaces its contents, and initListener attaches the
     * tap handler to it.
     */
    public LifeAdapter lifeAdapter;
    /**
     * Set in initData by casting the host activity, so this fragment must be hosted by
     * PersonalMainActivity or the cast throws ClassCastException; showEmptyState and
     * onActivityResult depend on it.
     */
    public PersonalMainActivity mainActivity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_life;
    }

    @Override
    public void initData() {
        mainActivity = (PersonalMainActivity) getActivity();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        pullToRefreshLayout.setOnRefreshListener(this);
        // The adapter starts with an empty list, so the RecyclerView has an adapter before any
        // menu data arrives.
        lifeAdapter = new LifeAdapter(activity, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(lifeAdapter);
    }

    @Override
    public void loadData() {
        // A null default vehicle is allowed here; updateWashState then passes false as the wash
        // flag.
        updateWashState(getDefaultVehicle());
    }

    @Override
    public void initListener() {
        // Dereferences lifeAdapter, so initView must have run first or this throws
        // NullPointerException.
        lifeAdapter.setItemListener(new ItemClickListener<LifeEntity>() {
            @Override
            public void onItemLongClick(BaseViewHolder holder, LifeEntity data, int position) {

            }

            // Entries are opened by tap; the long-press handler is empty.
            @Override
            public void onItemClick(BaseViewHolder holder, LifeEntity data, int position) {
                int type = data.getType();
                VehicleDefaultEntity.DefaultVehicle vehicle = getDefaultVehicle();
                // 未绑定车辆时只允许进入商城类入口
                if (vehicle == null && type != 4 && type != 7) {
                    // Without a default vehicle, every type except 4 and 7 is blocked. A
                    // non-cancelable prompt with start-aligned text appears, and confirming it
                    // opens VehicleListActivity with dataTypeKey 0. For example, tapping type 3
                    // with no vehicle shows this prompt instead of ViolateActivity.
                    new PromptDialog.PromptBuilder(activityOfFragment(LifeFragment.this))
                            .cancelable(false)
                            .gravity(Gravity.START)
                            .message(getString(R.string.unbind_vehicle))
                            .confirmText("立即前往")
                            .listener(new BaseDialog.OnDialogActionListener() {
                                @Override
                                public void onConfirm() {
                                    startVehicleListActivity(LifeFragment.this, VehicleListActivity.class, "dataTypeKey", 0);
                                }

                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onDismiss() {
                                }
                            })
                            .build();
                } else {
                    // Types 1 and 2 open the same MaintainReserveActivity and differ only in the
                    // dataTypeKey extra (0 or 1); unknown types do nothing.
                    switch (type) {
                        case 0:
                            startMaintainActivity(LifeFragment.this, MaintainActivity.class);
                            break;
                        case 1:
                            startMaintainReserveActivity(LifeFragment.this, MaintainReserveActivity.class, "dataTypeKey", 0);
                            break;
                        case 2:
                            startMaintainReserveActivityForType(LifeFragment.this, MaintainReserveActivity.class, "dataTypeKey", 1);
                            break;
                        case 3:
                            startViolateActivity(LifeFragment.this, ViolateActivity.class);
                            break;
                        case 4:
                            startStoreActivity(LifeFragment.this, StoreActivity.class, "dataTypeKey", 0);
                            break;
                        // Type 5 starts no screen here; it hands the user's mobile number and
                        // device id to the presenter's submitForm.
                        case 5:
                            ((LifePresenter) presenterOf(LifeFragment.this)).submitForm(getMobile(), getDeviceId());
                            break;
                        case 6:
                            startEvaluateActivity(LifeFragment.this, EvaluateActivity.class);
                            break;
                        // Type 7 asks the presenter for mall goods with the user id; showMallGoods
                        // is the view method that opens the goods detail page.
                        case 7:
                            ((LifePresenter) presenterOfFragment(LifeFragment.this)).loadMallGoods(LifeFragment.activityOf(LifeFragment.this), getUserId());
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * These static helpers only forward to the fragment's own startActivity or
     * startActivityWithExtra. presenterOf and presenterOfFragment return the same presenter field,
     * and activityOf and activityOfFragment return the same activity field.
     */
    public static void startMaintainActivity(LifeFragment context, Class<?> cla) {
        context.startActivity(cla);
    }

    public static void startMaintainReserveActivity(LifeFragment context, Class<?> cla, String key, Object object) {
        context.startActivityWithExtra(cla, key, object);
    }

    public static void startMaintainReserveActivityForType(LifeFragment context, Class<?> cla, String key, Object object) {
        context.startActivityWithExtra(cla, key, object);
    }

    public static void startViolateActivity(LifeFragment context, Class<?> cla) {
        context.startActivity(cla);
    }

    public static void startStoreActivity(LifeFragment context, Class<?> cla, String key, Object object) {
        context.startActivityWithExtra(cla, key, object);
    }

    public static BasePresenter presenterOf(LifeFragment context) {
        return context.presenter;
    }

    public static void startEvaluateActivity(LifeFragment context, Class<?> cla) {
        context.startActivity(cla);
    }

    public static BaseActivity activityOf(LifeFragment context) {
        return context.activity;
    }

    public static void startOrderActivity(LifeFragment context, Class<?> cla) {
        context.startActivity(cla);
    }

    public static void startVehicleListActivity(LifeFragment context, Class<?> cla, String key, Object object) {
        context.startActivityWithExtra(cla, key, object);
    }

    public static BaseActivity activityOfFragment(LifeFragment context) {
        return context.activity;
    }

    public static BasePresenter presenterOfFragment(LifeFragment context) {
        return context.presenter;
    }

    /**
     * 更新洗车标识
     */
    public void updateWashState(VehicleDefaultEntity.DefaultVehicle vehicle) {
        // Does nothing until the presenter is initialised. The flag is true only for a non-null
        // vehicle whose device type is 3; for example, a null vehicle or one with device type 1
        // both give false.
        if (isPresenterInitSuccess && null != presenter) {
            presenter.showLifeMenu(activity, (null != vehicle && vehicle.getDeviceType() == 3));
        }
    }

    @Override
    public void showLifeList(List<LifeEntity> list) {
        // Ends the pull-to-refresh animation before swapping in the new list; onResult does the
        // same for message type 0.
        pullToRefreshLayout.finishRefresh();
        lifeAdapter.setData(list);
    }

    @Override
    public void showEmptyState() {
        // Opens the wash booking web page with request code 10011, which onActivityResult matches
        // in order to continue to the order screen.
        Bundle bundle = new Bundle();
        bundle.putString("webTitleKey", "洗车预约");
        bundle.putString("webUrlKey", "http://wash.example:9097/#");
        launchActivity(WashWebActivity.class, 10011, bundle);


        VehicleDefaultEntity.DefaultVehicle defaultVehicle = getDefaultVehicle();
        // 更新洗车逻辑
        if(defaultVehicle != null && !defaultVehicle.isWashUser()) {
            // Runs only while the vehicle is not yet marked as a wash user. The main activity's
            // red tip is shown, and if a cached user exists, the vehicle is flagged and the user
            // is re-saved under loginByPersonalKey, so later calls skip this block. With no cached
            // user, the tip is still shown but the flag is neither set nor persisted.
            mainActivity.setMineRedTip(true);
            PersonalUserEntity personalUserEntity = getPersonalUser();
            if(personalUserEntity != null) {
                defaultVehicle.setWashUser(true);
                personalUserEntity.setDefaultvehicle(defaultVehicle);
                CacheUtils.saveObject(activity, "loginByPersonalKey", personalUserEntity);
            }
        }
    }

    /**
     * 跳转服务订单页
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // Results that carry no Intent are ignored for every request code.
        if (resultIntent == null) {
            return;
        }

        if (requestCode == 10011) {
            // 从web服务订单页跳转到app订单页
            startActivity(OrderActivity.class);
            // After opening OrderActivity, the host activity is also switched to tab index 3.
            mainActivity.switchTab(3);
        }
    }

    @Override
    public void showMallGoods(MallGoodsEntity result) {
        // A null goods result opens nothing.
        if (result == null)
            return;

        Bundle bundle = new Bundle();
        // The detail page gets dataTypeKey 1 and the goods entity as the serializable dataKey.
        bundle.putInt("dataTypeKey", 1);
        bundle.putSerializable("dataKey", result);
        startActivityWithBundle(MallGoodsDetailActivity.class, bundle);
    }

    @Override
    public void onResult(int msgType, int code, String msg) {
        // Only message type 0 is handled: it stops the refresh indicator, then code 612 shows a
        // prompt whose confirm button opens OrderActivity, while any other code shows msg as a
        // toast.
        if (msgType == 0) {
            pullToRefreshLayout.finishRefresh();
            if (code == 612) {
                new PromptDialog.PromptBuilder(activity)
                        .message(msg)
                        .confirmText("立即前往")
                        .listener(new BaseDialog.OnDialogActionListener() {
                            @Override
                            public void onConfirm() {
                                // Like the other prompts here, the order screen opens once the
                                // prompt is confirmed.
                                startOrderActivity(LifeFragment.this, OrderActivity.class);
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onDismiss() {

                            }
                        })
                        .build();
            } else {
                showToast(msg);
            }
        }
    }

    @Override
    public void refresh() {
        // Pull-to-refresh reruns the same load path as the first load.
        loadData();
    }
}
