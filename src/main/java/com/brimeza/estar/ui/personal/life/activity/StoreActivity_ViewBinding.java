/*
 * Wires a StoreActivity's four view fields to the matching views under the given root view, and
 * clears them again on unbind.
 */
package com.brimeza.estar.ui.personal.life.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

public class StoreActivity_ViewBinding implements Unbinder {
    public StoreActivity target;

    public StoreActivity_ViewBinding(StoreActivity target,View view) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field description is used in that error message.
        target.pullToRefreshLayout=Utils.findRequiredViewAsType(view, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
        target.recyclerView=Utils.findRequiredViewAsType(view, R.id.pullableRecyclerView, "field 'recyclerView'", PullableRecyclerView.class);
        target.tvLoadState=Utils.findRequiredViewAsType(view, R.id.tv_loadState_recyclerView, "field 'tvLoadState'", TextView.class);
        target.tvSearch=Utils.findRequiredViewAsType(view, R.id.tv_search_store, "field 'tvSearch'", TextView.class);
    }

    @Override
    public void unbind() {
        StoreActivity target = this.target;
        // A second unbind throws because target was nulled by the first; clearing the fields stops
        // the activity from holding its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullToRefreshLayout = null;
        target.recyclerView = null;
        target.tvLoadState = null;
        target.tvSearch = null;
    }
}
