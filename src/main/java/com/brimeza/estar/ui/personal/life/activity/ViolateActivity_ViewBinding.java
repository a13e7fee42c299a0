/*
 * Binds the seven widgets of the violation screen to a ViolateActivity's fields and clears them in
 * unbind(). The stored target decides whether clearing is still allowed.
 */
package com.brimeza.estar.ui.personal.life.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;

public class ViolateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind() call.
   */
  public ViolateActivity target;

  public ViolateActivity_ViewBinding(ViolateActivity target, View source) {
    this.target = target;

    // Every id must exist under source with a matching type, or the lookup throws while the
    // binding is being built.
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout_violate, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate_violate, "field 'tvPlate'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail_violate, "field 'tvDetail'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count_violate, "field 'tvCount'", TextView.class);
    target.tvFine = Utils.findRequiredViewAsType(source, R.id.tv_fine_violate, "field 'tvFine'", TextView.class);
    target.tvStayScore = Utils.findRequiredViewAsType(source, R.id.tv_stayScore_violate, "field 'tvStayScore'", TextView.class);
    target.tvRemainScore = Utils.findRequiredViewAsType(source, R.id.tv_remainScore_violate, "field 'tvRemainScore'", TextView.class);
  }

  @Override
  public void unbind() {
    ViolateActivity target = this.target;
    // Clearing twice throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the pull-to-refresh container and the six text views so the activity no longer
    // keeps them alive.
    target.pullToRefreshLayout = null;
    target.tvPlate = null;
    target.tvDetail = null;
    target.tvCount = null;
    target.tvFine = null;
    target.tvStayScore = null;
    target.tvRemainScore = null;
  }
}
