/*
 * Connects PromptDialog's four text-view fields to views found in a source view, and later clears
 * them. Each lookup is by id and type, and ButterKnife's required lookup throws, naming the field,
 * when a view is absent or of the wrong type.
 */
package com.brimeza.library.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimeza.library.R;

public class PromptDialog_ViewBinding implements Unbinder {
  public PromptDialog target;

  public PromptDialog_ViewBinding(PromptDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_promptDialog, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message_promptDialog, "field 'tvMessage'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm_promptDialog, "field 'tvConfirm'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_promptDialog, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    PromptDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind hits the check above and throws.
    this.target = null;

    target.tvTitle = null;
    target.tvMessage = null;
    target.tvConfirm = null;
    target.tvCancel = null;
  }
}
