/*
 * Connects IgnitionActivity's view fields to the views of its inflated layout and detaches them
 * again. The constructor looks up each id under source, casts the view to the field's type and
 * stores it on the target. unbind nulls the same seven fields and forgets the target.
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

/**
 * 连续未点火界面
 */
public class IgnitionActivity_ViewBinding implements Unbinder {
    public IgnitionActivity target;

    /**
     * source must already contain the layout. Butter Knife's findRequiredViewAsType throws when an
     * id is absent, using the quoted field name in its message.
     */
    public IgnitionActivity_ViewBinding(IgnitionActivity target, View source) {
        this.target = target;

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
        IgnitionActivity target = this.target;
        // A second unbind call fails here because the first call cleared target.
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
