/*
 * Binds SelectActivity's list field to the view found by id in the root view, failing at once if
 * it is missing or has the wrong type. unbind clears the field and back-reference and throws if
 * called again.
 */
package com.brimeza.estar.ui.enterprise.home.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;

public class SelectActivity_ViewBinding implements Unbinder {
  public SelectActivity activity;

  public SelectActivity_ViewBinding(SelectActivity activity, View source) {
    this.activity = activity;
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_select, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.recyclerView = null;
  }
}
