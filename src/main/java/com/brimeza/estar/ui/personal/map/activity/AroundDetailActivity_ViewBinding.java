/*
 * Fills AroundDetailActivity's four view fields from its inflated layout and clears them again on
 * unbind. findRequiredViewAsType throws if an id is missing or the view has a different type, so
 * layout mismatches surface at binding time.
 */
package com.brimeza.estar.ui.personal.map.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zendalia.qhclw.R;

public class AroundDetailActivity_ViewBinding implements Unbinder {
  public AroundDetailActivity activity;

  public AroundDetailActivity_ViewBinding(AroundDetailActivity activity, View source) {
    this.activity = activity;

    activity.mapView = Utils.findRequiredViewAsType(source, R.id.mapView_around_detail, "field 'mapView'", MapView.class);
    activity.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout_around_detail, "field 'coordinatorLayout'", CoordinatorLayout.class);
    activity.rlBottomSheet = Utils.findRequiredViewAsType(source, R.id.rl_bottom_sheet_around_detail, "field 'rlBottomSheet'", RelativeLayout.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_around_detail, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AroundDetailActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling activity first makes a second unbind throw, and clearing the fields releases the
    // activity's references to the layout's views.
    activity = null;

    target.mapView = null;
    target.coordinatorLayout = null;
    target.rlBottomSheet = null;
    target.recyclerView = null;
  }
}
