/*
 * Lets the user unbind devices from the vehicle passed in the intent, confirmed by an SMS code
 * sent to the account phone. Once the presenter is ready it loads the unbind list, and the adapter
 * shows it with the first entry already selected. Taps toggle entries in selectedVehicles. Confirm
 * combines the selected entries into one device-type sum and one SN, then disables itself and
 * calls unbindDevice. onResult re-enables it, and showUnbindSuccess returns result 10001. A
 * 60-second countdown drives the resend label and is cancelled in onDestroy.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.VehicleUnbindEntity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.entity.PersonalUserEntity;
import com.brimeza.library.entity.VehicleDefaultEntity;
import com.brimeza.library.widget.ClearEditText;

import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.ItemClickListener;
import app.util.CommonUtils;
import app.util.LogUtils;
import app.mall.order.VehicleUnbindView;
import app.mall.presenter.VehicleUnbindPresenter;
import app.personal.adapter2.UnbindVehicleAdapter;

import androidx.annotation.Keep;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Keep
public class VehicleUnbindActivity extends BaseMvpActivity<VehicleUnbindPresenter> implements VehicleUnbindView {

    @BindView(R.id.recyclerView_vehicle_unbind)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_phoneNo_vehicle_unbind)
    public TextView tvPhoneNo;
    @BindView(R.id.et_code_vehicle_unbind)
    public ClearEditText etCode;
    @BindView(R.id.tv_getCode_vehicle_unbind)
    public TextView tvGetCode;
    @BindView(R.id.btn_confirm_vehicle_unbind)
    public Button btnConfirm;

    /**
     * Created in initListener; in this class it is started only from showUnbindError, and while
     * ticking it keeps the resend label disabled.
     */
    public CountDownTimer countDownTimer;

    /**
     * Assigned only in initData, so initListener, which registers the item listener on it, must
     * run after initData.
     */
    public UnbindVehicleAdapter vehicleAdapter;
    public PersonalUserEntity personalUser;
    /**
     * Copy-on-write so the confirm loop can iterate while tap toggles add or remove
     * entries; duplicates are possible if the same entity is added twice.
     */
    public List<VehicleUnbindEntity> selectedVehicles = new CopyOnWriteArrayList<>();
    /**
     * Read from the "dataKey" extra; its VIN keys both the list load and the unbind call, and its
     * SN is the fallback device code on confirm.
     */
    public VehicleDefaultEntity.DefaultVehicle defaultVehicle;

    /**
     * Account phone used to send the code; stays null when no user is available.
     */
    public String mobile8;
    public String verifyCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vehicle_unbind;
    }

    @Override
    public void initView() {
        personalUser = getPersonalUser();
        defaultVehicle = (VehicleDefaultEntity.DefaultVehicle) getIntent().getSerializableExtra("dataKey");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("解除绑定");

        if (null != personalUser) {
            mobile8 = personalUser.getMobile();
            showMaskedPhone("验证手机号：" + CommonUtils.maskPhoneNumber(mobile8), 6);
        }
        vehicleAdapter = new UnbindVehicleAdapter(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(vehicleAdapter);
    }

    public final void showMaskedPhone(String str, int type) {
        // Empty text or text shorter than 15 characters is set as is; longer text is wrapped in a
        // SpannableStringBuilder first.
        if (TextUtils.isEmpty(str) || str.length() < 15) {
            tvPhoneNo.setText(str);
        } else {
            SpannableStringBuilder style = new SpannableStringBuilder(str);
            tvPhoneNo.setText(style);

        }
    }

    @Override
    public void showUnbindVehicles(List<VehicleUnbindEntity> data) {
        // A null or empty list leaves the adapter untouched; otherwise the first entry is checked
        // and recorded before display, so confirm works without any tap.
        if (null != data && data.size() >= 1) {
            VehicleUnbindEntity vehicleSelect = data.get(0);
            vehicleSelect.setCheck(true);
            selectedVehicles.add(vehicleSelect);
            vehicleAdapter.setData(data);
        }
    }

    @Override
    public void showUnbindError(String message) {
        // Restarts the resend countdown and writes the error message into the phone line.
        if (null != countDownTimer) countDownTimer.start();
        showMaskedPhone(message, 5);
    }

    @Override
    public void showUnbindSuccess() {
        // Returns result code 10001 with an empty intent to the caller before closing.
        setResult(10001, new Intent());
        finish();
    }

    @Override
    public void initListener() {
        vehicleAdapter.setItemListener(new ItemClickListener<VehicleUnbindEntity>() {
            @Override
            public void onItemClick(BaseViewHolder holder, VehicleUnbindEntity data, int position) {
                // Selection toggles on tap only; a long press does nothing.
                boolean changed = !data.isCheck();
                // The new state drives both the redraw and whether the entity joins or leaves
                // selectedVehicles; remove drops one occurrence only.
                data.setCheck(changed);
                vehicleAdapter.notifyItemChanged(position);
                if (changed) {
                    selectedVehicles.add(data);
                } else {
                    selectedVehicles.remove(data);
                }
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, VehicleUnbindEntity data, int position) {

            }
        });
        // onTick shows whole seconds left: 59400 ms remaining gives 59400 / 1000 = 59, shown as
        // "59s 重新发送"; onFinish re-enables the label.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {  // 总时长,计时的时间间隔
            @Override
            public void onFinish() {//计时完毕时触发
                tvGetCode.setEnabled(true);
                tvGetCode.setText("重新发送");
            }

            @Override
            public void onTick(long millisUntilFinished) {//计时过程显示
                tvGetCode.setEnabled(false);
                tvGetCode.setText(millisUntilFinished / 1000 + "s 重新发送");
            }
        };

        tvGetCode.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Disabled before the request so further taps can't send another code; in this
                // class only the countdown's onFinish re-enables it.
                tvGetCode.setEnabled(false);
                presenter.sendVerificationCode(activity, mobile8, tvGetCode);
            }
        });
        btnConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Checks run in order: a selection first, then a non-empty trimmed code, whose
                // error message is the field's hint.
                if (selectedVehicles.size() == 0) {
                    showToast("请选择解绑车辆");
                    return;
                }

                verifyCode = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(verifyCode)) {
                    showToast(etCode.getHint().toString());
                    return;
                }

                // The default vehicle's SN is used unless a selected entry has device type 3, in
                // which case the last such entry wins; deviceType sums all selected types, e.g.
                // types 1 and 3 give 4 with the type-3 entry's SN.
                String usbCode = defaultVehicle.getSn();
                int deviceType = 0;
                for (VehicleUnbindEntity vehicle : selectedVehicles) {
                    LogUtils.logError("选中SN：" + vehicle.getSn());
                    deviceType += vehicle.getDeviceType();
                    if (vehicle.getDeviceType() == 3) {
                        usbCode = vehicle.getSn();
                    }
                }
                // Stays disabled until onResult, so repeated taps don't start parallel unbind
                // requests.
                btnConfirm.setEnabled(false);
                presenter.unbindDevice(activity, getCurrentUserId(), defaultVehicle.getVin(), usbCode,
                        personalUser.getMobile(), verifyCode, deviceType);
            }
        });
    }

    @Override
    public void onResult(int rsltCode, int error_code, String message) {
        // Undoes the disable from the confirm handler whenever a result arrives.
        btnConfirm.setEnabled(true);
    }

    @Override
    public void onPresenterReady() {
        // Without a default vehicle no list is requested and the list stays empty.
        if (null != defaultVehicle) presenter.loadUnbindList(getCurrentUserId(), defaultVehicle.getVin());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer touch tvGetCode after the activity is
        // destroyed.
        if (null != countDownTimer) countDownTimer.cancel();
    }
}
