/*
 * Binds seven views of the layout by id into the matching public fields of SpeedingActivity, and
 * clears those fields again on unbind. The constructor looks up each view with ButterKnife's
 * findRequiredViewAsType, which requires the view to exist with the given type. unbind releases
 * the target and nulls every bound field, and it may run only once.
 */
package com.brimeza.estar.ui.enterprise.report.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

public class SpeedingActivity_ViewBinding implements Unbinder {
  public SpeedingActivity target;

  public SpeedingActivity_ViewBinding(SpeedingActivity target, View source) {
    this.target = target;

    // The quoted field descriptions appear in the lookup's error message when a view is missing or
    // has the wrong type.
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_smart_car, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_smart_car, "field 'recyclerView'", PullableRecyclerView.class);
    target.tvLoadState = Utils.findRequiredViewAsType(source, R.id.tv_loadState_smart_car, "field 'tvLoadState'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity_smart_car, "field 'tvQuantity'", TextView.class);
    target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit_smart_car, "field 'rlEdit'", RelativeLayout.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all_smart_car, "field 'tvAll'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy_smart_car, "field 'tvCopy'", TextView.class);
  }

  @Override
  public void unbind() {
    SpeedingActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshLayout = null;
    target.recyclerView = null;
    target.tvLoadState = null;
    target.tvQuantity = null;
    target.rlEdit = null;
    target.tvAll = null;
    target.tvCopy = null;
  }
}
