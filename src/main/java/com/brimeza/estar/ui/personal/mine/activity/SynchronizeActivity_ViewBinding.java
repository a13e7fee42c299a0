/*
 * Connects SynchronizeActivity's pull-to-refresh layout, pullable RecyclerView and load-state text
 * to the layout views with those ids. The activity uses them to show items and refresh status.
 * unbind() drops all three references together.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

/**
 * 车机同步
 */
public class SynchronizeActivity_ViewBinding implements Unbinder {
    public SynchronizeActivity target;

    /**
     * Each lookup stops binding with an error naming the field if its id is missing or has another
     * view class. Fields after the failing lookup then stay unset.
     */
    public SynchronizeActivity_ViewBinding(SynchronizeActivity target, View source) {
        this.target = target;

        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pullableRecyclerView, "field 'recyclerView'", PullableRecyclerView.class);
        target.tvLoadState = Utils.findRequiredViewAsType(source, R.id.tv_loadState_recyclerView, "field 'tvLoadState'", TextView.class);
    }

    @Override
    public void unbind() {
        SynchronizeActivity target = this.target;
        // Reached on a second unbind(), because the first call nulls the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the target first marks the binding as released before the view fields are
            // dropped.
            this.target = null;

            target.pullToRefreshLayout = null;
            target.recyclerView = null;
            target.tvLoadState = null;
        }
    }
}
