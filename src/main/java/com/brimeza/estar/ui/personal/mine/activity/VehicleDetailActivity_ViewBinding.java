/*
 * Connects VehicleDetailActivity's bound view fields to the views in its layout, and disconnects
 * them again. The constructor looks up each view by id inside source, casts it to the field's type
 * and assigns it. unbind sets the same fields back to null. unbind may run only once per binding,
 * because it clears target first and throws IllegalStateException when target is already null.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;

public class VehicleDetailActivity_ViewBinding implements Unbinder {
  public VehicleDetailActivity target;

  public VehicleDetailActivity_ViewBinding(VehicleDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent from the
    // layout or the view has another type, so the layout and this field list must stay in step.
    target.ivVehicleIcon = Utils.findRequiredViewAsType(source, R.id.iv_vehicleIcon_vehicle_detail, "field 'ivVehicleIcon'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick_vehicle_detail, "field 'tvNick'", TextView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model_vehicle_detail, "field 'tvModel'", TextView.class);
    target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate_vehicle_detail, "field 'tvPlate'", TextView.class);
    target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin_vehicle_detail, "field 'tvVin'", TextView.class);
    target.tvEngine = Utils.findRequiredViewAsType(source, R.id.tv_engine_vehicle_detail, "field 'tvEngine'", TextView.class);
    target.tvColor = Utils.findRequiredViewAsType(source, R.id.tv_color_vehicle_detail, "field 'tvColor'", TextView.class);
    target.tvBindTime = Utils.findRequiredViewAsType(source, R.id.tv_bindTime_vehicle_detail, "field 'tvBindTime'", TextView.class);
    target.tvDeadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline_vehicle_detail, "field 'tvDeadline'", TextView.class);
    target.btnUnBind = Utils.findRequiredViewAsType(source, R.id.btn_unBind_vehicle_detail, "field 'btnUnBind'", Button.class);
  }

  @Override
  public void unbind() {
    VehicleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVehicleIcon = null;
    target.tvNick = null;
    target.tvModel = null;
    target.tvPlate = null;
    target.tvVin = null;
    target.tvEngine = null;
    target.tvColor = null;
    target.tvBindTime = null;
    target.tvDeadline = null;
    target.btnUnBind = null;
  }
}
