/*
 * Binds the six view fields of MessageSystemFragment from an inflated layout, and nulls them again
 * on unbind.
 */
package com.brimeza.estar.ui.personal.vehicle.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

public class MessageSystemFragment_ViewBinding implements Unbinder {
    public MessageSystemFragment target;

    public MessageSystemFragment_ViewBinding(MessageSystemFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up each id in source and casts it; the quoted field name
        // appears in the exception if the view is missing or of another type.
        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pullableRecyclerView, "field 'recyclerView'", PullableRecyclerView.class);
        target.tvLoadState = Utils.findRequiredViewAsType(source, R.id.tv_loadState_recyclerView, "field 'tvLoadState'", TextView.class);
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all_message, "field 'tvAll'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete_message, "field 'tvDelete'", TextView.class);
        target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit_message, "field 'rlEdit'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MessageSystemFragment target = this.target;
        // A second unbind throws, because target is nulled by the first call; nulling the fields
        // drops the fragment's references to the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullToRefreshLayout = null;
        target.recyclerView = null;
        target.tvLoadState = null;
        target.tvAll = null;
        target.tvDelete = null;
        target.rlEdit = null;
    }
}
