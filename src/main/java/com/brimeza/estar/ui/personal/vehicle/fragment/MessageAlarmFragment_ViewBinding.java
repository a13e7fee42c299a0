package com.brimeza.estar.ui.personal.vehicle.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;

/**
 * Butter Knife binding for MessageAlarmFragment. It only assigns view fields; it attaches no
 * listeners, because the fragment sets them itself in initView and initListener. The constructor
 * fills every field from the inflated layout. unbind nulls them all, and it can run only once.
 */
public class MessageAlarmFragment_ViewBinding implements Unbinder {
  public MessageAlarmFragment target;

  public MessageAlarmFragment_ViewBinding(MessageAlarmFragment target, View source) {
    this.target = target;

    // Each lookup throws at once if the layout lacks the id or the view has the wrong type, so a
    // missing view never leaves a null field.
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.tvEngine = Utils.findRequiredViewAsType(source, R.id.tv_engine_alarm, "field 'tvEngine'", TextView.class);
    target.tvBody = Utils.findRequiredViewAsType(source, R.id.tv_body_alarm, "field 'tvBody'", TextView.class);
    target.tvGearbox = Utils.findRequiredViewAsType(source, R.id.tv_gearbox_alarm, "field 'tvGearbox'", TextView.class);
    target.tvTurn = Utils.findRequiredViewAsType(source, R.id.tv_turn_alarm, "field 'tvTurn'", TextView.class);
    target.tvStable = Utils.findRequiredViewAsType(source, R.id.tv_stable_alarm, "field 'tvStable'", TextView.class);
    target.llRollover = Utils.findRequiredViewAsType(source, R.id.ll_rollover_alarm, "field 'llRollover'", LinearLayout.class);
    target.tvRollover = Utils.findRequiredViewAsType(source, R.id.tv_rollover_alarm, "field 'tvRollover'", TextView.class);
    target.llCollision = Utils.findRequiredViewAsType(source, R.id.ll_collision_alarm, "field 'llCollision'", LinearLayout.class);
    target.tvCollision = Utils.findRequiredViewAsType(source, R.id.tv_collision_alarm, "field 'tvCollision'", TextView.class);
    target.llVoltage = Utils.findRequiredViewAsType(source, R.id.ll_voltage_alarm, "field 'llVoltage'", LinearLayout.class);
    target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage_alarm, "field 'tvVoltage'", TextView.class);
    target.llOil = Utils.findRequiredViewAsType(source, R.id.ll_oil_alarm, "field 'llOil'", LinearLayout.class);
    target.tvOil = Utils.findRequiredViewAsType(source, R.id.tv_oil_alarm, "field 'tvOil'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target field is nulled before the fields are cleared, so a second call fails with the
    // exception instead of silently clearing again.
    MessageAlarmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No click listeners are removed here because this binder did not add any. The listeners the
    // fragment set in initListener stay on the row views.
    target.pullToRefreshLayout = null;
    target.tvEngine = null;
    target.tvBody = null;
    target.tvGearbox = null;
    target.tvTurn = null;
    target.tvStable = null;
    target.llRollover = null;
    target.tvRollover = null;
    target.llCollision = null;
    target.tvCollision = null;
    target.llVoltage = null;
    target.tvVoltage = null;
    target.llOil = null;
    target.tvOil = null;
  }
}
