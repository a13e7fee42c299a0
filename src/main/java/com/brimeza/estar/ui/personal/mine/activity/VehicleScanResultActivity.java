/*
 * Shows the terminal SN taken from the "dataKey" extra that the scan screen sent. On confirm it
 * calls presenter.scanVehicle with the current user id and that SN. The presenter answers through
 * onResult or showVehicleScan. showVehicleScan then routes to VerifyIdCardActivity,
 * VerifyDriverActivity or VerifyDrivingActivity, or reports that the terminal is already bound.
 * The same QR entity is passed to each next screen.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.VehicleQRParamEntity;
import com.brimeza.estar.entity.personal.VehicleScanEntity;
import com.brimeza.library.activity.BaseMvpActivity;

import app.estar.base.listener.DebouncedClickListener;
import app.mall.order.VehicleScanView;
import app.mall.presenter.VehicleScanPresenter;
import app.util.CommonUtils;

/**
 * 扫码结果，展示并确认绑定
 * */
public class VehicleScanResultActivity  extends BaseMvpActivity<VehicleScanPresenter> implements VehicleScanView {
    @BindView(R.id.tv_sn_vehicle_scan_result)
    TextView tvSn;
    @BindView(R.id.btn_confirm_vehicle_scan_result)
    Button btnConfirm;

    private VehicleQRParamEntity entity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vehicle_scan_result;
    }

    @Override
    public void onPresenterReady() {}

    @Override
    public void initView() {
        // Null when the extra is missing; every handler below then does nothing.
        entity = (VehicleQRParamEntity) getIntent().getSerializableExtra("dataKey");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("");

        if (entity != null){
            tvSn.setText("SN号: " + entity.getSn());
        }

    }

    @Override
    public void initListener() {
        tvSn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (entity != null){
                    CommonUtils.copyToClipboard(activity, entity.getSn());
                    showToast("复制成功");
                }
                // Returning false leaves the long press unconsumed after the copy.
                return false;
            }
        });

        btnConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (entity != null){
                    // The button stays disabled until the presenter reports back through onResult
                    // or showVehicleScan, so repeated taps send no duplicate requests.
                    btnConfirm.setEnabled(false);
                    presenter.scanVehicle(getCurrentUserId(), entity.getSn());
                }
            }
        });

    }

    @Override
    public void onResult(int what, int code, String message) {
        btnConfirm.setEnabled(true);
    }

    /**
     * @param entity 扫码认证接口结果，或鉴权结果
     * */
    @Override
    public void showVehicleScan(VehicleScanEntity entity) {
        btnConfirm.setEnabled(true);
        // The checks run in order: an uncertified ID card comes before the driver check, and only
        // a user who passes both reaches the binding check. Each step forwards this.entity, the
        // scanned QR data, and not the response.
        if (!entity.isIdCardCertify()){
            gotoActivityWithExtra(VerifyIdCardActivity.class, "dataKey", this.entity);
            return;
        }

        if (!entity.isDriverlicCertify()){
            gotoActivityWithExtra(VerifyDriverActivity.class, "dataKey", this.entity);
            return;
        }

        /*判断是否已经绑定用户：true=已经绑定  false=可以绑定*/
        if (entity.isBanded()){
            showToast("该终端已经绑定用户");
        }else {
            gotoActivityWithExtra(VerifyDrivingActivity.class, "dataKey", this.entity);
        }

    }
}
