/*
 * Fills MessageActivity's tab strip and pager fields from its layout by resource id, and sets them
 * back to null on unbind.
 */
package com.brimeza.estar.ui.personal.vehicle.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.zendalia.qhclw.R;
import com.brimeza.library.widget.NoScrollViewPager;

public class MessageActivity_ViewBinding implements Unbinder {
    public MessageActivity target;

    public MessageActivity_ViewBinding(MessageActivity target, View source) {
        this.target = target;

        // The lookup is required: a missing id, or a view that is not an XTabLayout, makes binding
        // throw.
        target.xTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout_message, "field 'xTabLayout'", XTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_message, "field 'viewPager'", NoScrollViewPager.class);
    }

    @Override
    public void unbind() {
        MessageActivity target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xTabLayout = null;
        target.viewPager = null;
    }
}
