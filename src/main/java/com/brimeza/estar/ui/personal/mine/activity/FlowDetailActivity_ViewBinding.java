/*
 * Binds FlowDetailActivity's six text views for ButterKnife. The constructor resolves each one by
 * resource id from the source view and stores it in the matching public field. unbind nulls those
 * fields along with its target and throws if it is called again after clearing.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;

/**
 * @ClassName: FlowDetailActivity_ViewBinding
 */
public class FlowDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings are gone.
     */
    public FlowDetailActivity target;

    public FlowDetailActivity_ViewBinding(FlowDetailActivity target, View source) {
        this.target = target;
        // The lookup fails if the id is missing or the view is not a TextView. The quoted field
        // name appears only in that error.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_flow_detail, "field 'tvName'", TextView.class);
        target.tvBindDate = Utils.findRequiredViewAsType(source, R.id.tv_bindDate_flow_detail, "field 'tvBindDate'", TextView.class);
        target.tvExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_expireDate_flow_detail, "field 'tvExpireDate'", TextView.class);
        target.tvHandSel = Utils.findRequiredViewAsType(source, R.id.tv_handSel_flow_detail, "field 'tvHandSel'", TextView.class);
        target.tvSurplus = Utils.findRequiredViewAsType(source, R.id.tv_surplus_flow_detail, "field 'tvSurplus'", TextView.class);
        target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe_flow_detail, "field 'tvDescribe'", TextView.class);
    }

    @Override
    public void unbind() {
        FlowDetailActivity target = this.target;
        if (target == null) {
            // A repeated unbind is rejected here rather than ignored.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tvName = null;
        target.tvBindDate = null;
        target.tvExpireDate = null;
        target.tvHandSel = null;
        target.tvSurplus = null;
        target.tvDescribe = null;

        // Clearing the target last makes any later unbind call hit the check above.
        this.target = null;
    }
}
