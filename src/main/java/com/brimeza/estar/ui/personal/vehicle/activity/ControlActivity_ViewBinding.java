/*
 * Wires eight views from a ControlActivity layout into the activity's public fields, and later
 * clears them. The constructor looks up each view by resource id under the given source view and
 * casts it to the field's type. unbind sets the same fields back to null and can succeed only once
 * per binding object.
 */
package com.brimeza.estar.ui.personal.vehicle.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.estar.widget.ControlView;
import com.brimeza.estar.widget.GradientTextView;
import com.brimeza.estar.widget.SpreadView;

public class ControlActivity_ViewBinding implements Unbinder {
    public ControlActivity target;

    /**
     * Each lookup is required, so a missing id or a view of another type makes the constructor
     * throw. The quoted field name is used only in that error message.
     */
    public ControlActivity_ViewBinding(ControlActivity target, View source) {
        this.target = target;

        target.spreadView = Utils.findRequiredViewAsType(source, R.id.spreadView_control, "field 'spreadView'", SpreadView.class);
        target.ivVehicle = Utils.findRequiredViewAsType(source, R.id.iv_vehicle_control, "field 'ivVehicle'", ImageView.class);
        target.ivDoorLeft = Utils.findRequiredViewAsType(source, R.id.iv_doorLeft_control, "field 'ivDoorLeft'", ImageView.class);
        target.ivDoorRight = Utils.findRequiredViewAsType(source, R.id.iv_doorRight_control, "field 'ivDoorRight'", ImageView.class);
        target.rlSelected = Utils.findRequiredViewAsType(source, R.id.rl_selected_control, "field 'rlSelected'", RelativeLayout.class);
        target.ivSelectedIcon = Utils.findRequiredViewAsType(source, R.id.iv_selectedIcon_control, "field 'ivSelectedIcon'", ImageView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_status_control, "field 'tvState'", GradientTextView.class);
        target.controlView = Utils.findRequiredViewAsType(source, R.id.controlView_control, "field 'controlView'", ControlView.class);
    }

    @Override
    public void unbind() {
        ControlActivity target = this.target;
        // Clearing target before the fields makes a second unbind call fail here, rather than
        // repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spreadView = null;
        target.ivVehicle = null;
        target.ivDoorLeft = null;
        target.ivDoorRight = null;
        target.rlSelected = null;
        target.ivSelectedIcon = null;
        target.tvState = null;
        target.controlView = null;
    }
}
