/*
 * Binds the state text, amount text and confirm button of PaySuccessActivity by layout id, and
 * nulls them again in unbind().
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;

/**
 * 下单成功
 */
public class PaySuccessActivity_ViewBinding implements Unbinder {
    public PaySuccessActivity target;

    /**
     * Each lookup fails with an error that names the field if the id is missing from source or has
     * another view class.
     */
    public PaySuccessActivity_ViewBinding(PaySuccessActivity target, View source) {
        this.target = target;

        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state_pay_success, "field 'tvState'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount_pay_success, "field 'tvAmount'", TextView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm_pay_success, "field 'btnConfirm'", Button.class);
    }

    @Override
    public void unbind() {
        PaySuccessActivity target = this.target;
        // Only one unbind() is allowed, and a repeat call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the target first makes any later call hit the guard above.
            this.target = null;

            target.tvState = null;
            target.tvAmount = null;
            target.btnConfirm = null;
        }
    }
}
