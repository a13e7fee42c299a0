/*
 * Binds the refresh layout, the pullable recycler view and the load-state text of a
 * SafetyActivity, and sets them to null again on unbind. Each lookup throws IllegalStateException
 * when its id is missing or the view has another type. unbind throws the same exception if it is
 * called a second time.
 */
package com.brimeza.estar.ui.enterprise.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

public class SafetyActivity_ViewBinding implements Unbinder {
    public SafetyActivity target;

    public SafetyActivity_ViewBinding(SafetyActivity target, View source) {
        this.target = target;

        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pullableRecyclerView, "field 'recyclerView'", PullableRecyclerView.class);
        target.tvLoadState = Utils.findRequiredViewAsType(source, R.id.tv_loadState_recyclerView, "field 'tvLoadState'", TextView.class);
    }

    @Override
    public void unbind() {
        SafetyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the check above catches a repeated call.
        this.target = null;

        target.pullToRefreshLayout = null;
        target.recyclerView = null;
        target.tvLoadState = null;
    }
}
