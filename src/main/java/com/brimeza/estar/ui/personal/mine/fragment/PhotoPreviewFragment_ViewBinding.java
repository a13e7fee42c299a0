/*
 * Assigns PhotoPreviewFragment's single PhotoView field from the given root by id, and nulls it
 * again in unbind.
 */
package com.brimeza.estar.ui.personal.mine.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.zendalia.qhclw.R;

public class PhotoPreviewFragment_ViewBinding implements Unbinder {
  public PhotoPreviewFragment fragment;

  public PhotoPreviewFragment_ViewBinding(PhotoPreviewFragment fragment, View source) {
    this.fragment = fragment;
    // Throws if the id is missing or the view is not a PhotoView.
    fragment.photoView = Utils.findRequiredViewAsType(source, R.id.photoView_photo_preview, "field 'photoView'", PhotoView.class);
  }

  @Override
  public void unbind() {
    PhotoPreviewFragment target = fragment;
    // A second unbind call throws, because fragment was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.photoView = null;
  }
}
