/*
 * Looks up each form view in the source view by id and stores it into the matching public field of
 * the activity. unbind later nulls those fields so the activity no longer holds the views.
 */
package com.brimeza.estar.ui.enterprise.monitor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;

/**
 * Binds the eight views of the trajectory query form (layout activity_trajectory_setting).
 */
public class TrajectorySettingActivity_ViewBinding implements Unbinder {
	/**
	 * Holds the activity until unbind runs.
	 */
	public TrajectorySettingActivity target;

	public TrajectorySettingActivity_ViewBinding(TrajectorySettingActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when a view is missing or has another type, so the layout
		// must contain each id with the declared class.
		target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate_trajectory_setting, "field 'tvPlate'", TextView.class);
		target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start_trajectory_setting, "field 'tvStart'", TextView.class);
		target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end_trajectory_setting, "field 'tvEnd'", TextView.class);
		target.cbLocation = Utils.findRequiredViewAsType(source, R.id.cb_location_trajectory_setting, "field 'cbLocation'", CheckBox.class);
		target.cbAbnormal = Utils.findRequiredViewAsType(source, R.id.cb_abnormal_trajectory_setting, "field 'cbAbnormal'", CheckBox.class);
		target.etParking = Utils.findRequiredViewAsType(source, R.id.et_parking_trajectory_setting, "field 'etParking'", EditText.class);
		target.etInterval = Utils.findRequiredViewAsType(source, R.id.et_interval_trajectory_setting, "field 'etInterval'", EditText.class);
		target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm_trajectory_setting, "field 'btnConfirm'", Button.class);
	}

	@Override
	public void unbind() {
		TrajectorySettingActivity target = this.target;
		// A second unbind throws because the first one nulled target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// target is cleared before the fields, so the guard above trips on any later call.
		this.target = null;

		target.tvPlate = null;
		target.tvStart = null;
		target.tvEnd = null;
		target.cbLocation = null;
		target.cbAbnormal = null;
		target.etParking = null;
		target.etInterval = null;
		target.btnConfirm = null;
	}
}
