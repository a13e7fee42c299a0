/*
 * Connects UsedInfoFragment's fifteen public view fields to their views by id and disconnects them
 * again. The constructor looks up each id in the source view tree and casts it to the field's
 * type. unbind drops the link to the fragment and sets every one of those fields back to null,
 * after which the fragment must not touch them until it is bound again.
 */
package com.brimeza.estar.ui.personal.vehicle.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;

public class UsedInfoFragment_ViewBinding implements Unbinder {
  public UsedInfoFragment target;

  public UsedInfoFragment_ViewBinding(UsedInfoFragment target, View source) {
    this.target = target;

    // Each lookup uses Butter Knife's findRequiredViewAsType, which throws if the id is absent
    // from the layout or the view has a different type; the quoted field name only describes the
    // failure. Every id listed here, including the LinearLayout rows, must therefore exist in the
    // inflated layout.
    target.mUsedMileageTv = Utils.findRequiredViewAsType(source, R.id.used_mileage_tv, "field 'mUsedMileageTv'", TextView.class);
    target.mUsedMileageLl = Utils.findRequiredViewAsType(source, R.id.used_mileage_ll, "field 'mUsedMileageLl'", LinearLayout.class);
    target.mUsedMaintainMileageTv = Utils.findRequiredViewAsType(source, R.id.used_maintain_mileage_tv, "field 'mUsedMaintainMileageTv'", TextView.class);
    target.mUsedMaintainMileageLl = Utils.findRequiredViewAsType(source, R.id.used_maintain_mileage_ll, "field 'mUsedMaintainMileageLl'", LinearLayout.class);
    target.mUsedRemainingMileageTv = Utils.findRequiredViewAsType(source, R.id.used_remaining_mileage_tv, "field 'mUsedRemainingMileageTv'", TextView.class);
    target.mUsedRemainingMileageLl = Utils.findRequiredViewAsType(source, R.id.used_remaining_mileage_ll, "field 'mUsedRemainingMileageLl'", LinearLayout.class);
    target.mUsedMaintainTimeTv = Utils.findRequiredViewAsType(source, R.id.used_maintain_time_tv, "field 'mUsedMaintainTimeTv'", TextView.class);
    target.mUsedMaintainLl = Utils.findRequiredViewAsType(source, R.id.used_maintain_ll, "field 'mUsedMaintainLl'", LinearLayout.class);
    target.mUsedRemainingTimeTv = Utils.findRequiredViewAsType(source, R.id.used_remaining_time_tv, "field 'mUsedRemainingTimeTv'", TextView.class);
    target.mUsedRemainingTimeLl = Utils.findRequiredViewAsType(source, R.id.used_remaining_time_ll, "field 'mUsedRemainingTimeLl'", LinearLayout.class);
    target.mUsedLastRemainingTimeTv = Utils.findRequiredViewAsType(source, R.id.used_last_remaining_time_tv, "field 'mUsedLastRemainingTimeTv'", TextView.class);
    target.mUsedLastRemainingTimeLl = Utils.findRequiredViewAsType(source, R.id.used_last_remaining_time_ll, "field 'mUsedLastRemainingTimeLl'", LinearLayout.class);
    target.mUsedLastMaintainMileageTv = Utils.findRequiredViewAsType(source, R.id.used_last_maintain_mileage_tv, "field 'mUsedLastMaintainMileageTv'", TextView.class);
    target.mUsedLastMaintainMileageLl = Utils.findRequiredViewAsType(source, R.id.used_last_maintain_mileage_ll, "field 'mUsedLastMaintainMileageLl'", LinearLayout.class);
    target.mUsedLastHmoTv = Utils.findRequiredViewAsType(source, R.id.used_last_hmo_tv, "field 'mUsedLastHmoTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target into a local and nulling the field before clearing the views makes a second
    // call fail with IllegalStateException instead of silently doing nothing.
    UsedInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are nulled, the fragment no longer holds references to the old views.
    target.mUsedMileageTv = null;
    target.mUsedMileageLl = null;
    target.mUsedMaintainMileageTv = null;
    target.mUsedMaintainMileageLl = null;
    target.mUsedRemainingMileageTv = null;
    target.mUsedRemainingMileageLl = null;
    target.mUsedMaintainTimeTv = null;
    target.mUsedMaintainLl = null;
    target.mUsedRemainingTimeTv = null;
    target.mUsedRemainingTimeLl = null;
    target.mUsedLastRemainingTimeTv = null;
    target.mUsedLastRemainingTimeLl = null;
    target.mUsedLastMaintainMileageTv = null;
    target.mUsedLastMaintainMileageLl = null;
    target.mUsedLastHmoTv = null;
  }
}
