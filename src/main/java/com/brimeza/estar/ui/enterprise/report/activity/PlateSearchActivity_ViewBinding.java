/*
 * Connects PlateSearchActivity's five public view fields, including the voice button and the
 * search field, to views in the inflated layout and releases them again. Each lookup uses
 * findRequiredViewAsType, which fails when the id is missing or the view has another type. unbind
 * clears the binder's own reference first and then every field, and a second call throws instead
 * of running again.
 */
package com.brimeza.estar.ui.enterprise.report.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.ClearEditText;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

public class PlateSearchActivity_ViewBinding implements Unbinder {
  public PlateSearchActivity activity;

  public PlateSearchActivity_ViewBinding(PlateSearchActivity activity, View source) {
    this.activity = activity;
    activity.rlVoice = Utils.findRequiredViewAsType(source, R.id.rl_voice_plate_search, "field 'rlVoice'", RelativeLayout.class);
    activity.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search_plate_search, "field 'etSearch'", ClearEditText.class);
    activity.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_plate_search, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    activity.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search_plate_search, "field 'rvSearch'", PullableRecyclerView.class);
    activity.tvLoadState = Utils.findRequiredViewAsType(source, R.id.tv_loadState_plate_search, "field 'tvLoadState'", TextView.class);
  }

  @Override
  public void unbind() {
    PlateSearchActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // After this point the activity's view fields are null, so any code that touches them must not
    // run after unbinding.
    this.activity = null;
    activity.rlVoice = null;
    activity.etSearch = null;
    activity.pullToRefreshLayout = null;
    activity.rvSearch = null;
    activity.tvLoadState = null;
  }
}
