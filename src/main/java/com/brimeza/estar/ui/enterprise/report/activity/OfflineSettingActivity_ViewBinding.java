/*
 * Connects OfflineSettingActivity's six view fields to views found by id in the given source view,
 * casting each to its field type; ButterKnife's findRequiredViewAsType fails with the quoted field
 * description if a view is missing or has the wrong type. unbind later nulls every field and drops
 * the target reference.
 */
package com.brimeza.estar.ui.enterprise.report.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;

public class OfflineSettingActivity_ViewBinding implements Unbinder {
  public OfflineSettingActivity target;

  public OfflineSettingActivity_ViewBinding(OfflineSettingActivity target, View source) {
    this.target = target;

    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group_offline_setting, "field 'tvGroup'", TextView.class);
    target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate_offline_setting, "field 'tvPlate'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type_offline_setting, "field 'tvType'", TextView.class);
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode_offline_setting, "field 'tvMode'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration_offline_setting, "field 'tvDuration'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm_offline_setting, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    OfflineSettingActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroup = null;
    target.tvPlate = null;
    target.tvType = null;
    target.tvMode = null;
    target.tvDuration = null;
    target.btnConfirm = null;
  }
}
