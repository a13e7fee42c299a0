/*
 * ButterKnife binding for ElectricityActivity: the constructor looks up seven views by id in the
 * source view and stores them in the activity's annotated fields, and unbind drops those
 * references again.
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

public class ElectricityActivity_ViewBinding implements Unbinder {
  private ElectricityActivity target;

  public ElectricityActivity_ViewBinding(ElectricityActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view has another type, so a layout mismatch shows up at bind time.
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
    ElectricityActivity target = this.target;
    // unbind may run only once; target is cleared first, so a second call throws.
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
