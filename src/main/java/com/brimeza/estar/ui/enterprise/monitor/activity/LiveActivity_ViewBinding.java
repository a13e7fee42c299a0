/*
 * Looks up the views LiveActivity uses in source and assigns them to its fields: a pull-to-refresh
 * list with its load-state text, the mask and detail-item layouts, a NodePlayerView, a zoom icon
 * and an aisle label. unbind nulls each of those fields and detaches the target.
 */
package com.brimeza.estar.ui.enterprise.monitor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.nodemedia.NodePlayerView;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

public class LiveActivity_ViewBinding implements Unbinder {
  public LiveActivity target;

  public LiveActivity_ViewBinding(LiveActivity target, View source) {
    this.target = target;

    // Every view is required; a missing id or a view of another type throws here, with the field
    // name in the message.
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    // The recyclerView field is typed as a PullableRecyclerView, so the id must point at one.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pullableRecyclerView, "field 'recyclerView'", PullableRecyclerView.class);
    target.tvLoadState = Utils.findRequiredViewAsType(source, R.id.tv_loadState_recyclerView, "field 'tvLoadState'", TextView.class);
    target.rlMask = Utils.findRequiredViewAsType(source, R.id.rl_mask_live, "field 'rlMask'", RelativeLayout.class);
    target.rlDetailItem = Utils.findRequiredViewAsType(source, R.id.rl_detail_item_live, "field 'rlDetailItem'", RelativeLayout.class);
    target.nodePlayerView = Utils.findRequiredViewAsType(source, R.id.nodePlayerView_live, "field 'nodePlayerView'", NodePlayerView.class);
    target.ivZoom = Utils.findRequiredViewAsType(source, R.id.iv_zoom_live, "field 'ivZoom'", ImageView.class);
    target.tvAisle = Utils.findRequiredViewAsType(source, R.id.tv_aisle_live, "field 'tvAisle'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind fail instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not touch any of these views.
    target.pullToRefreshLayout = null;
    target.recyclerView = null;
    target.tvLoadState = null;
    target.rlMask = null;
    target.rlDetailItem = null;
    target.nodePlayerView = null;
    target.ivZoom = null;
    target.tvAisle = null;
  }
}
