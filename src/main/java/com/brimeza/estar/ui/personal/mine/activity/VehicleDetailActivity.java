/*
 * Shows one vehicle that arrives in the serializable "dataKey" extra, and lets the user rename it
 * or start unbinding it. initView reads the vehicle, initData fills the views through showVehicle,
 * and initListener wires the nickname and unbind clicks. Both clicks are ignored while vehicle is
 * null. Results from the child screens come back through onActivityResult. The modified flag is
 * set by a saved nickname or a returned unbind, and it makes finish send result code 10001 to the
 * caller.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.entity.VehicleDefaultEntity.DefaultVehicle;

import app.estar.base.listener.DebouncedClickListener;
import app.util.ImageLoader2;
import app.mall.order.SubmitView;
import app.mall.presenter.VehicleSettingPresenter;

import skin.support.annotation.Skinable;

@Skinable
public class VehicleDetailActivity extends BaseMvpActivity<VehicleSettingPresenter> implements SubmitView {
    /**
     * Request codes checked in onActivityResult; nickRequestCode launches the name editor, while
     * the unbind screen uses the literal 10011 instead.
     */
    public final int nickRequestCode = 101, plateRequestCode = 102;
    @BindView(R.id.iv_vehicleIcon_vehicle_detail)
    public ImageView ivVehicleIcon;
    @BindView(R.id.tv_nick_vehicle_detail)
    public TextView tvNick;
    @BindView(R.id.tv_model_vehicle_detail)
    public TextView tvModel;
    @BindView(R.id.tv_plate_vehicle_detail)
    public TextView tvPlate;
    @BindView(R.id.tv_vin_vehicle_detail)
    public TextView tvVin;
    @BindView(R.id.tv_engine_vehicle_detail)
    public TextView tvEngine;
    @BindView(R.id.tv_color_vehicle_detail)
    public TextView tvColor;
    @BindView(R.id.tv_bindTime_vehicle_detail)
    public TextView tvBindTime;
    @BindView(R.id.tv_deadline_vehicle_detail)
    public TextView tvDeadline;
    @BindView(R.id.btn_unBind_vehicle_detail)
    public Button btnUnBind;
    /**
     * Null when the extra is missing; each click handler checks for that, and showVehicle then
     * leaves every view unchanged.
     */
    public DefaultVehicle vehicle;
    public boolean modified;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vehicle_detail;
    }

    @Override
    public void initView() {
        vehicle = (DefaultVehicle) getIntent().getSerializableExtra("dataKey");
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("车辆信息");
        showVehicle(vehicle);
    }

    @Override
    public void initListener() {
        tvNick.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (vehicle == null){
                    return;
                }

                Bundle bundle = new Bundle();
                // The editor starts from the nickname currently on screen, not the vehicle's
                // stored field, so an earlier rename in this session carries over.
                bundle.putString("dataKey", tvNick.getText().toString());
                bundle.putInt("dataTypeKey", 1);
                gotoActivityForResultWithBundle(EditNameActivity.class, nickRequestCode, bundle);
            }
        });

        btnUnBind.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (vehicle == null){
                    return;
                }

                gotoActivityForResultWithExtra(VehicleUnbindActivity.class, 10011, "dataKey",vehicle);
            }
        });
    }

    @Override
    public void onResult(int actionCode, int success, String result) {
    }

    @Override
    public void onPresenterReady() {
    }

    @Override
    public void finish() {
        // The Intent is empty but non-null. That matters because the list screen ignores results
        // with null data. Without modified, no result is set at all.
        if (modified) {
            Intent intent = new Intent();
            setResult(10001, intent);
        }
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that closes without result data changes nothing here, whatever resultCode
        // it sent.
        if (data == null) {
            return;
        }

        String result = data.getStringExtra("dataKey");
        // The new nickname is shown at once and saved through the presenter; showSubmitSuccess
        // later marks the screen modified.
        if (requestCode == nickRequestCode) {
            tvNick.setText(result);
            presenter.saveVehicleSetting(getCurrentUserId(), vehicle.getVin(),vehicle.getDeviceType(), 2, result);
        } else if (requestCode == plateRequestCode) {
            tvPlate.setText(result);
        } else if (requestCode == 10011) {
            modified = true;
            finish();
        }
    }

    public final void showVehicle(DefaultVehicle vehicle) {
        if (vehicle != null) {
            // The image URL is null when the vehicle has no pictures. The fallback drawable
            // depends on device type: deviceType 5 uses vehicle_detail_light, and any other value
            // uses vehicle_default.
            ImageLoader2.loadImageSameFallback(vehicle.getPictures() == null ? null : vehicle.getPictures().getPicUrl3(),
                    vehicle.getDeviceType() == 5 ? R.mipmap.vehicle_detail_light : R.mipmap.vehicle_default,
                    ivVehicleIcon);
            tvNick.setText(vehicle.getNickname());
            tvModel.setText(vehicle.getCategoryName());
            tvPlate.setText(vehicle.getPlateNumber());
            tvVin.setText(vehicle.getVin());
            tvEngine.setText(vehicle.getEngineNo());
            tvColor.setText(vehicle.getVehicleColor());
            tvBindTime.setText(vehicle.getCreateTime());
            tvDeadline.setText(vehicle.getStamp());
        }
    }

    @Override
    public void showSubmitSuccess() {
        modified = true;
    }
}
