/*
 * Binds LoginNewActivity's view fields to the views in its layout and clears them again. The
 * constructor looks up each id in the source view and assigns the typed result to the matching
 * public field. unbind nulls the same fields and drops the target, and it may run only once for
 * each binding.
 */
package com.brimeza.estar.ui.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.ClearEditText;

public class LoginNewActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind.
     */
    public LoginNewActivity target;

    public LoginNewActivity_ViewBinding(LoginNewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field from the description string, when an id
        // is missing or has another type, so a layout that drops or retypes any of these ids fails
        // at bind time.
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile_loginNew, "field 'tvMobile'", TextView.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password_loginNew, "field 'etPassword'", ClearEditText.class);
        target.ivPasswordEye = Utils.findRequiredViewAsType(source, R.id.iv_passwordEye_loginNew, "field 'ivPasswordEye'", ImageView.class);
        target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_getCode_loginNew, "field 'tvGetCode'", TextView.class);
        target.rlGetCode = Utils.findRequiredViewAsType(source, R.id.rl_getCode_loginNew, "field 'rlGetCode'", RelativeLayout.class);
        target.rlPassword = Utils.findRequiredViewAsType(source, R.id.rl_password_loginNew, "field 'rlPassword'", RelativeLayout.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login_loginNew, "field 'btnLogin'", Button.class);
        target.btnPrevious = Utils.findRequiredViewAsType(source, R.id.btn_previous_loginNew, "field 'btnPrevious'", Button.class);
        target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree_loginNew, "field 'cbAgree'", CheckBox.class);
        target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol_loginNew, "field 'tvProtocol'", TextView.class);
        target.tvSecrecy = Utils.findRequiredViewAsType(source, R.id.tv_secrecy_loginNew, "field 'tvSecrecy'", TextView.class);
        target.tvSwitchVersion = Utils.findRequiredViewAsType(source, R.id.tv_switchVersion_loginNew, "field 'tvSwitchVersion'", TextView.class);
        target.tvSeparate = Utils.findRequiredViewAsType(source, R.id.tv_separate_loginNew, "field 'tvSeparate'", TextView.class);
        target.tvSwitchType = Utils.findRequiredViewAsType(source, R.id.tv_switchType_loginNew, "field 'tvSwitchType'", TextView.class);
        target.tvForgetPassword = Utils.findRequiredViewAsType(source, R.id.tv_forgetPassword_loginNew, "field 'tvForgetPassword'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginNewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared first, so a second call hits the check above.
        this.target = null;

        // After this, the activity's view fields are null and must not be used.
        target.tvMobile = null;
        target.etPassword = null;
        target.ivPasswordEye = null;
        target.tvGetCode = null;
        target.rlGetCode = null;
        target.rlPassword = null;
        target.btnLogin = null;
        target.btnPrevious = null;
        target.cbAgree = null;
        target.tvProtocol = null;
        target.tvSecrecy = null;
        target.tvSwitchVersion = null;
        target.tvSeparate = null;
        target.tvSwitchType = null;
        target.tvForgetPassword = null;
    }
}
