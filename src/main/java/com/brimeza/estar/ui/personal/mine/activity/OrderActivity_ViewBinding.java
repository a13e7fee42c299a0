/*
 * Assigns the order screen's XTabLayout and NoScrollViewPager from the root view to
 * OrderActivity's fields, throwing an exception naming the field if either id is missing. unbind
 * nulls both fields, and it throws IllegalStateException if the bindings were already cleared.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.zendalia.qhclw.R;
import com.brimeza.library.widget.NoScrollViewPager;

public class OrderActivity_ViewBinding implements Unbinder {
    public OrderActivity target;

    public OrderActivity_ViewBinding(OrderActivity target , View view) {
        this.target = target;
        target.xTabLayout = Utils.findRequiredViewAsType(view , R.id.tabLayout_order , "field 'xTabLayout'" , XTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(view , R.id.viewPager_order , "field 'viewPager'" , NoScrollViewPager.class);
    }

    @Override
    public void unbind() {
        OrderActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.xTabLayout = null;
            target.viewPager = null;
        }
    }
}
