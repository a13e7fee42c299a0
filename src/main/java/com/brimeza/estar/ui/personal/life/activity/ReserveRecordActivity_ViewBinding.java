/*
 * Binds the pull-to-refresh layout, the record list and the load-state text of
 * ReserveRecordActivity from the root view into its fields, and nulls them again on unbind. Each
 * view is required, so a missing id fails at bind time.
 */
package com.brimeza.estar.ui.personal.life.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

public class ReserveRecordActivity_ViewBinding implements Unbinder {
  public ReserveRecordActivity target;

  public ReserveRecordActivity_ViewBinding(ReserveRecordActivity target, View source) {
    this.target = target;

    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pullableRecyclerView, "field 'recyclerView'", PullableRecyclerView.class);
    target.tvLoadState = Utils.findRequiredViewAsType(source, R.id.tv_loadState_recyclerView, "field 'tvLoadState'", TextView.class);
  }

  @Override
  public void unbind() {
    // Dropping the target first makes any later unbind call throw "Bindings already cleared."
    ReserveRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshLayout = null;
    target.recyclerView = null;
    target.tvLoadState = null;
  }
}
