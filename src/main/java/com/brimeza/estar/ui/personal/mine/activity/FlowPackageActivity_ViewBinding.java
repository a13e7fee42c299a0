/*
 * Binds FlowPackageActivity's refresh layout, recycler view and status text for ButterKnife. The
 * constructor resolves each view by resource id from the source view and assigns it to the
 * activity's field. unbind nulls the fields and its target, and throws if it is called twice.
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
 * @ClassName: FlowPackageActivity_ViewBinding
 */
public class FlowPackageActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; null after unbind.
     */
    public FlowPackageActivity target;

    public FlowPackageActivity_ViewBinding(FlowPackageActivity target, View source) {
        this.target = target;
        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
        // The view must be a PullableRecyclerView, not merely a RecyclerView, or the lookup fails.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pullableRecyclerView, "field 'recyclerView'", PullableRecyclerView.class);
        target.tvLoadState = Utils.findRequiredViewAsType(source, R.id.tv_loadState_recyclerView, "field 'tvLoadState'", TextView.class);
    }

    @Override
    public void unbind() {
        FlowPackageActivity target = this.target;
        if (target == null) {
            // Unbinding an already cleared binding throws rather than passing silently.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.pullToRefreshLayout = null;
        target.recyclerView = null;
        target.tvLoadState = null;

        this.target = null;
    }
}
