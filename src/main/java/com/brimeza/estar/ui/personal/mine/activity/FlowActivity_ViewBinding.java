/*
 * Binds FlowActivity's views for ButterKnife. The constructor looks up each annotated field's view
 * in the source view by its resource id and casts it to the field's type. unbind later clears
 * those fields and its own target reference. The constructor must run before the activity touches
 * any bound view, and unbind may run only once.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.estar.widget.ColorfulProgress;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableLinearLayout;

/**
 * @ClassName: FlowActivity_ViewBinding
 */
public class FlowActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields were filled. unbind sets it to null to mark the bindings as
     * cleared.
     */
    public FlowActivity target;

    public FlowActivity_ViewBinding(FlowActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the id is absent from the layout or the view has a
        // different type. The quoted "field '…'" text is used only in that failure message.
        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout_flow, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
        target.pll = Utils.findRequiredViewAsType(source, R.id.pll_flow, "field 'pll'", PullableLinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_flow, "field 'recyclerView'", RecyclerView.class);
        target.tvLoadState = Utils.findRequiredViewAsType(source, R.id.tv_loadState_flow, "field 'tvLoadState'", TextView.class);
        target.colorfulProgress = Utils.findRequiredViewAsType(source, R.id.progress_flow, "field 'colorfulProgress'", ColorfulProgress.class);
        target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate_flow, "field 'tvPlate'", TextView.class);
        target.tvFlow = Utils.findRequiredViewAsType(source, R.id.tv_flow_flow, "field 'tvFlow'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date_flow, "field 'tvDate'", TextView.class);
        target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy_flow, "field 'btnBuy'", Button.class);
    }

    @Override
    public void unbind() {
        FlowActivity target = this.target;
        if (target == null) {
            // A second unbind finds target already null and throws instead of silently doing
            // nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Each bound field is nulled so the activity no longer holds its views after unbinding.
        target.pullToRefreshLayout = null;
        target.pll = null;
        target.recyclerView = null;
        target.tvLoadState = null;
        target.colorfulProgress = null;
        target.tvPlate = null;
        target.tvFlow = null;
        target.tvDate = null;
        target.btnBuy = null;

        this.target = null;
    }
}
