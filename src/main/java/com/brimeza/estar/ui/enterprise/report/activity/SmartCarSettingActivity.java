/*
 * Collects report filters (group, plate, time range and one extra value) and opens the report
 * screen that matches the integer dataType passed in through the intent extras. initView reads the
 * title and dataType, initData shapes the form for that dataType, and initListener wires the
 * pickers, the date dialogs and the confirm button. onActivityResult writes each picker's choice
 * into shared fields that the confirm handler later reads. Confirm checks those fields in a fixed
 * order and forwards them under string keys to a different report activity for each dataType. The
 * same edit box serves as a VIN, day-count or percentage input depending on dataType.
 */
package com.brimeza.estar.ui.enterprise.report.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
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
import com.brimeza.library.widget.ClearEditText;
import com.brimeza.library.widget.dialog.DateDIYDialog;

import app.estar.base.listener.DebouncedClickListener;
import app.util.DateUtils;
import app.util.InputFilters;
import app.util.LogUtils;
import app.util.ResourceUtils;

import java.util.Date;

public class SmartCarSettingActivity extends BaseActivity {
    @BindView(R.id.rl_start_vehicle_setting)//开始时间
    public RelativeLayout rlStart;
    @BindView(R.id.tv_end_vehicle_setting)
    public TextView tvEnd;
    @BindView(R.id.rl_end_vehicle_setting)//结束时间
    public RelativeLayout rlEnd;
    @BindView(R.id.tv_start_vehicle_setting)
    public TextView tvStart;
    @BindView(R.id.tv_group_vehicle_setting)// 分组
    public TextView tvGroup;
    @BindView(R.id.tv_plate_vehicle_setting)//车牌号
    public TextView tvPlate;
    @BindView(R.id.tv_mode_vehicle_setting)//设备模式/警情类型
    public TextView tvMode;
    @BindView(R.id.rl_mode_vehicle_setting)
    public RelativeLayout rlMode;
    @BindView(R.id.rl_online_vehicle_setting)//在线未移动时长
    public RelativeLayout rlOnline;
    @BindView(R.id.et_day_vehicle_setting)
    public ClearEditText etDays;
    @BindView(R.id.btn_confirm_vehicle_setting)
    public Button btnConfirm;
    @BindView(R.id.tv_plateText_vehicle_setting)
    public TextView tvPlateText;
    @BindView(R.id.tv_modeText_vehicle_setting)
    public TextView tvModeText;
    @BindView(R.id.tv_onlineText_vehicle_setting)
    public TextView tvOnlineText;
    public String title;
    /**
     * Selects the form layout in initData, the picker opened by tvMode, the checks run on confirm
     * and the report activity that is launched; it stays 0 when the intent carries no extras.
     */
    public int dataType;
    /**
     * Sent to every report screen under organizationIdKey; it stays null when no enterprise user
     * is available.
     */
    public String organizationId;//根机构
    public String plate;//车牌号
    /**
     * Filled from the edit box only at confirm time when dataType is 4, not from a picker.
     */
    public String vin;
    /**
     * Holds the SelectEntity id, while tvMode shows the entity's name.
     */
    public String deviceMode;
    public String alarmType;//报警类型
    public GroupEntity group;//当前分组
    public String groupId;//分组id
    public GroupVehicleEntity groupVehicle;//车辆
    public SelectEntity deviceModeEntity;
    public SelectEntity alarmTypeEntity;
    public EnterpriseUserEntity user;
    /**
     * Also carries the remaining-battery percentage for dataType 12, which is sent under the key
     * percent instead of days.
     */
    public String days;//天数
    /**
     * Held as yyyy-MM-dd HH:mm without seconds; seconds are appended only when comparing or
     * forwarding.
     */
    public String startTime;//开始时间
    public String endTime;
    /**
     * These request codes are constant expressions, which lets onActivityResult use them directly
     * as switch case labels.
     */
    public final int requestGroup = 0;//选择分组
    public final int requestPlate = 1;//选择车牌号
    public final int requestDeviceMode = 2;//选择设备型号
    public final int requestAlarmType = 3;//警情类型

    @Override
    public void initView() {
        // getInt returns 0 when the key is missing, so a bundle without dataTypeKey falls into
        // initData's else branch and shows no time rows.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("dataKey");
            dataType = bundle.getInt("dataTypeKey");
        }
        user = getEnterpriseUser();
        if (user != null)
            organizationId = user.getOrgId();
        LogUtils.logError("接收dataType：" + dataType);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reset clears every filter and restores the default range from midnight today to the
        // current minute, whatever the dataType; the edit box filters and key listener set below
        // stay in place.
        setTitleBarWithRightText(true, title, "重置", new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                tvGroup.setText("");
                tvPlate.setText("");
                etDays.setText("");
                // For dataType 9, 12 and 13 the mode text is set to 1 rather than cleared,
                // although initData hides the mode row for all three.
                tvMode.setText((dataType == 9 || dataType == 12 || dataType == 13) ? "1" : "");
                groupId = "";
                plate = "";
                vin = "";
                deviceMode = "";
                alarmType = "";
                days = "";
                startTime = DateUtils.getCurrentTimeFormatted("yyyy-MM-dd") + " 00:00";//开始时间
                tvStart.setText(startTime);
                endTime = DateUtils.getCurrentTimeFormatted("yyyy-MM-dd HH:mm");//结束时间
                tvEnd.setText(endTime);
            }
        });
        // dataTypes 4, 5, 7 and 10 are the time-range reports; every other value hides both time
        // rows and only collects group, plate and possibly one extra value.
        if (dataType == 4 || dataType == 5 || dataType == 7 || dataType == 10) {
            if (dataType == 4) {
                rlOnline.setVisibility(View.VISIBLE);
                tvOnlineText.setText("车  架  号");
                // For dataType 4 the day box is turned into a 17-character plain-text field, and
                // its text is read as the VIN on confirm.
                etDays.setText("");
                etDays.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
                etDays.setInputType(InputType.TYPE_CLASS_TEXT);
                tvModeText.setText("设备模式");
                tvModeText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            }
            // Marks the plate label with a drawable for 7 and 10, the two types whose confirm step
            // rejects an empty plate.
            if (dataType == 7 || dataType == 10)
                tvPlateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ResourceUtils.getDrawable(activity, R.mipmap.reserve_add_need), null);
            // The device-mode row is shown only for dataType 4; 5, 7 and 10 hide it.
            rlMode.setVisibility(dataType == 4 ? View.VISIBLE : View.GONE);
            // Default range: today at 00:00 through the current minute, so a fresh form is valid
            // without opening either dialog.
            startTime = DateUtils.getCurrentTimeFormatted("yyyy-MM-dd") + " 00:00";//开始时间
            tvStart.setText(startTime);
            endTime = DateUtils.getCurrentTimeFormatted("yyyy-MM-dd HH:mm");//结束时间
            tvEnd.setText(endTime);
        } else {
            rlStart.setVisibility(View.GONE);
            rlEnd.setVisibility(View.GONE);
            if (dataType == 8)
                rlMode.setVisibility(View.GONE);
            else if (dataType == 9) {
                rlMode.setVisibility(View.GONE);
                rlOnline.setVisibility(View.VISIBLE);
                tvOnlineText.setText("在线未移动时长(天)");
                // Restricts typed values to the 1 to 30 range using the project's range filter,
                // for the day count sent with dataType 9.
                etDays.setFilters(new InputFilter[]{InputFilters.createRangeNumberFilter(1.0F, 30.0F)});
            } else if (dataType == 11) {
                tvModeText.setText("警情类型");
            } else if (dataType == 12) {
                rlMode.setVisibility(View.GONE);
                rlOnline.setVisibility(View.VISIBLE);
                tvOnlineText.setText("无源剩余电量");
                // Same range filter with a 1 to 100 bound, for the percentage sent with dataType
                // 12.
                etDays.setFilters(new InputFilter[]{InputFilters.createRangeNumberFilter(1.0F, 100.0F)});
                etDays.setText("");
            } else if (dataType == 13) {
                rlMode.setVisibility(View.GONE);
                rlOnline.setVisibility(View.VISIBLE);
                tvOnlineText.setText("连续未点火时长(天)");
                // A one-character limit combined with a key listener accepting only digits 1 to 7
                // restricts entry to a single day count from 1 to 7.
                etDays.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                etDays.setKeyListener(DigitsKeyListener.getInstance("1234567"));
            }
        }
    }

    @Override
    public void initListener() {
        // Both pickers pass dataType and the user's org id; their results come back through
        // onActivityResult under requestGroup and requestPlate.
        tvGroup.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("dataTypeKey", dataType);
                bundle.putString("titleKey", title);
                bundle.putBoolean("isSelectVehicle", false);
                bundle.putBoolean("isFirst", true);
                bundle.putInt("childrenType", 0);
                bundle.putString("orgId", user.getOrgId());
                gotoActivityForResultWithBundle(GroupActivity.class, requestGroup, bundle);
            }
        });
        tvPlate.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("dataTypeKey", dataType);
                bundle.putString("titleKey", "车牌号");
                bundle.putBoolean("isSelectVehicle", true);
                bundle.putBoolean("isFirst", true);
                bundle.putInt("childrenType", 0);
                bundle.putString("orgId", user.getOrgId());
                // The plate picker returns a vehicle with its own group, so picking a plate also
                // fills in the group.
                gotoActivityForResultWithBundle(PlateSearchActivity.class, requestPlate, bundle);
            }
        });
        // The extra picker depends on dataType: 4 opens device modes with selector type 2, 11
        // opens alarm types with selector type 4, and any other type ignores the tap.
        tvMode.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (dataType == 4) {
                    Bundle bundle = new Bundle();
                    bundle.putString("titleKey", "设备模式");
                    bundle.putInt("dataTypeKey", 2);
                    gotoActivityForResultWithBundle(SelectActivity.class, requestDeviceMode, bundle);
                } else if (dataType == 11) {
                    Bundle bundle = new Bundle();
                    bundle.putString("titleKey", "警情类型");
                    bundle.putInt("dataTypeKey", 4);
                    gotoActivityForResultWithBundle(SelectActivity.class, requestAlarmType, bundle);
                }
            }
        });
        tvStart.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The start dialog is seeded from a date-only parse of the current time and
                // limited to now; it only opens when the start row is visible.
                new DateDIYDialog.Builder(activity)
                        .setInitTime(DateUtils.parseDateWithPattern(DateUtils.getCurrentTime(), "yyyy-MM-dd"))
                        .setMaxDate(new Date())
                        .setListener(new DateDIYDialog.OnDateTimeSelectListener() {
                            @Override
                            public void onSelected(int year, int month, int day, int hour, int minute) {
                                // Each part is zero-padded to two digits, so hour 9 and minute 7
                                // become 09:07, matching the format of the default times.
                                startTime = String.format("%d-%02d-%02d %02d:%02d", year, month, day
                                        , hour, minute);
                                tvStart.setText(startTime);
                            }
                        }).create();
            }
        });
        tvEnd.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The end dialog sets no initial time, only the same upper limit of now.
                new DateDIYDialog.Builder(activity)
                        .setMaxDate(new Date())
                        .setListener(new DateDIYDialog.OnDateTimeSelectListener() {
                            @Override
                            public void onSelected(int year, int month, int day, int hour, int minute) {
                                endTime = String.format("%d-%02d-%02d %02d:%02d", year, month, day
                                        , hour, minute);
                                tvEnd.setText(endTime);
                            }
                        }).create();
            }
        });
        btnConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // A group is required for every dataType; picking a plate also sets groupId, so
                // choosing only a vehicle is enough.
                if (TextUtils.isEmpty(groupId)) {
                    showToast("请选择分组名称");
                } else {
                    if (dataType == 4 || dataType == 5
                            || dataType == 7 || dataType == 10) {
                        // Checks run in order (plate for 7 and 10, start, end, then range order),
                        // and only the first failure is shown.
                        if (((dataType == 7 || dataType == 10) && TextUtils.isEmpty(plate))) {
                            showToast("请输入车牌号");
                        }
                        else if (TextUtils.isEmpty(startTime)) {
                            showToast("请选择开始时间");
                        } else if (TextUtils.isEmpty(endTime)) {
                            showToast("请选择结束时间");
                        } else if (DateUtils.getTimeDiffMillis(startTime + ":00", endTime + ":59") < 0L) {
                            showToast("开始时间不能大于结束时间");
                        } else {
                            if (dataType == 4) {
                                // The VIN is read only here, so text typed for another dataType is
                                // never sent.
                                vin = etDays.getText().toString().trim();
                                Bundle bundle = new Bundle();
                                bundle.putString("organizationIdKey", organizationId);
                                bundle.putString("groupIdKey", groupId);
                                bundle.putString("vehiclePlateKey", plate);
                                bundle.putString("deviceMode", deviceMode);
                                // SmartCarActivity reads the VIN under this same "vin" key.
                                bundle.putString("vin", vin);
                                // The seconds suffixes used in the comparison above are repeated
                                // here so each report receives full timestamps.
                                bundle.putString("startTimeKey", startTime + ":00");
                                bundle.putString("endTimeKey", endTime + ":59");
                                gotoActivityWithBundle(SmartCarActivity.class, bundle);

                            } else if (dataType == 5) {
                                Bundle bundle = new Bundle();
                                bundle.putString("organizationIdKey", organizationId);
                                bundle.putString("groupIdKey", groupId);
                                bundle.putString("vehiclePlateKey", plate);
                                bundle.putString("startTimeKey", startTime + ":00");
                                bundle.putString("endTimeKey", endTime + ":59");
                                gotoActivityWithBundle(SpeedingActivity.class, bundle);

                            } else if (dataType == 7) {
                                Bundle bundle = new Bundle();
                                bundle.putString("organizationIdKey", organizationId);
                                bundle.putString("groupIdKey", groupId);
                                bundle.putString("vehiclePlateKey", plate);
                                bundle.putString("startTimeKey", startTime + ":00");
                                bundle.putString("endTimeKey", endTime + ":59");
                                gotoActivityWithBundle(MileageActivity.class, bundle);
                            } else if (dataType == 10) {
                                Bundle bundle = new Bundle();
                                bundle.putString("organizationIdKey", organizationId);
                                bundle.putString("groupIdKey", groupId);
                                bundle.putString("vehiclePlateKey", plate);
                                bundle.putString("startTimeKey", startTime + ":00");
                                bundle.putString("endTimeKey", endTime + ":59");
                                gotoActivityWithBundle(DriveActivity.class, bundle);
                            }
                        }

                    } else if (dataType == 9) {
                        // The day count is forwarded as typed, as a string, with no emptiness
                        // check.
                        days = etDays.getText().toString().trim();
                        Bundle bundle = new Bundle();
                        bundle.putString("organizationIdKey", organizationId);
                        bundle.putString("groupIdKey", groupId);
                        bundle.putString("vehiclePlateKey", plate);
                        bundle.putString("days", days);
                        gotoActivityWithBundle(OnlineActivity.class, bundle);

                    } else if (dataType == 8) {
                        Bundle bundle = new Bundle();
                        bundle.putString("organizationIdKey", organizationId);
                        bundle.putString("groupIdKey", groupId);
                        bundle.putString("vehiclePlateKey", plate);
                        gotoActivityWithBundle(RealtimeMileageActivity.class, bundle);

                    } else if (dataType == 11) {
                        // Alarm type is the only extra value checked on confirm, and this early
                        // return leaves the form unchanged.
                        if (TextUtils.isEmpty(alarmType)) {
                            showToast("请选择警情类型");
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("organizationIdKey", organizationId);
                        bundle.putString("groupIdKey", groupId);
                        bundle.putString("vehiclePlateKey", plate);
                        bundle.putString("alarmType", alarmType);
                        gotoActivityWithBundle(AlarmStatisticalActivity.class, bundle);

                    } else if (dataType == 12) {
                        days = etDays.getText().toString().trim();
                        Bundle bundle = new Bundle();
                        bundle.putString("organizationIdKey", organizationId);
                        bundle.putString("groupIdKey", groupId);
                        bundle.putString("vehiclePlateKey", plate);
                        // The box holds a percentage here, so it is sent under percent rather than
                        // days.
                        bundle.putString("percent", days);
                        gotoActivityWithBundle(ElectricityActivity.class, bundle);

                    } else if (dataType == 13) {
                        days = etDays.getText().toString().trim();
                        Bundle bundle = new Bundle();
                        bundle.putString("organizationIdKey", organizationId);
                        bundle.putString("groupIdKey", groupId);
                        bundle.putString("vehiclePlateKey", plate);
                        bundle.putString("days", days);
                        // Same days key as dataType 9, but the key listener set in initData limits
                        // this value to a single digit from 1 to 7.
                        gotoActivityWithBundle(IgnitionActivity.class, bundle);

                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result without an intent is ignored, whether it was a cancel or an OK, so the
        // earlier selections remain.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case requestGroup://选择车队分组
                group = (GroupEntity) data.getSerializableExtra("dataKey");
                if (group == null) return;
                // Changing to a different group clears the selected plate, which may not belong to
                // the new group; picking the same group again keeps it.
                if (!TextUtils.equals(groupId, group.getOrgId())) {
                    plate = "";
                    tvPlate.setText("");
                }
                groupId = group.getOrgId();
                LogUtils.logError("选中组织：" + group.getOrgName());
                tvGroup.setText(group.getOrgName());
                break;
            case requestPlate://选择车辆
                groupVehicle = (GroupVehicleEntity) data.getSerializableExtra("dataKey");
                if (groupVehicle == null) return;
                // A picked vehicle replaces both group and plate, so groupId follows the vehicle's
                // group even when another group was chosen before.
                groupId = groupVehicle.getGroupId();
                LogUtils.logError("选中组织：" + groupVehicle.getGroupName());
                tvGroup.setText(groupVehicle.getGroupName());
                plate = groupVehicle.getPlateNumber();
                LogUtils.logError("选中车牌：" + plate);
                tvPlate.setText(plate);
                break;
            case requestDeviceMode://选择设备型号
                deviceModeEntity = (SelectEntity) data.getSerializableExtra("dataKey");
                if (deviceModeEntity == null) return;
                tvMode.setText(deviceModeEntity.getName());
                // The name goes to the label and the id goes to the field sent on confirm; the
                // alarm-type case below works the same way.
                deviceMode = deviceModeEntity.getId();
                break;
            case requestAlarmType://警情类型
                alarmTypeEntity = (SelectEntity) data.getSerializableExtra("dataKey");
                if (alarmTypeEntity == null) return;
                tvMode.setText(alarmTypeEntity.getName());
                alarmType = alarmTypeEntity.getId();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_smart_car_setting;
    }

}
