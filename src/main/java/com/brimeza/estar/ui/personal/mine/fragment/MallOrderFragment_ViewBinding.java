/*
 * Binds the three views in the refresh layout to the MallOrderFragment fields, and unbind clears
 * them again.
 */
package com.brimeza.estar.ui.personal.mine.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

public class MallOrderFragment_ViewBinding implements Unbinder {
  public MallOrderFragment target;

  public MallOrderFragment_ViewBinding(MallOrderFragment target, View source) {
    this.target = target;

    // Butter Knife throws if a view id is missing or has another type; the quoted field name
    // appears in that error.
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pullableRecyclerView, "field 'recyclerView'", PullableRecyclerView.class);
    target.tvLoadState = Utils.findRequiredViewAsType(source, R.id.tv_loadState_recyclerView, "field 'tvLoadState'", TextView.class);
  }

  @Override
  public void unbind() {
    MallOrderFragment target = this.target;
    // Allowed once only: a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshLayout = null;
    target.recyclerView = null;
    target.tvLoadState = null;
  }
}
