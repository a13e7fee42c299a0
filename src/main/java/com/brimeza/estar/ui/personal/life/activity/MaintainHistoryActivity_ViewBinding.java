/*
 * Assigns MaintainHistoryActivity's tab bar and pager from the layout, throwing when either view
 * is missing or of another type. unbind clears both fields and throws if it is called a second
 * time.
 */
package com.brimeza.estar.ui.personal.life.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.zendalia.qhclw.R;
import com.brimeza.library.widget.NoScrollViewPager;

public class MaintainHistoryActivity_ViewBinding implements Unbinder {
  public MaintainHistoryActivity target;

  public MaintainHistoryActivity_ViewBinding(MaintainHistoryActivity target, View source) {
    this.target = target;

    target.xTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout_message, "field 'xTabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_message, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    MaintainHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that a repeated unbind hits the check above.
    this.target = null;

    target.xTabLayout = null;
    target.viewPager = null;
  }
}
