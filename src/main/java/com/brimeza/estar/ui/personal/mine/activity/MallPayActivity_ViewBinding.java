/*
 * Connects the mall payment screen's views to fields of a MallPayActivity: the constructor looks
 * up each view by id in the given root and assigns it, and unbind later clears those same fields
 * so the activity stops holding the views. The constructor must run before unbind, and unbind
 * works only once, because the first call drops the stored target.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.GridRadioGroup;

public class MallPayActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by the first unbind; a null value here is how a repeated
     * unbind is detected.
     */
    public MallPayActivity target;

    /**
     * Each lookup uses Butterknife's findRequiredViewAsType, which throws an exception naming the
     * field when the id is missing, so the layout must contain all ten ids.
     */
    public MallPayActivity_ViewBinding(MallPayActivity target, View view) {
        this.target = target;
        target.tvPaymentAmount = Utils.findRequiredViewAsType(view , R.id.tv_payment_amount_mall_pay , "field 'tvPaymentAmount'" , TextView.class);
        target.tvPayment = Utils.findRequiredViewAsType(view , R.id.tv_payment_mall_pay , "field 'tvPayment'" , TextView.class);
        target.rlWechatPay = Utils.findRequiredViewAsType(view , R.id.rl_wechatPay_mall_pay , "field 'rlWechatPay'" , RelativeLayout.class);
        target.cbWechatPay = Utils.findRequiredViewAsType(view , R.id.cb_wechatPay_mall_pay , "field 'cbWechatPay'" , CheckBox.class);
        target.rlInstallment = Utils.findRequiredViewAsType(view , R.id.rl_installment_mall_pay , "field 'rlInstallment'" , RelativeLayout.class);
        target.cbInstallment = Utils.findRequiredViewAsType(view , R.id.cb_installment_mall_pay , "field 'cbInstallment'" , CheckBox.class);
        target.llStaging = Utils.findRequiredViewAsType(view , R.id.ll_staging_mall_pay , "field 'llStaging'" , LinearLayout.class);
        target.rgStaging = Utils.findRequiredViewAsType(view , R.id.rg_staging_mall_pay , "field 'rgStaging'" , GridRadioGroup.class);
        target.llApplyCard = Utils.findRequiredViewAsType(view , R.id.ll_applyCard_mall_pay , "field 'llApplyCard'" , LinearLayout.class);
        target.btnPay = Utils.findRequiredViewAsType(view , R.id.btn_pay_mall_pay , "field 'btnPay'" , Button.class);
    }

    @Override
    public void unbind() {
        // Copies the target to a local before clearing it, so the fields can still be nulled once
        // this.target is null.
        MallPayActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvPaymentAmount = null;
            target.tvPayment = null;
            target.rlWechatPay = null;
            target.cbWechatPay = null;
            target.rlInstallment = null;
            target.cbInstallment = null;
            target.llStaging = null;
            target.rgStaging = null;
            target.llApplyCard = null;
            target.btnPay = null;
        }
    }
}
