/*
 * Assigns AttentionActivity's four bound view fields by looking them up in a source view, and
 * clears them again on unbind, keeping the activity reference in between.
 */
package com.brimeza.estar.ui.enterprise.monitor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.SwipeRecyclerView;

public class AttentionActivity_ViewBinding implements Unbinder {
  public AttentionActivity activity;

  public AttentionActivity_ViewBinding(AttentionActivity activity, View source) {
    this.activity = activity;

    // findRequiredViewAsType throws if a view id is missing or the view is of the wrong type,
    // using the quoted field name in its message.
    activity.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    activity.tvLoadState = Utils.findRequiredViewAsType(source, R.id.tv_loadState_recyclerView, "field 'tvLoadState'", TextView.class);
    activity.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm_attention, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    AttentionActivity activity = this.activity;
    // The activity reference is nulled on the first unbind, so a second call throws here.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.pullToRefreshLayout = null;
    activity.recyclerView = null;
    activity.tvLoadState = null;
    activity.btnConfirm = null;
  }
}
