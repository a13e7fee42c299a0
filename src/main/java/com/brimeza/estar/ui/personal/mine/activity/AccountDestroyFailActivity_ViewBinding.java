/*
 * Binds AccountDestroyFailActivity's reason label by ID, throwing if the view is absent or not a
 * TextView, and unbind clears it once; calling unbind again throws IllegalStateException.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;

public class AccountDestroyFailActivity_ViewBinding implements Unbinder {
  public AccountDestroyFailActivity target;

  public AccountDestroyFailActivity_ViewBinding(AccountDestroyFailActivity target, View source) {
    this.target = target;

    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason_account_destroy_fail, "field 'tvReason'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountDestroyFailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReason = null;
  }
}
