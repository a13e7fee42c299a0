/*
 * Connects OrderFragment's three view fields to views found by id under the given root, and nulls
 * them again in unbind.
 */
package com.brimeza.estar.ui.personal.mine.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

public class OrderFragment_ViewBinding implements Unbinder {
  public OrderFragment fragment;

  public OrderFragment_ViewBinding(OrderFragment fragment, View source) {
    this.fragment = fragment;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string names the field in that error.
    fragment.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.pullableRecyclerView, "field 'recyclerView'", PullableRecyclerView.class);
    fragment.tvLoadState = Utils.findRequiredViewAsType(source, R.id.tv_loadState_recyclerView, "field 'tvLoadState'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderFragment target = fragment;
    // unbind works once; because fragment is set to null, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.pullToRefreshLayout = null;
    target.recyclerView = null;
    target.tvLoadState = null;
  }
}
