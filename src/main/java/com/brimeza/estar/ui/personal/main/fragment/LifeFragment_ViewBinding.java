/*
 * Binds LifeFragment's two views from the inflated layout and clears them again on unbind;
 * findRequiredViewAsType throws if a view id is missing or has the wrong type.
 */
package com.brimeza.estar.ui.personal.main.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

public class LifeFragment_ViewBinding implements Unbinder {
  public LifeFragment fragment;

  public LifeFragment_ViewBinding(LifeFragment fragment, View source) {
    this.fragment = fragment;

    fragment.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_life, "field 'recyclerView'", PullableRecyclerView.class);
  }

  @Override
  public void unbind() {
    LifeFragment fragment = this.fragment;
    // Unbinding twice throws, because the first call clears the fragment reference.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.pullToRefreshLayout = null;
    fragment.recyclerView = null;
  }
}
