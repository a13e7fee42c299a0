/*
 * Collects the filters for an offline-vehicle report and opens OfflineActivity with them. Each
 * filter label launches a picker for a result under its own request code, and onActivityResult
 * writes the chosen id into a string field and the chosen name into the label. Those string fields
 * are the state shared by the reset action, the pickers and the confirm button. Confirm checks the
 * group, device mode and duration, then puts the fields in a bundle. Mode and duration are linked:
 * changing the mode resets the duration, and the mode id is passed to the duration picker.
 */
package com.brimeza.estar.ui.enterprise.report.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.GroupEntity;
import com.brimeza.estar.entity.enterprise.GroupVehicleEntity;
import com.brimeza.estar.ui.enterprise.home.activity.SelectActivity;
import com.brimeza.estar.ui.enterprise.monitor.activity.GroupActivity;
import com.brimeza.library.activity.BaseActivity;
import com.brimeza.library.entity.EnterpriseUserEntity;
import com.brimeza.library.entity.SelectEntity;

import app.estar.base.listener.DebouncedClickListener;
import app.util.LogUtils;

public class OfflineSettingActivity extends BaseActivity {
    @BindView(R.id.tv_group_offline_setting)
    public TextView tvGroup;
    @BindView(R.id.tv_plate_offline_setting)
    public TextView tvPlate;
    @BindView(R.id.tv_type_offline_setting)
    public TextView tvType;
    @BindView(R.id.tv_mode_offline_setting)
    public TextView tvMode;
    @BindView(R.id.tv_duration_offline_setting)
    public TextView tvDuration;
    @BindView(R.id.btn_confirm_offline_setting)
    public Button btnConfirm;
    /**
     * Set in initView; the group and vehicle picker listeners read its org id each time they
     * launch.
     */
    public EnterpriseUserEntity user;
    public GroupEntity group;
    public GroupVehicleEntity groupVehicle;
    public SelectEntity typeSelection;
    public SelectEntity modeSelection;
    public SelectEntity durationSelection;
    /**
     * Tell onActivityResult which picker returned; being final with constant initializers makes
     * them constant variables, which is what lets them serve as switch case labels.
     */
    public final int requestGroup = 0;
    public final int requestVehicle = 1;
    public final int requestType = 2;
    public final int requestMode = 3;
    public final int requestDuration = 4;
    public String orgId;
    public String groupId;
    public String plate;
    public String unitTypeId;
    /**
     * Defaults pair device mode "1" with duration "12", the same values that the reset action and
     * mode "1" restore.
     */
    public String attributes = "1";
    public String days = "12";


    @Override
    public int getLayoutId() {
        return R.layout.activity_offline_setting;
    }

    @Override
    public void initView() {
        user = getEnterpriseUser();
        // Cached for the confirm bundle's organization key.
        orgId = user.getOrgId();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The right-hand title action resets the form: group, plate and type are emptied and mode
        // and duration go back to their defaults. Confirm after a reset therefore fails on the
        // empty group, not on mode or duration.
        setTitleBarWithRightText(true, "不在线统计", "重置", new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                tvGroup.setText("");
                tvPlate.setText("");
                tvType.setText("");
                // These labels must match the default attributes "1" and days "12" set below.
                tvMode.setText("有源");
                tvDuration.setText("12小时");

                groupId = "";
                plate = "";
                unitTypeId = "";
                attributes = "1";
                days = "12";
            }
        });
    }

    @Override
    public void initListener() {
        tvGroup.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Group and vehicle pickers use the same screen, data type 6 and org id;
                // isSelectVehicle, title and request code are the only differences, and the
                // request code picks which result branch runs.
                Bundle bundle = new Bundle();
                bundle.putInt("dataTypeKey", 6);
                bundle.putString("titleKey", "不在线统计");
                bundle.putBoolean("isSelectVehicle", false);
                bundle.putBoolean("isFirst", true);
                bundle.putInt("childrenType", 0);
                bundle.putString("orgId", user.getOrgId());
                gotoActivityForResultWithBundle(GroupActivity.class, requestGroup, bundle);
            }
        });

        tvPlate.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("dataTypeKey", 6);
                bundle.putString("titleKey", "车牌号");
                bundle.putBoolean("isSelectVehicle", true);
                bundle.putBoolean("isFirst", true);
                bundle.putInt("childrenType", 0);
                bundle.putString("orgId", user.getOrgId());
                gotoActivityForResultWithBundle(GroupActivity.class, requestVehicle, bundle);
            }
        });

        tvType.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("titleKey", "终端类型");
                bundle.putInt("dataTypeKey", 1);
                gotoActivityForResultWithBundle(SelectActivity.class, requestType, bundle);
            }
        });

        tvMode.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("titleKey", "设备类型");
                bundle.putInt("dataTypeKey", 5);
                gotoActivityForResultWithBundle(SelectActivity.class, requestMode, bundle);
            }
        });

        tvDuration.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Duration options depend on the device mode, so a mode is required first and its
                // id is passed as an int selectKey; with the default "1" the picker gets 1.
                if (TextUtils.isEmpty(attributes)) {
                    showToast("请选择设备类型");
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("titleKey", "离线时长");
                bundle.putInt("dataTypeKey", 3);
                bundle.putInt("selectKey", Integer.valueOf(attributes));
                gotoActivityForResultWithBundle(SelectActivity.class, requestDuration, bundle);
            }
        });

        btnConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Checks run in order group, mode, duration, and only the first missing one is
                // reported before returning.
                if (TextUtils.isEmpty(groupId)) {
                    showToast("请选择分组名称");
                    return;
                }

                if (TextUtils.isEmpty(attributes)) {
                    showToast("请选择设备类型");
                    return;
                }

                if (TextUtils.isEmpty(days)) {
                    showToast("请选择离线时长");
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("organizationIdKey", orgId);
                bundle.putString("groupIdKey", groupId);
                // Plate and terminal type are optional and are left out of the bundle when empty,
                // so the receiver sees no key rather than an empty string.
                if (!TextUtils.isEmpty(plate)) {
                    bundle.putString("vehiclePlateKey", plate);
                }
                if (!TextUtils.isEmpty(unitTypeId)) {
                    bundle.putString("unitTypeId", unitTypeId);
                }
                bundle.putString("attributes", attributes);
                bundle.putString("days", days);
                gotoActivityWithBundle(OfflineActivity.class, bundle);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the presence of data decides whether a result is applied; resultCode is not
        // examined.
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case requestGroup:
                group = (GroupEntity) data.getSerializableExtra("dataKey");
                if (group == null) {
                    break;
                }

                // A plate belongs to the previously chosen group, so picking a different group
                // clears it; picking the same group again keeps it. At first groupId is null, so
                // any chosen group clears the (already empty) plate.
                if (!TextUtils.equals(groupId, group.getOrgId())) {
                    plate = "";
                    tvPlate.setText("");
                }
                groupId = group.getOrgId();
                LogUtils.logError("选中组织：" + group.getOrgName());
                tvGroup.setText(group.getOrgName());
                break;
            case requestVehicle:
                groupVehicle = (GroupVehicleEntity) data.getSerializableExtra("dataKey");
                if (groupVehicle == null) {
                    break;
                }

                // Choosing a vehicle also sets its group, so confirm's group check passes even if
                // only a plate was picked.
                groupId = groupVehicle.getGroupId();
                LogUtils.logError("选中组织：" + groupVehicle.getGroupName());
                tvGroup.setText(groupVehicle.getGroupName());

                plate = groupVehicle.getPlateNumber();
                LogUtils.logError("选中车牌：" + plate);
                tvPlate.setText(plate);
                break;
            case requestType:
                typeSelection = (SelectEntity) data.getSerializableExtra("dataKey");
                if (typeSelection == null) {
                    break;
                }

                // The id is what confirm sends; the name is only shown.
                unitTypeId = typeSelection.getId();
                tvType.setText(typeSelection.getName());

                break;
            case requestMode:
                modeSelection = (SelectEntity) data.getSerializableExtra("dataKey");
                if (modeSelection == null) {
                    break;
                }

                // Switching the device type resets the offline duration to that type's default
                if (modeSelection.getId().equals("1")) {
                    days = "12";
                    tvDuration.setText("12小时");
                } else if (modeSelection.getId().equals("2")) {
                    days = "48";
                    tvDuration.setText("2天");
                }

                // Mode ids other than "1" and "2" leave days and its label unchanged, while
                // attributes is still updated.
                attributes = modeSelection.getId();
                tvMode.setText(modeSelection.getName());

                break;
            case requestDuration:
                durationSelection = (SelectEntity) data.getSerializableExtra("dataKey");
                if (durationSelection == null) {
                    break;
                }

                // The selection id is used as the days value sent to the report, and its name is
                // only for display. For example, "48" is sent while "2天" is shown.
                days = durationSelection.getId();
                tvDuration.setText(durationSelection.getName());
                break;
            default:
                break;
        }
    }
}
