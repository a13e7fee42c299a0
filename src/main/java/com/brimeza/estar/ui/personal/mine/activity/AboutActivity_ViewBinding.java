/*
 * Connects AboutActivity's seven view fields to the views inside a given root view, and later
 * clears them. The constructor looks each one up by ID and type. unbind nulls the same fields
 * once, after which the binding holds no activity.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;

public class AboutActivity_ViewBinding implements Unbinder {
  public AboutActivity target;

  /**
   * Utils.findRequiredViewAsType throws IllegalStateException if an ID is missing from source or
   * the view has another type; the quoted field name goes into that message.
   */
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.rlUpdate = Utils.findRequiredViewAsType(source, R.id.rl_update_about, "field 'rlUpdate'", RelativeLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version_about, "field 'tvVersion'", TextView.class);
    target.tvVersionText = Utils.findRequiredViewAsType(source, R.id.tv_versionText_about, "field 'tvVersionText'", TextView.class);
    target.tvVersionDesc = Utils.findRequiredViewAsType(source, R.id.tv_versionDesc_about, "field 'tvVersionDesc'", TextView.class);
    target.ivVersionDot = Utils.findRequiredViewAsType(source, R.id.iv_versionDot_about, "field 'ivVersionDot'", ImageView.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol_about, "field 'tvProtocol'", TextView.class);
    target.tvSecrecy = Utils.findRequiredViewAsType(source, R.id.tv_secrecy_about, "field 'tvSecrecy'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind call fails here, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlUpdate = null;
    target.tvVersion = null;
    target.tvVersionText = null;
    target.tvVersionDesc = null;
    target.ivVersionDot = null;
    target.tvProtocol = null;
    target.tvSecrecy = null;
  }
}
