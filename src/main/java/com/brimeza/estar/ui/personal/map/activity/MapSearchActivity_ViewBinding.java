/*
 * Connects MapSearchActivity's view fields to views found by id under the given root, and clears
 * them again on unbind. The constructor looks up each of the eight views with
 * findRequiredViewAsType, which fails when an id is absent or has another type. unbind can run
 * only once: it drops the activity reference first, so a second call throws IllegalStateException.
 */
package com.brimeza.estar.ui.personal.map.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;
import com.brimeza.library.widget.pullrefresh.SwipeRecyclerView;

public class MapSearchActivity_ViewBinding implements Unbinder {
  public MapSearchActivity activity;

  /**
   * The quoted field names only label the error raised when a lookup fails.
   */
  public MapSearchActivity_ViewBinding(MapSearchActivity activity, View source) {
    this.activity = activity;
    activity.tvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return_map_search, "field 'tvReturn'", TextView.class);
    activity.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search_map_search, "field 'etSearch'", EditText.class);
    activity.rlVoice = Utils.findRequiredViewAsType(source, R.id.rl_voice_map_search, "field 'rlVoice'", RelativeLayout.class);
    activity.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    activity.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content_refresh_recycler, "field 'rlContent'", RelativeLayout.class);
    activity.rvSearch = Utils.findRequiredViewAsType(source, R.id.pullableRecyclerView, "field 'rvSearch'", PullableRecyclerView.class);
    activity.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history_map_search, "field 'rvHistory'", SwipeRecyclerView.class);
    activity.tvLoadState = Utils.findRequiredViewAsType(source, R.id.tv_loadState_recyclerView, "field 'tvLoadState'", TextView.class);
  }

  @Override
  public void unbind() {
    MapSearchActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    // Each bound field is set back to null, so the activity keeps no reference to these views.
    activity.tvReturn = null;
    activity.etSearch = null;
    activity.rlVoice = null;
    activity.pullToRefreshLayout = null;
    activity.rlContent = null;
    activity.rvSearch = null;
    activity.rvHistory = null;
    activity.tvLoadState = null;
  }
}
