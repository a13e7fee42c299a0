/*
 * Binds LoginRegisterActivity's tab strip and view pager from a root view using ButterKnife's
 * Utils lookups. It clears them again on unbind, which may run only once.
 */
package com.brimeza.estar.ui.login.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.zendalia.qhclw.R;

public class LoginRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null, so a second unbind call throws instead of clearing the
   * views twice.
   */
  public LoginRegisterActivity target;

  public LoginRegisterActivity_ViewBinding(LoginRegisterActivity target, View source) {
    this.target = target;

    target.xTabLayout = Utils.findRequiredViewAsType(source, R.id.xTabLayout_login_register, "field 'xTabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_login_register, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LoginRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xTabLayout = null;
    target.viewPager = null;
  }
}
