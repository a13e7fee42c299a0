/*
 * Connects a LoadingDialog to its layout. The constructor finds the content container, the
 * progress text and the spinner image by id and stores them in the dialog. unbind sets them back
 * to null.
 */
package com.brimeza.library.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimeza.library.R;

public class LoadingDialog_ViewBinding implements Unbinder {
  private LoadingDialog target;

  public LoadingDialog_ViewBinding(LoadingDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is absent or of the wrong type, so a layout
    // without these ids fails at bind time rather than later.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content_loadingDialog, "field 'llContent'", LinearLayout.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progressText_loadingDialog, "field 'tvProgress'", TextView.class);
    target.ivProgressbar = Utils.findRequiredViewAsType(source, R.id.iv_progressBar_loadingDialog, "field 'ivProgressbar'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoadingDialog target = this.target;
    // Only one unbind is allowed, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.tvProgress = null;
    target.ivProgressbar = null;
  }
}
