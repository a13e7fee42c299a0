/*
 * Form for booking a maintenance (dataType 0) or repair (1) appointment for the user's default
 * vehicle. initView fills the plate, mobile and vin from the personal user and shows the fault
 * input only for repair. The store comes back from StoreActivity through onActivityResult, and the
 * time comes from a date dialog. Confirm passes all collected values to the presenter's
 * submitReservation. showEmptyState returns an empty Intent and closes, which makes
 * MaintainReserveActivity reload its list.
 */
package com.brimeza.estar.ui.personal.life.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.StoreEntity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.entity.PersonalUserEntity;
import com.brimeza.library.entity.VehicleDefaultEntity;
import com.brimeza.library.widget.ClearEditText;
import com.brimeza.library.widget.dialog.DateDIYDialog;

import app.car.service.ReminderView;
import app.personal2.ReserveSubmitPresenter;
import app.estar.base.listener.DebouncedClickListener;
import app.util.DateUtils;
import app.util.LogUtils;

import java.util.Date;

public class ReserveAddActivity extends BaseMvpActivity<ReserveSubmitPresenter>
        implements ReminderView {

    @BindView(R.id.tv_store_reserve_add)
    public TextView tvStore;
    @BindView(R.id.tv_time_reserve_add)
    public TextView tvTime;
    @BindView(R.id.tv_plate_reserve_add)
    public TextView tvPlate;
    @BindView(R.id.tv_address_reserve_add)
    public TextView tvAddress;
    @BindView(R.id.tv_phone_reserve_add)
    public TextView tvPhone;
    @BindView(R.id.et_fault_reserve_add)
    public ClearEditText etFault;
    @BindView(R.id.ll_fault_reserve_add)
    public LinearLayout llFault;
    @BindView(R.id.v_line_fault_reserve_add)
    public View vLineFault;
    @BindView(R.id.btn_confirm_reserve_add)
    public Button btnConfirm;

    public PersonalUserEntity user;
    public VehicleDefaultEntity.DefaultVehicle defaultVehicle;
    /**
     * Set only when StoreActivity returns a store; until then it is passed to the presenter as
     * null.
     */
    public String storeId;
    /**
     * Written by the dialog callback as year-month-day hour:minute, with two-digit fields except
     * the year; null until a time is picked.
     */
    public String time;
    public String fault;
    public String mobile6;
    public String vin;
    public String plateNumber;
    // 0-保养；1-维修
    public int dataType;

    @Override
    public void initView() {
        dataType = getIntent().getIntExtra("dataTypeKey", 0);

        user = getPersonalUser();
        // Without a user or a default vehicle these values stay null, and the confirm handler
        // returns without submitting.
        if (user != null) {
            mobile6 = user.getMobile();
            defaultVehicle = user.getDefaultvehicle();
            if (defaultVehicle != null) {
                vin = defaultVehicle.getVin();
                plateNumber = defaultVehicle.getPlateNumber();
                tvPlate.setText(plateNumber);
            }
        }

        // The fault input and its divider line are visible only for repair, where dataType is 1.
        llFault.setVisibility(dataType == 1 ? View.VISIBLE : View.GONE);
        vLineFault.setVisibility(dataType == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmptyState() {
        // MaintainReserveActivity checks only that the intent is non-null and the request code is
        // 10011; it does not check the result code 10001.
        setResult(10001, new Intent());
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("添加预约");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reserve_add;
    }

    @Override
    public void initListener() {
        tvStore.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Uses request code 10011 with dataTypeKey 1; the chosen store comes back as a
                // serializable extra under "dataKey".
                gotoActivityForResultWithExtra(StoreActivity.class, 10011, "dataTypeKey", 1);
            }
        });
        tvTime.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The earliest time that can be picked is one hour ahead: 60 * 60 * 1000 =
                // 3,600,000 ms added to the current time, which also becomes the dialog's initial
                // value.
                Date now = new Date(System.currentTimeMillis() + 60 * 60 * 1000);
                LogUtils.logError("初始时间：" + DateUtils.formatDate(now));
                new DateDIYDialog.Builder(activity)
                        .setMinDate(now)
                        .setInitTime(now)
                        .setListener(new DateDIYDialog.OnDateTimeSelectListener() {
                            @Override
                            public void onSelected(int year, int month, int day, int hour, int minute) {
                                // Example: month 3, day 2, hour 9, minute 5 produce "<year>-03-02
                                // 09:05"; the values are formatted exactly as the dialog passes
                                // them.
                                time = String.format("%d-%02d-%02d %02d:%02d", year, month, day, hour, minute);
                                LogUtils.logError("日期时间：" + time);
                                tvTime.setText(time);
                            }
                        })
                        .create();
            }
        });
        btnConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (user == null || defaultVehicle == null) {
                    return;
                }
                // The fault text is read for both types; for maintenance it comes from the hidden
                // field.
                fault = etFault.getText().toString();
                presenter.submitReservation(activity, getCurrentUserId(), vin, plateNumber, mobile6, time, storeId, dataType, fault, btnConfirm);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Without an intent there is no store to read, and the previous selection is kept.
        if (intent == null) {
            return;
        }
        if (requestCode == 10011) {
            StoreEntity store = (StoreEntity) intent.getSerializableExtra("dataKey");
            // A missing store extra also keeps the previous selection; otherwise the id, name,
            // address and contact number are replaced together.
            if (store != null) {
                storeId = store.getStoreId();
                tvStore.setText(store.getName());
                tvAddress.setText(store.getAddress());
                tvPhone.setText(store.getContactNumber());
            }
        }
    }

    @Override
    public void onResult(int from, int result, String failInfo) {
    }

    @Override
    public void onPresenterReady() {
    }
}
