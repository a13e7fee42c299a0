/*
 * ButterKnife binder for AppraiseActivity. The constructor finds each view by id in the source
 * view and assigns it to the matching public field, and unbind sets those fields back to null.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.internal.FlowLayout;
import com.zendalia.qhclw.R;
import com.brimeza.estar.widget.StarSeekBar;

public class AppraiseActivity_ViewBinding implements Unbinder {
  public AppraiseActivity target;

  public AppraiseActivity_ViewBinding(AppraiseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has a different type.
    target.starSeekBar = Utils.findRequiredViewAsType(source, R.id.starSeekBar_service_evaluate, "field 'starSeekBar'", StarSeekBar.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout_service_evaluate, "field 'flowLayout'", FlowLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content_service_evaluate, "field 'etContent'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count_service_evaluate, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    AppraiseActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.starSeekBar = null;
    target.flowLayout = null;
    target.etContent = null;
    target.tvCount = null;
  }
}
