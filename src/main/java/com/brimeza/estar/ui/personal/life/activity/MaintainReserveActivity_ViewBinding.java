/*
 * Binds MaintainReserveActivity's refresh layout, recycler view, load-state text and add button to
 * the views with matching ids under source. It throws when any of them is missing or of another
 * class. unbind clears the same four fields and the activity reference, and a second call throws
 * IllegalStateException.
 */
package com.brimeza.estar.ui.personal.life.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

public class MaintainReserveActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  public MaintainReserveActivity target;

  public MaintainReserveActivity_ViewBinding(MaintainReserveActivity target, View source) {
    this.target = target;

    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    // The field is a PullableRecyclerView, so the view with this id must be of that class or the
    // lookup throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pullableRecyclerView, "field 'recyclerView'", PullableRecyclerView.class);
    target.tvLoadState = Utils.findRequiredViewAsType(source, R.id.tv_loadState_recyclerView, "field 'tvLoadState'", TextView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add_maintain_reserve, "field 'btnAdd'", Button.class);
  }

  @Override
  public void unbind() {
    MaintainReserveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the field reset, so a repeated unbind is caught by the check above.
    this.target = null;

    target.pullToRefreshLayout = null;
    target.recyclerView = null;
    target.tvLoadState = null;
    target.btnAdd = null;
  }
}
