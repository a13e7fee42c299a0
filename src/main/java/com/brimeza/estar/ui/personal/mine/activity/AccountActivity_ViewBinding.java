/*
 * Looks up AccountActivity's delete row by ID as a RelativeLayout when constructed, throwing if it
 * is absent, and unbind clears it.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;

public class AccountActivity_ViewBinding implements Unbinder {
  public AccountActivity target;

  public AccountActivity_ViewBinding(AccountActivity target, View source) {
    this.target = target;

    target.rlDestroy = Utils.findRequiredViewAsType(source, R.id.rl_destroy_account, "field 'rlDestroy'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AccountActivity target = this.target;
    // The first unbind clears target, so calling it again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlDestroy = null;
  }
}
