/*
 * Connects FlowPayActivity's five view fields to the layout and later disconnects them. The
 * constructor finds each id in the source view with its expected class. ButterKnife's
 * findRequiredViewAsType throws, naming the field, if a view is missing or of another type. unbind
 * nulls the target before the fields, so a second call throws IllegalStateException.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;

public class FlowPayActivity_ViewBinding implements Unbinder {
    public FlowPayActivity target;

    public FlowPayActivity_ViewBinding(FlowPayActivity target, View source) {
        this.target = target;

        target.rlAliPay = Utils.findRequiredViewAsType(source, R.id.rl_aliPay_flow_pay, "field 'rlAliPay'", RelativeLayout.class);
        target.cbAliPay = Utils.findRequiredViewAsType(source, R.id.cb_aliPay_flow_pay, "field 'cbAliPay'", CheckBox.class);
        target.rlWechatPay = Utils.findRequiredViewAsType(source, R.id.rl_wechatPay_flow_pay, "field 'rlWechatPay'", RelativeLayout.class);
        target.cbWechatPay = Utils.findRequiredViewAsType(source, R.id.cb_wechatPay_flow_pay, "field 'cbWechatPay'", CheckBox.class);
        target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay_flow_pay, "field 'btnPay'", Button.class);
    }

    @Override
    public void unbind() {
        FlowPayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to the bound views.
        target.rlAliPay = null;
        target.cbAliPay = null;
        target.rlWechatPay = null;
        target.cbWechatPay = null;
        target.btnPay = null;
    }
}
