/*
 * Assigns the six login-screen views to LoginFragment's @BindView fields by looking up each id
 * under the root view, and sets them back to null on unbind. A required view that is missing or of
 * the wrong class makes the lookup throw at bind time, with the field description string naming
 * it. The fragment's listeners and updateView use these fields, so they can run only between
 * binding and unbind.
 */
package com.brimeza.estar.ui.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.ClearEditText;

public class LoginFragment_ViewBinding implements Unbinder {
    public LoginFragment target;

    public LoginFragment_ViewBinding(LoginFragment target, View source) {
        this.target = target;

        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_login, "field 'etPhone'", ClearEditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password_login, "field 'etPassword'", ClearEditText.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login_login, "field 'btnLogin'", Button.class);
        target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_getCode_login, "field 'tvGetCode'", TextView.class);
        target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch_login, "field 'tvSwitch'", TextView.class);
        target.ivPasswordEye = Utils.findRequiredViewAsType(source, R.id.iv_passwordEye_login, "field 'ivPasswordEye'", ImageView.class);
    }

    @Override
    public void unbind() {
        LoginFragment target = this.target;
        // A second call throws here instead of reaching the lines below with no target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etPassword = null;
        target.btnLogin = null;
        target.tvGetCode = null;
        target.tvSwitch = null;
        target.ivPasswordEye = null;
    }
}
