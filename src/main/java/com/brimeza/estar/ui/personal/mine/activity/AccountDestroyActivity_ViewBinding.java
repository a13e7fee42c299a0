/*
 * Binds AccountDestroyActivity's delete button by ID, requiring it to exist as a Button, and
 * unbind nulls it. Unbinding twice throws IllegalStateException because the first call clears
 * target.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;

public class AccountDestroyActivity_ViewBinding implements Unbinder {
  public AccountDestroyActivity target;

  public AccountDestroyActivity_ViewBinding(AccountDestroyActivity target, View source) {
    this.target = target;

    target.btnDestroy = Utils.findRequiredViewAsType(source, R.id.btn_destroy_account_destroy, "field 'btnDestroy'", Button.class);
  }

  @Override
  public void unbind() {
    AccountDestroyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDestroy = null;
  }
}
