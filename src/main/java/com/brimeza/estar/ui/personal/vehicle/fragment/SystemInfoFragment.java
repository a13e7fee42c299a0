/*
 * Shows the status of ten vehicle systems as "正常" or "异常" text. The view fields are filled by
 * SystemInfoFragment_ViewBinding, and the lifecycle hooks do nothing here. A caller passes a
 * SystemInfosBean to bindSystemInfo, which routes each field through setStatusText, or writes "--"
 * everywhere when the bean is null. Each system has a status TextView and a row LinearLayout,
 * except brake, which has only its TextView.
 */
package com.brimeza.estar.ui.personal.vehicle.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.CheckingEntity;

import app.filetransfer.TextViewHelper;
import app.fragment.BaseFragment;

public class SystemInfoFragment extends BaseFragment {

    @BindView(R.id.system_info_oil_status_tv)
    public TextView mSystemInfoOilStatusTv;
    @BindView(R.id.system_info_oil_ll)
    public LinearLayout mSystemInfoOilLl;
    @BindView(R.id.system_info_abs_status_tv)
    public TextView mSystemInfoAbsStatusTv;
    @BindView(R.id.system_info_abs_ll)
    public LinearLayout mSystemInfoAbsLl;
    @BindView(R.id.system_info_abs_esp_status_tv)
    public TextView mSystemInfoAbsEspStatusTv;
    @BindView(R.id.system_info_abs_esp_ll)
    public LinearLayout mSystemInfoAbsEspLl;
    @BindView(R.id.system_info_engine_status_tv)
    public TextView mSystemInfoEngineStatusTv;
    @BindView(R.id.system_info_engine_ll)
    public LinearLayout mSystemInfoEngineLl;
    @BindView(R.id.system_info_srs_status_tv)
    public TextView mSystemInfoSrsStatusTv;
    @BindView(R.id.system_info_srs_ll)
    public LinearLayout mSystemInfoSrsLl;
    @BindView(R.id.system_info_tpms_status_tv)
    public TextView mSystemInfoTpmsStatusTv;
    @BindView(R.id.system_info_tpms_ll)
    public LinearLayout mSystemInfoTpmsLl;
    @BindView(R.id.system_info_electricity_status_tv)
    public TextView mSystemInfoElectricityStatusTv;
    @BindView(R.id.system_info_electricity_ll)
    public LinearLayout mSystemInfoElectricityLl;
    @BindView(R.id.system_info_pressure_status_tv)
    public TextView mSystemInfoPressureStatusTv;
    @BindView(R.id.system_info_pressure_ll)
    public LinearLayout mSystemInfoPressureLl;
    @BindView(R.id.system_info_coolant_status_tv)
    public TextView mSystemInfoCoolantStatusTv;
    @BindView(R.id.system_info_coolant_ll)
    public LinearLayout mSystemInfoCoolantLl;
    @BindView(R.id.system_info_brake_status_tv)
    public TextView mSystemInfoBrakeStatusTv;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_system_info;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {

    }

    /**
     * Must be called after the views are bound, since setStatusText writes directly to the
     * TextView fields. The ten getters map one-to-one onto the ten status views in the same order
     * as the layout fields.
     */
    public void bindSystemInfo(CheckingEntity.SystemInfosBean pInfosBean) {
        if (pInfosBean != null) {

            setStatusText(mSystemInfoOilStatusTv, pInfosBean.getTotaloil());
            setStatusText(mSystemInfoAbsStatusTv, pInfosBean.getAbs());
            setStatusText(mSystemInfoAbsEspStatusTv, pInfosBean.getEsp());
            setStatusText(mSystemInfoEngineStatusTv, pInfosBean.getEngineState());
            setStatusText(mSystemInfoSrsStatusTv, pInfosBean.getSrs());
            setStatusText(mSystemInfoTpmsStatusTv, pInfosBean.getTpms());
            setStatusText(mSystemInfoElectricityStatusTv, pInfosBean.getBattery());
            setStatusText(mSystemInfoPressureStatusTv, pInfosBean.getOilPressure());
            setStatusText(mSystemInfoCoolantStatusTv, pInfosBean.getCoolant());
            setStatusText(mSystemInfoBrakeStatusTv, pInfosBean.getBrakeBlock());
        } else {
            // With no bean, every status reads "--"; the text colour is not touched, so it keeps
            // whatever the last non-null bind set.
            TextViewHelper.setTextOrDefault(mSystemInfoOilStatusTv, "--", "--");
            TextViewHelper.setTextOrDefault(mSystemInfoAbsStatusTv, "--", "--");
            TextViewHelper.setTextOrDefault(mSystemInfoAbsEspStatusTv, "--", "--");
            TextViewHelper.setTextOrDefault(mSystemInfoEngineStatusTv, "--", "--");
            TextViewHelper.setTextOrDefault(mSystemInfoSrsStatusTv, "--", "--");
            TextViewHelper.setTextOrDefault(mSystemInfoTpmsStatusTv, "--", "--");
            TextViewHelper.setTextOrDefault(mSystemInfoElectricityStatusTv, "--", "--");
            TextViewHelper.setTextOrDefault(mSystemInfoPressureStatusTv, "--", "--");
            TextViewHelper.setTextOrDefault(mSystemInfoCoolantStatusTv, "--", "--");
            TextViewHelper.setTextOrDefault(mSystemInfoBrakeStatusTv, "--", "--");
        }
    }

    /**
     * "1".equals is used so a null value does not throw. Example: "1" gives "正常" in white, while
     * "0", "2" or null all give "异常" in red.
     */
    public void setStatusText(TextView pTextView, String pNum) {
        String statusText;
        int textColor;
        if ("1".equals(pNum)) {
            statusText = "正常";
            textColor = Color.WHITE;
        } else {
            statusText = "异常";
            textColor = Color.RED;
        }
        pTextView.setText(statusText);
        pTextView.setTextColor(textColor);
    }
}
