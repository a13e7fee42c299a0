/*
 * Binds the mobile input and next button of LoginMobileFragment by id under the root view.
 * unbind() clears both fields and may run only once.
 */
package com.brimeza.estar.ui.login.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.ClearEditText;

public class LoginMobileFragment_ViewBinding implements Unbinder {
    public LoginMobileFragment target;

    public LoginMobileFragment_ViewBinding(LoginMobileFragment target, View source) {
        this.target = target;

        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile_loginMobile, "field 'etMobile'", ClearEditText.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next_loginMobile, "field 'btnNext'", Button.class);
    }

    @Override
    public void unbind() {
        LoginMobileFragment target = this.target;
        // Calling unbind twice throws, since the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etMobile = null;
        target.btnNext = null;
    }
}
