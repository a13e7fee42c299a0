/*
 * Connects FlowPackageDetailActivity's view fields to the inflated layout and later disconnects
 * them. The constructor looks up each of the eight ids in the source view and assigns it with its
 * expected type. ButterKnife's findRequiredViewAsType throws if a view is missing or has the wrong
 * class, and names the field in its message. unbind clears the target reference before the fields,
 * so it can run only once.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;

public class FlowPackageDetailActivity_ViewBinding implements Unbinder {
    public FlowPackageDetailActivity target;

    public FlowPackageDetailActivity_ViewBinding(FlowPackageDetailActivity target, View source) {
        this.target = target;

        // The description string is used only in the error message when the lookup fails.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_flow_package_detail, "field 'tvName'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount_flow_package_detail, "field 'tvAmount'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type_flow_package_detail, "field 'tvType'", TextView.class);
        target.tvFlow = Utils.findRequiredViewAsType(source, R.id.tv_flow_flow_package_detail, "field 'tvFlow'", TextView.class);
        target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum_flow_package_detail, "field 'tvSum'", TextView.class);
        target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.tv_period_flow_package_detail, "field 'tvPeriod'", TextView.class);
        target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe_flow_package_detail, "field 'tvDescribe'", TextView.class);
        target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy_flow_package_detail, "field 'btnBuy'", Button.class);
    }

    @Override
    public void unbind() {
        FlowPackageDetailActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvAmount = null;
        target.tvType = null;
        target.tvFlow = null;
        target.tvSum = null;
        target.tvPeriod = null;
        target.tvDescribe = null;
        target.btnBuy = null;
    }
}
