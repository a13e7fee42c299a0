/*
 * Binds DriveActivity's seven view fields from a source view by resource id and clears them again
 * on unbind. The constructor looks up each required view and casts it to the field's type. unbind
 * nulls the target reference and every bound field, so a second call throws IllegalStateException.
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

public class DriveActivity_ViewBinding implements Unbinder {
    public DriveActivity target;

    public DriveActivity_ViewBinding(DriveActivity target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or of the wrong type, naming the quoted field
        // in the message.
        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_smart_car, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_smart_car, "field 'recyclerView'",  PullableRecyclerView.class);
        target.tvLoadState = Utils.findRequiredViewAsType(source, R.id.tv_loadState_smart_car, "field 'tvLoadState'", TextView.class);
        target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity_smart_car, "field 'tvQuantity'", TextView.class);
        target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit_smart_car, "field 'rlEdit'", RelativeLayout.class);
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all_smart_car, "field 'tvAll'", TextView.class);
        target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy_smart_car, "field 'tvCopy'", TextView.class);
    }

    @Override
    public void unbind() {
        // The local copy lets target be cleared before the fields, so any later unbind hits the
        // null check.
        DriveActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullToRefreshLayout = null;
        target.recyclerView = null;
        target.tvLoadState = null;
        target.tvQuantity = null;
        target.rlEdit = null;
        target.tvAll = null;
        target.tvCopy = null;
    }
}
