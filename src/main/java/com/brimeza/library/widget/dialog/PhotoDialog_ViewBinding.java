/*
 * Connects a PhotoDialog to its layout. The constructor finds the album, camera and cancel text
 * views by id and stores them in the dialog. unbind nulls them again.
 */
package com.brimeza.library.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimeza.library.R;

public class PhotoDialog_ViewBinding implements Unbinder {
  private PhotoDialog target;

  public PhotoDialog_ViewBinding(PhotoDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView.
    target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tv_photo_photoDialog, "field 'tvPhoto'", TextView.class);
    target.tvCamera = Utils.findRequiredViewAsType(source, R.id.tv_camera_photoDialog, "field 'tvCamera'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_photoDialog, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotoDialog target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoto = null;
    target.tvCamera = null;
    target.tvCancel = null;
  }
}
