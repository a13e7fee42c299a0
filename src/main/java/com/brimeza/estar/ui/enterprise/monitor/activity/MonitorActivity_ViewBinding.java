/*
 * Binds MonitorActivity's refresh layout, swipe-enabled list and load-state text from source by
 * id, and clears them on unbind.
 */
package com.brimeza.estar.ui.enterprise.monitor.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.SwipeRecyclerView;

public class MonitorActivity_ViewBinding implements Unbinder {
  public MonitorActivity target;

  public MonitorActivity_ViewBinding(MonitorActivity target, View source) {
    this.target = target;

    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    // The recyclerView field must be a SwipeRecyclerView; another view type under that id throws
    // here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.tvLoadState = Utils.findRequiredViewAsType(source, R.id.tv_loadState_recyclerView, "field 'tvLoadState'", TextView.class);
  }

  @Override
  public void unbind() {
    MonitorActivity target = this.target;
    // A second unbind throws, since target is nulled before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshLayout = null;
    target.recyclerView = null;
    target.tvLoadState = null;
  }
}
