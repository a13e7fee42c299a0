/*
 * Connects the fragment's two Butter Knife fields to views in the inflated layout, and clears them
 * again on unbind.
 */
package com.brimeza.estar.ui.splash.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;

public class GuideFragment_ViewBinding implements Unbinder {
  public GuideFragment target;

  public GuideFragment_ViewBinding(GuideFragment target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is absent or the view has a different type, so a
    // layout lacking either view fails here at bind time.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_guide, "field 'imageView'", ImageView.class);
    target.tvPass = Utils.findRequiredViewAsType(source, R.id.tv_pass_guide, "field 'tvPass'", TextView.class);
  }

  @Override
  public void unbind() {
    GuideFragment target = this.target;
    // Clearing `this.target` first makes a second `unbind` call throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvPass = null;
  }
}
