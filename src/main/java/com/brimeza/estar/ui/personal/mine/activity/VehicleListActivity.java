/*
 * Lists the current user's vehicles, lets the user open, delete or switch the controlled one, and
 * on close routes back to one of two main screens. initView loads a list cached under the user id,
 * and initData shows it without reapplying the skin. onPresenterReady then asks the presenter for
 * a fresh list, which arrives in showVehicleList. Pull-to-refresh, a returned child screen, push
 * message type 10003, a deletion and a bound vehicle all reload through refresh. showVehicleList
 * keeps type, deviceType and validCount, which the title button, the item clicks and finish all
 * read.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.event.TramUpdateEvent;
import com.brimeza.estar.entity.event.VehicleUpdateEvent;
import com.brimeza.estar.ui.personal.main.activity.PersonalMainActivity;
import com.brimeza.estar.ui.tram.main.activity.TramMainActivity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.entity.PersonalUserEntity;
import com.brimeza.library.entity.VehicleDefaultEntity;
import com.brimeza.library.entity.VehicleDefaultEntity.DefaultVehicle;
import com.brimeza.library.entity.event.PushCustomEvent;
import com.brimeza.library.widget.dialog.BaseDialog;
import com.brimeza.library.widget.dialog.PromptDialog;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.ItemClickListener;
import app.estar.base.listener.Refreshable;
import app.util.ActivityStack;
import app.util.CacheUtils;
import app.util.CommonUtils;
import app.util.EventBusUtils;
import app.util.LogUtils;
import app.mall.order.VehicleSelectView;
import app.mall.presenter.VehicleListPresenter;
import app.personal.adapter2.DefaultVehicleAdapter;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.SkinCompatManager;
import skin.support.annotation.Skinable;

/**
 * 我的爱车页面
 */
@Skinable
public class VehicleListActivity extends BaseMvpActivity<VehicleListPresenter> implements Refreshable, VehicleSelectView {
    @BindView(R.id.pullToRefreshLayout)
    public PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.pullableRecyclerView)
    public PullableRecyclerView recyclerView;
    @BindView(R.id.tv_loadState_recyclerView)
    public TextView tvLoadState;
    @BindView(R.id.btn_add_vehicle_list)
    public Button btnAdd;
    /**
     * Starts as the launch "dataTypeKey" value and becomes -1 after an empty list; finish compares
     * it with deviceType to pick a main screen.
     */
    public int type;
    /**
     * The "dataTypeKey" extra as launched; type is set back to it when a loaded list is not empty.
     */
    private int launchType;
    public List<DefaultVehicle> vehicles;
    public DefaultVehicleAdapter adapter;
    /**
     * Device type of the vehicle with audit 3 and status 0 in the last list shown. It stays -1
     * when no such vehicle exists or the list is empty, and showVehicleBound overwrites it.
     */
    public int deviceType = -1;
    /**
     * True while the adapter shows every row checked; in that state, taps switch the controlled
     * vehicle instead of opening it.
     */
    public boolean editMode;
    /**
     * Number of vehicles with audit 3 in the last list shown. Two or more show the title button,
     * and zero sends finish down its first branch.
     */
    public int validCount = 0;

    @Override
    public void initView() {
        type = getIntent().getIntExtra("dataTypeKey", 0);
        launchType = type;

        // The cached list may be null, which showVehicleList treats as empty.
        vehicles = (List<DefaultVehicle>) CacheUtils.get(this, "vehicleListKey" + getCurrentUserId());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitleWithRightText("我的爱车", "", new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Leaving edit mode restores the title button only when at least two audit-3
                // vehicles exist; otherwise the right title stays blank.
                editMode = !editMode;
                if (editMode) {
                    rightTitle.setText("取消");

                    adapter.setAllChecked(true);
                } else {
                    rightTitle.setText(validCount >= 2 ? "操控车辆" : "");

                    adapter.setAllChecked(false);
                }
                adapter.notifyDataSetChanged();
            }
        });


        pullToRefreshLayout.setOnRefreshListener(this);
        // The adapter gets the "_light" suffix only when the screen was launched with type 1.
        adapter = new DefaultVehicleAdapter(activity, type == 1 ? "_light" : "");
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Cached data is shown with isSkin true, so it never reapplies the skin or status bar;
        // only a call with isSkin false does that.
        showVehicleList(vehicles, true);
    }

    @Override
    public void initListener() {
        adapter.setItemListener(new ItemClickListener<DefaultVehicle>() {
            @Override
            public void onItemLongClick(BaseViewHolder holder, DefaultVehicle vehicle, int position) {
            }

            @Override
            public void onItemClick(BaseViewHolder holder, final DefaultVehicle vehicle, final int position) {
                // A tap in edit mode switches the controlled vehicle. Otherwise it opens
                // details or a prompt depending on the audit state.
                if (editMode) {
                    // Status 0 is what showVehicleBound gives the chosen vehicle, so tapping that
                    // vehicle again does nothing.
                    if (vehicle.getStatus() == 0) { //已操控
                        return;
                    }
                    if (vehicle.getAudit() == 3) { //审核成功才能操控！！！
                        new PromptDialog.PromptBuilder(activity)
                                .message("是否要操控当前车辆？")
                                .listener(new BaseDialog.OnDialogActionListener() { //进行操控车辆请求！！！
                                    @Override
                                    public void onConfirm() {
                                        presenter.saveDefaultVehicleSetting(getCurrentUserId(), vehicle.getVin(),vehicle.getDeviceType(), 1, "");
                                    }

                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onDismiss() {
                                    }
                                }).build();
                    } else {
                        showToast("该车辆未绑定成功，不能控车操作!");
                    }
                } else {
                    if (vehicle.getAudit() == 3){
                        // Uses request code 10011, as the add screen does, so a detail screen that
                        // returns data makes onActivityResult refresh the list.
                        // VehicleDetailActivity sends an Intent only after an unbind or a saved
                        // nickname.
                        gotoActivityForResultWithExtra(VehicleDetailActivity.class, 10011, "dataKey", vehicle);// 车辆详情页面
                    } else if (vehicle.getAudit() == 2) {
                        new PromptDialog.PromptBuilder(activity)
                                .message("审核失败")
                                .cancelText("取消")
                                .confirmText("删除")
                                .listener(new BaseDialog.OnDialogActionListener() {
                                    @Override
                                    public void onConfirm() {
                                        presenter.deleteVehicle(getCurrentUserId(), vehicle.getVin());
                                    }

                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onDismiss() {
                                    }
                                }).build();
                    } else if (vehicle.getAudit() == 0) {
                        new PromptDialog.PromptBuilder(activity)
                                .message("绑定审核中")
                                .cancelText("取消")
                                .confirmText("联系客服")
                                .listener(new BaseDialog.OnDialogActionListener() {
                                    @Override
                                    public void onConfirm() {
                                        CommonUtils.callPhone(activity, getString(R.string.server_no).replace("-", ""), true);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onDismiss() {
                                    }
                                }).build();
                    }
                }
            }
        });

        btnAdd.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                //添加爱车
                gotoActivityForResult(VehicleAddActivity.class, 10011);
            }
        });
    }

    @Override
    public void onPresenterReady() {
        presenter.loadDefaultVehicles(activity, getCurrentUserId());
    }

    @Override
    public void showVehicleList(List<DefaultVehicle> vehicles, boolean isSkin) {
        try {
            // The refresh spinner is stopped first, so it also ends when the list is empty or
            // processing throws.
            pullToRefreshLayout.finishRefresh();
            validCount = 0;
            this.vehicles = vehicles;
            // An empty or null list sets type and deviceType to -1, so finish then opens
            // TramMainActivity, because -1 is not 5.
            if (vehicles == null || vehicles.size() == 0) {
                deviceType = -1;
                type = -1;
                adapter.clear();

                tvLoadState.setText(R.string.load_null);
                tvLoadState.setVisibility(View.VISIBLE);
            } else {
                // A non-empty list restores the launch type that an earlier empty list may have
                // replaced.
                type = launchType;
                for (DefaultVehicle vehicle : vehicles) {
                    if (vehicle == null) {
                        continue;
                    }
                    //审核成功
                    if (vehicle.getAudit() == 3) { //只有审核成功的数量
                        validCount++;
                        //默认车辆,更换皮肤
                        if (vehicle.getStatus() == 0) {
                            deviceType = vehicle.getDeviceType();
                            // Only the audit-3, status-0 vehicle drives the skin. deviceType 5
                            // selects the "light" suffix and setLightStatusBar(false); any other
                            // type selects an empty suffix. The suffix is cached under
                            // skinSuffixKey and passed to the adapter.
                            if (!isSkin) {
                                setLightStatusBar(deviceType != 5);

                                //默认车辆更换皮肤
                                skinSuffix = deviceType == 5 ? "light" : "";
                                CacheUtils.putString(activity, "skinSuffixKey", skinSuffix);
                                adapter.setPlateFilter(skinSuffix);
                                SkinCompatManager.getInstance().loadSkin(skinSuffix, 1);
                            }
                        }
                    }

                    // These lines run on every iteration, so the title ends up reflecting the full
                    // count. For audits 3, 0, 3, validCount reaches 2, the title button appears
                    // and edit mode is left.
                    rightTitle.setText(validCount >= 2 ? "操控车辆" : "");
                    //默认数据是设置为默认车辆的操作
                    editMode = false;
                }

                adapter.setData(vehicles);

                tvLoadState.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtils.logError("数据处理出异常： " + e);

            pullToRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void finish() {
        // With no audit-3 vehicles, finishing opens TramMainActivity unless the screen was
        // launched with type 5.
        if (validCount == 0) {
            if (type != 5) {
                gotoActivity(TramMainActivity.class);
            }
        } else {
            // A main screen is swapped only when deviceType and type sit on opposite sides of 5.
            // deviceType 5 with type 1 opens TramMainActivity and closes PersonalMainActivity.
            // type 5 with deviceType 2 or -1 does the reverse. When both are 5, or both below 5,
            // nothing opens.
            if ((deviceType == 5 && type < 5)
                    || (type == 5 && deviceType < 5)) {
                gotoActivity(deviceType == 5 && type < 5 ? TramMainActivity.class : PersonalMainActivity.class);
                ActivityStack.finishActivity(deviceType == 5 && type < 5 ? PersonalMainActivity.class : TramMainActivity.class);
            }
        }
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vehicle_list;
    }

    @Override
    public void onResult(int actionCode, int success, String result) {
        pullToRefreshLayout.finishRefresh();

        // A failed load shows the failure text only when nothing is listed, so cached rows stay
        // visible. Zeroing validCount sends finish down its empty branch, but type is not reset.
        if (adapter.getItemCount() == 0) {
            tvLoadState.setText(R.string.load_failed_refresh);
            tvLoadState.setVisibility(View.VISIBLE);

            validCount = 0;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, and request code 10011 covers both the add screen and
        // the detail screen.
        if (data == null) {
            return;
        }

        if (requestCode == 10011) {
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(final PushCustomEvent event) {
        LogUtils.logError("接收友盟推送：" + event.title + "/" + event.msgType + " /msgStatus: " + event.msgStatus);

        if (event.msgType == 10003) {
            refresh(); //只刷新列表，不刷新上次页面
        }
    }

    @Override
    public void refresh() {
        onPresenterReady();
    }

    @Override
    public void showVehicleDeleted() {
        // Other screens learn of the deletion through VehicleUpdateEvent after the reload is
        // requested.
        refresh();

        EventBusUtils.post(new VehicleUpdateEvent());
    }

    @Override
    public void showVehicleBound(String vin, int deviceType) {
        // Applies the status bar and skin at once from the new device type, without waiting for
        // the reload that ends this method.
        this.deviceType = deviceType;
        adapter.setAllChecked(false);
        adapter.notifyDataSetChanged();

        setLightStatusBar(deviceType != 5);

        //默认车辆更换皮肤
        skinSuffix = deviceType == 5 ? "light" : "";
        CacheUtils.putString(activity, "skinSuffixKey", skinSuffix);
        SkinCompatManager.getInstance().loadSkin(skinSuffix, 1);

        //默认车辆更换皮肤！！！更新后的车辆缓存信息替换掉原来的默认车辆
        if (vehicles != null && vehicles.size() > 1) {
            for (DefaultVehicle vehicle : vehicles) {
                if (vehicle != null && vin.equals(vehicle.getVin())) {
                    vehicle.setStatus(0);

                    //更换缓存的默认车辆
                    PersonalUserEntity personalUser = getPersonalUser();
                    if (personalUser != null) {
                        VehicleDefaultEntity vehicleDefaultEntity = new VehicleDefaultEntity();
                        vehicleDefaultEntity.setDefaultvehicle(vehicle);
                        // The match is written both as the per-user VehicleDefaultEntity and into
                        // the cached login user, and the loop stops at the first match.
                        CacheUtils.putObject(activity, "vehicleDefaultsKey" + personalUser.getUserId(), vehicleDefaultEntity);

                        personalUser.setDefaultvehicle(vehicle);
                        CacheUtils.putObject(this, "loginByPersonalKey", personalUser);
                    }

                    break;
                }
            }
        }

        // deviceType 5 posts TramUpdateEvent, and any other value posts VehicleUpdateEvent.
        EventBusUtils.post(deviceType == 5 ? new TramUpdateEvent() : new VehicleUpdateEvent());

        refresh();
    }
}
