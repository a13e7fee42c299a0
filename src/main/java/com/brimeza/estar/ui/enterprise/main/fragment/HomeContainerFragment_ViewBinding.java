/*
 * Looks up HomeContainerFragment's viewPager by id in the given root, throwing if it is missing or
 * not a NoScrollViewPager. unbind clears it and the target, and a second call throws
 * IllegalStateException.
 */
package com.brimeza.estar.ui.enterprise.main.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.NoScrollViewPager;

public class HomeContainerFragment_ViewBinding implements Unbinder {
    public HomeContainerFragment target;

    public HomeContainerFragment_ViewBinding(HomeContainerFragment target, View source) {
        this.target = target;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_home_container, "field 'viewPager'", NoScrollViewPager.class);
    }

    @Override
    public void unbind() {
        HomeContainerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.viewPager = null;
    }
}
