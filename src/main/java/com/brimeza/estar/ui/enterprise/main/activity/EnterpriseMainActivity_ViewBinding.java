/*
 * Binds EnterpriseMainActivity's viewPager and radioGroup to views in the given root by id,
 * throwing if either is missing or of the wrong type. unbind clears both and the target.
 */
package com.brimeza.estar.ui.enterprise.main.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.NoScrollViewPager;

public class EnterpriseMainActivity_ViewBinding implements Unbinder {
    public EnterpriseMainActivity target;

    public EnterpriseMainActivity_ViewBinding(EnterpriseMainActivity target, View source) {
        this.target = target;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_enterprise_main, "field 'viewPager'", NoScrollViewPager.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup_enterprise_main, "field 'radioGroup'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        EnterpriseMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeat unbind fails the null check with
        // IllegalStateException.
        this.target = null;
        target.viewPager = null;
        target.radioGroup = null;
    }
}
