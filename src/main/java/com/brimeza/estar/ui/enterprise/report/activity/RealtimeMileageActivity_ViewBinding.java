/*
 * Connects RealtimeMileageActivity's view fields to the views in an inflated layout, then releases
 * them. The constructor looks up each view by id under source, checks its type, and stores it on
 * the activity. It fails at once if a view is missing or has the wrong type. unbind nulls those
 * fields and can be called only once per binding.
 */
package com.brimeza.estar.ui.enterprise.report.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

public class RealtimeMileageActivity_ViewBinding implements Unbinder {
    public RealtimeMileageActivity target;

    public RealtimeMileageActivity_ViewBinding(RealtimeMileageActivity target, View source) {
        this.target = target;

        // The quoted field name appears in the exception message when the view is missing or has
        // the wrong type.
        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_smart_car, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_smart_car, "field 'recyclerView'", PullableRecyclerView.class);
        target.tvLoadState = Utils.findRequiredViewAsType(source, R.id.tv_loadState_smart_car, "field 'tvLoadState'", TextView.class);
        target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity_smart_car, "field 'tvQuantity'", TextView.class);
        target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit_smart_car, "field 'rlEdit'", RelativeLayout.class);
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all_smart_car, "field 'tvAll'", TextView.class);
        target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy_smart_car, "field 'tvCopy'", TextView.class);
    }

    @Override
    public void unbind() {
        RealtimeMileageActivity target = this.target;
        // A second unbind call ends up here because the target is cleared below.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the instance is marked unbound before any
        // field is nulled.
        this.target = null;

        // Nulling the fields drops the activity's references to the views. Using the activity's
        // views after unbind then meets null fields.
        target.pullToRefreshLayout = null;
        target.recyclerView = null;
        target.tvLoadState = null;
        target.tvQuantity = null;
        target.rlEdit = null;
        target.tvAll = null;
        target.tvCopy = null;
    }
}
