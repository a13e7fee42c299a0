/*
 * Wires three views of a VerificationActivity's layout into its fields and later clears them. The
 * constructor looks up each view by id under the given root view and assigns it to the matching
 * field. unbind() sets the same fields back to null and may run only once for each binding.
 */
package com.brimeza.estar.ui.login.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.estar.widget.SecurityCodeView;

public class VerificationActivity_ViewBinding implements Unbinder {
    public VerificationActivity target;

    public VerificationActivity_ViewBinding(VerificationActivity target, View source) {
        this.target = target;

        target.securityCodeView = Utils.findRequiredViewAsType(source, R.id.securityCodeView_verification, "field 'securityCodeView'", SecurityCodeView.class);
        target.tvPhoneNo = Utils.findRequiredViewAsType(source, R.id.tv_phoneNo_verification, "field 'tvPhoneNo'", TextView.class);
        target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_getCode_verification, "field 'tvGetCode'", TextView.class);
    }

    @Override
    public void unbind() {
        VerificationActivity target = this.target;
        // A second unbind() finds target already null and throws, so a binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.securityCodeView = null;
        target.tvPhoneNo = null;
        target.tvGetCode = null;
    }
}
