/*
 * Binds the VIN field, scan icon and add button of VehicleAddActivity by id from a root view and
 * clears them on unbind. Each lookup requires the view to exist with the given type. unbind nulls
 * the target first, so a second call throws IllegalStateException.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.ClearEditText;

public class VehicleAddActivity_ViewBinding implements Unbinder {
    public VehicleAddActivity target;

    public VehicleAddActivity_ViewBinding(VehicleAddActivity target, View source) {
        this.target = target;

        target.etVin = Utils.findRequiredViewAsType(source, R.id.et_vin_vehicle_add, "field 'etVin'", ClearEditText.class);
        target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan_vehicle_add, "field 'ivScan'", ImageView.class);
        target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add_vehicle_add, "field 'btnAdd'", Button.class);
    }

    @Override
    public void unbind() {
        VehicleAddActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etVin = null;
        target.ivScan = null;
        target.btnAdd = null;
    }
}
