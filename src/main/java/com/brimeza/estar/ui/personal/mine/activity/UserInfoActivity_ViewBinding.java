/*
 * Binds the five views of UserInfoActivity by id from a given root view and releases them again on
 * unbind. The constructor looks up each view as a required view of the stated type. unbind nulls
 * those fields and the target, so a second call throws IllegalStateException.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
    public UserInfoActivity target;

    public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
        this.target = target;

        target.rlUserIcon = Utils.findRequiredViewAsType(source, R.id.rl_userIcon_userInfo, "field 'rlUserIcon'", RelativeLayout.class);
        target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_userIcon_userInfo, "field 'ivUserIcon'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username_userInfo, "field 'tvUserName'", TextView.class);
        target.tvPhoneNo = Utils.findRequiredViewAsType(source, R.id.tv_phoneNo_userInfo, "field 'tvPhoneNo'", TextView.class);
        target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password_userInfo, "field 'tvPassword'", TextView.class);
    }

    @Override
    public void unbind() {
        UserInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes any later unbind fail the check above.
        this.target = null;

        target.rlUserIcon = null;
        target.ivUserIcon = null;
        target.tvUserName = null;
        target.tvPhoneNo = null;
        target.tvPassword = null;
    }
}
