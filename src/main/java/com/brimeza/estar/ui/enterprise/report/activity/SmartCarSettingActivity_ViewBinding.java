/*
 * ButterKnife view binding for SmartCarSettingActivity: the constructor finds 14 required views by
 * id in source and assigns them to the activity's fields. unbind clears those same 14 fields and
 * the stored target, and a second call fails. Both methods list the same fields, so a view added
 * to one must be added to the other.
 */
package com.brimeza.estar.ui.enterprise.report.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.ClearEditText;

public class SmartCarSettingActivity_ViewBinding implements Unbinder {
	/**
	 * Held only between construction and unbind, and null afterwards.
	 */
	public SmartCarSettingActivity target;

	public SmartCarSettingActivity_ViewBinding(SmartCarSettingActivity target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing from source or the view has another type, and
		// the error names the field, so a layout change surfaces here at bind time.
		target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group_vehicle_setting, "field 'tvGroup'", TextView.class);
		target.tvPlateText = Utils.findRequiredViewAsType(source, R.id.tv_plateText_vehicle_setting, "field 'tvPlateText'", TextView.class);
		target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate_vehicle_setting, "field 'tvPlate'", TextView.class);
		target.rlOnline = Utils.findRequiredViewAsType(source, R.id.rl_online_vehicle_setting, "field 'rlOnline'", RelativeLayout.class);
		target.tvOnlineText = Utils.findRequiredViewAsType(source, R.id.tv_onlineText_vehicle_setting, "field 'tvOnlineText'", TextView.class);
		// etDays is looked up as the library's ClearEditText type, so the layout's view at that id
		// must be that class or a subclass of it.
		target.etDays = Utils.findRequiredViewAsType(source, R.id.et_day_vehicle_setting, "field 'etDays'", ClearEditText.class);
		target.rlMode = Utils.findRequiredViewAsType(source, R.id.rl_mode_vehicle_setting, "field 'rlMode'", RelativeLayout.class);
		target.tvModeText = Utils.findRequiredViewAsType(source, R.id.tv_modeText_vehicle_setting, "field 'tvModeText'", TextView.class);
		target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode_vehicle_setting, "field 'tvMode'", TextView.class);
		target.rlStart = Utils.findRequiredViewAsType(source, R.id.rl_start_vehicle_setting, "field 'rlStart'", RelativeLayout.class);
		target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start_vehicle_setting, "field 'tvStart'", TextView.class);
		target.rlEnd = Utils.findRequiredViewAsType(source, R.id.rl_end_vehicle_setting, "field 'rlEnd'", RelativeLayout.class);
		target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end_vehicle_setting, "field 'tvEnd'", TextView.class);
		// btnConfirm is the last bound field; the activity's click handling for it is not set up
		// in this class.
		target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm_vehicle_setting, "field 'btnConfirm'", Button.class);
	}

	@Override
	public void unbind() {
		SmartCarSettingActivity target = this.target;
		// Reading target into a local and nulling the field first makes a repeated unbind throw
		// IllegalStateException instead of clearing the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Every field set in the constructor is reset here in the same order, so none of them
		// keeps a view reference after unbind.
		target.tvGroup = null;
		target.tvPlateText = null;
		target.tvPlate = null;
		target.rlOnline = null;
		target.tvOnlineText = null;
		target.etDays = null;
		target.rlMode = null;
		target.tvModeText = null;
		target.tvMode = null;
		target.rlStart = null;
		target.tvStart = null;
		target.rlEnd = null;
		target.tvEnd = null;
		target.btnConfirm = null;
	}
}
