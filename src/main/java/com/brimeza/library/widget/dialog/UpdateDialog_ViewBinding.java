/*
 * Binds and releases UpdateDialog's public view fields. The constructor looks up each view by
 * resource id in the inflated source and assigns it to the matching field on the dialog, and
 * unbind clears them again. If a view is missing from the layout, the constructor throws, and the
 * field name given here appears in the message.
 */
package com.brimeza.library.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimeza.library.R;
import com.brimeza.library.widget.NumberProgressBar;

public class UpdateDialog_ViewBinding implements Unbinder {
  public UpdateDialog target;

  public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
    this.target = target;

    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version_updateDialog, "field 'tvVersion'", TextView.class);
    target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_newVersion_updateDialog, "field 'tvNewVersion'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size_updateDialog, "field 'tvSize'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_updateDialog, "field 'tvContent'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_updateDialog, "field 'progressBar'", NumberProgressBar.class);
    // vLine is declared as a plain View, so it is looked up without a type check.
    target.vLine = Utils.findRequiredView(source, R.id.v_line_updateDialog, "field 'vLine'");
    target.tvInstall = Utils.findRequiredViewAsType(source, R.id.tv_install_updateDialog, "field 'tvInstall'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update_updateDialog, "field 'tvUpdate'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_updateDialog, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateDialog target = this.target;
    // unbind works only once: target is cleared next, so a second call throws here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvNewVersion = null;
    target.tvSize = null;
    target.tvContent = null;
    target.progressBar = null;
    target.vLine = null;
    target.tvInstall = null;
    target.tvUpdate = null;
    target.tvCancel = null;
  }
}
