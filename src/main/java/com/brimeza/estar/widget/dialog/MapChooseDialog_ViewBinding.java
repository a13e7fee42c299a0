/*
 * Finds the list and cancel text of MapChooseDialog by id in an inflated view, assigns them to its
 * fields, and clears them again on unbind.
 */
package com.brimeza.estar.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;

public class MapChooseDialog_ViewBinding implements Unbinder {
  public MapChooseDialog target;

  /**
   * Both views are required; the quoted field name appears in the error when an id is missing or
   * has the wrong view type.
   */
  public MapChooseDialog_ViewBinding(MapChooseDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_mapDialog, "field 'recyclerView'", RecyclerView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_mapDialog, "field 'tvCancel'", TextView.class);
  }

  /**
   * The target is cleared before the fields, so a second unbind throws instead of repeating.
   */
  @Override
  public void unbind() {
    MapChooseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvCancel = null;
  }
}
