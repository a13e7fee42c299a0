/*
 * Binds the tab strip and pager of MallOrderActivity to their layout ids and nulls them on unbind;
 * a missing or mistyped view throws at bind time.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.zendalia.qhclw.R;
import com.brimeza.library.widget.NoScrollViewPager;

public class MallOrderActivity_ViewBinding implements Unbinder {
  public MallOrderActivity target;

  public MallOrderActivity_ViewBinding(MallOrderActivity target, View source) {
    this.target = target;

    target.xTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout_order, "field 'xTabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_order, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    MallOrderActivity target = this.target;
    // Guards against a second unbind, which throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xTabLayout = null;
    target.viewPager = null;
  }
}
