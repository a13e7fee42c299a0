/*
 * Connects SystemInfoFragment's status TextViews and row LinearLayouts to views in an inflated
 * layout, and clears them on unbind. The constructor binds immediately from source, and unbind may
 * be called exactly once afterwards. The two methods touch the same nineteen fields, so a field
 * added to the fragment needs a line in both.
 */
package com.brimeza.estar.ui.personal.vehicle.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;

public class SystemInfoFragment_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; a null value marks the bindings as already
     * cleared.
     */
    public SystemInfoFragment target;

    /**
     * Each lookup either returns a view of the requested class or throws, so the fragment never
     * ends with a partly bound status view after a successful constructor.
     */
    public SystemInfoFragment_ViewBinding(SystemInfoFragment target, View source) {
        this.target = target;

        // Example: system_info_oil_status_tv is found in source, cast to TextView and stored as
        // mSystemInfoOilStatusTv; the string "field 'mSystemInfoOilStatusTv'" names the field in
        // the error if the id is absent.
        target.mSystemInfoOilStatusTv = Utils.findRequiredViewAsType(source, R.id.system_info_oil_status_tv, "field 'mSystemInfoOilStatusTv'", TextView.class);
        target.mSystemInfoOilLl = Utils.findRequiredViewAsType(source, R.id.system_info_oil_ll, "field 'mSystemInfoOilLl'", LinearLayout.class);
        target.mSystemInfoAbsStatusTv = Utils.findRequiredViewAsType(source, R.id.system_info_abs_status_tv, "field 'mSystemInfoAbsStatusTv'", TextView.class);
        target.mSystemInfoAbsLl = Utils.findRequiredViewAsType(source, R.id.system_info_abs_ll, "field 'mSystemInfoAbsLl'", LinearLayout.class);
        target.mSystemInfoAbsEspStatusTv = Utils.findRequiredViewAsType(source, R.id.system_info_abs_esp_status_tv, "field 'mSystemInfoAbsEspStatusTv'", TextView.class);
        target.mSystemInfoAbsEspLl = Utils.findRequiredViewAsType(source, R.id.system_info_abs_esp_ll, "field 'mSystemInfoAbsEspLl'", LinearLayout.class);
        target.mSystemInfoEngineStatusTv = Utils.findRequiredViewAsType(source, R.id.system_info_engine_status_tv, "field 'mSystemInfoEngineStatusTv'", TextView.class);
        target.mSystemInfoEngineLl = Utils.findRequiredViewAsType(source, R.id.system_info_engine_ll, "field 'mSystemInfoEngineLl'", LinearLayout.class);
        target.mSystemInfoSrsStatusTv = Utils.findRequiredViewAsType(source, R.id.system_info_srs_status_tv, "field 'mSystemInfoSrsStatusTv'", TextView.class);
        target.mSystemInfoSrsLl = Utils.findRequiredViewAsType(source, R.id.system_info_srs_ll, "field 'mSystemInfoSrsLl'", LinearLayout.class);
        target.mSystemInfoTpmsStatusTv = Utils.findRequiredViewAsType(source, R.id.system_info_tpms_status_tv, "field 'mSystemInfoTpmsStatusTv'", TextView.class);
        target.mSystemInfoTpmsLl = Utils.findRequiredViewAsType(source, R.id.system_info_tpms_ll, "field 'mSystemInfoTpmsLl'", LinearLayout.class);
        target.mSystemInfoElectricityStatusTv = Utils.findRequiredViewAsType(source, R.id.system_info_electricity_status_tv, "field 'mSystemInfoElectricityStatusTv'", TextView.class);
        target.mSystemInfoElectricityLl = Utils.findRequiredViewAsType(source, R.id.system_info_electricity_ll, "field 'mSystemInfoElectricityLl'", LinearLayout.class);
        target.mSystemInfoPressureStatusTv = Utils.findRequiredViewAsType(source, R.id.system_info_pressure_status_tv, "field 'mSystemInfoPressureStatusTv'", TextView.class);
        target.mSystemInfoPressureLl = Utils.findRequiredViewAsType(source, R.id.system_info_pressure_ll, "field 'mSystemInfoPressureLl'", LinearLayout.class);
        target.mSystemInfoCoolantStatusTv = Utils.findRequiredViewAsType(source, R.id.system_info_coolant_status_tv, "field 'mSystemInfoCoolantStatusTv'", TextView.class);
        target.mSystemInfoCoolantLl = Utils.findRequiredViewAsType(source, R.id.system_info_coolant_ll, "field 'mSystemInfoCoolantLl'", LinearLayout.class);
        // Brake is the only system bound without a row layout, matching the fragment, which
        // declares no brake LinearLayout.
        target.mSystemInfoBrakeStatusTv = Utils.findRequiredViewAsType(source, R.id.system_info_brake_status_tv, "field 'mSystemInfoBrakeStatusTv'", TextView.class);
    }

    @Override
    public void unbind() {
        SystemInfoFragment target = this.target;
        // Calling unbind twice throws IllegalStateException instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field releases the fragment's references to the views; any later call to
        // bindSystemInfo on the fragment would then fail on a null TextView.
        target.mSystemInfoOilStatusTv = null;
        target.mSystemInfoOilLl = null;
        target.mSystemInfoAbsStatusTv = null;
        target.mSystemInfoAbsLl = null;
        target.mSystemInfoAbsEspStatusTv = null;
        target.mSystemInfoAbsEspLl = null;
        target.mSystemInfoEngineStatusTv = null;
        target.mSystemInfoEngineLl = null;
        target.mSystemInfoSrsStatusTv = null;
        target.mSystemInfoSrsLl = null;
        target.mSystemInfoTpmsStatusTv = null;
        target.mSystemInfoTpmsLl = null;
        target.mSystemInfoElectricityStatusTv = null;
        target.mSystemInfoElectricityLl = null;
        target.mSystemInfoPressureStatusTv = null;
        target.mSystemInfoPressureLl = null;
        target.mSystemInfoCoolantStatusTv = null;
        target.mSystemInfoCoolantLl = null;
        target.mSystemInfoBrakeStatusTv = null;
    }
}
