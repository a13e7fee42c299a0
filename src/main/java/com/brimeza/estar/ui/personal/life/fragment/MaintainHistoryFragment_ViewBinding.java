/*
 * Connects the fragment's three view fields to the views with matching IDs under the given root,
 * and clears those fields again on unbind.
 */
package com.brimeza.estar.ui.personal.life.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

public class MaintainHistoryFragment_ViewBinding implements Unbinder {
    public MaintainHistoryFragment target;

    public MaintainHistoryFragment_ViewBinding(MaintainHistoryFragment target, View source) {
        this.target = target;
        // Each lookup is required, so a missing ID or a view of the wrong type fails here instead
        // of leaving a null field.
        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pullableRecyclerView, "field 'recyclerView'", PullableRecyclerView.class);
        target.tvLoadState = Utils.findRequiredViewAsType(source, R.id.tv_loadState_recyclerView, "field 'tvLoadState'", TextView.class);
    }

    @Override
    public void unbind() {
        MaintainHistoryFragment target = this.target;
        // Unbinding twice throws; the target is dropped first so the binding no longer refers to
        // the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.pullToRefreshLayout = null;
        target.recyclerView = null;
        target.tvLoadState = null;
    }
}
