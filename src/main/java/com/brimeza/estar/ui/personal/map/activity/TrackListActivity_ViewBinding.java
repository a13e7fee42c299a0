/*
 * Connects TrackListActivity's view fields to the views under a given root by id. The constructor
 * looks up each id with findRequiredViewAsType, which throws if a view is missing or of another
 * type. unbind nulls the same five fields and clears target.
 */
package com.brimeza.estar.ui.personal.map.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

public class TrackListActivity_ViewBinding implements Unbinder {
  public TrackListActivity target;

  public TrackListActivity_ViewBinding(TrackListActivity target, View source) {
    this.target = target;

    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pullableRecyclerView, "field 'recyclerView'", PullableRecyclerView.class);
    target.tvLoadState = Utils.findRequiredViewAsType(source, R.id.tv_loadState_recyclerView, "field 'tvLoadState'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date_track, "field 'tvDate'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total_track, "field 'tvTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    TrackListActivity target = this.target;
    // target is set to null on the first unbind, so calling unbind twice throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshLayout = null;
    target.recyclerView = null;
    target.tvLoadState = null;
    target.tvDate = null;
    target.tvTotal = null;
  }
}
