/*
 * Connects the activity's view pager, radio group and control tab button to the views with
 * matching IDs, and clears those fields on unbind.
 */
package com.brimeza.estar.ui.personal.main.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.NoScrollViewPager;
import com.zaaach.tabradiobutton.TabRadioButton;

public class PersonalMainActivity_ViewBinding implements Unbinder {
    public PersonalMainActivity target;

    public PersonalMainActivity_ViewBinding(PersonalMainActivity target, View source) {
        this.target = target;
        // Required lookups fail at once on a missing ID or on a view of the wrong type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_personal_main, "field 'viewPager'", NoScrollViewPager.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup_personal_main, "field 'radioGroup'", RadioGroup.class);
        target.rbControl = Utils.findRequiredViewAsType(source, R.id.rb_control_personal_main, "field 'rbControl'", TabRadioButton.class);
    }

    @Override
    public void unbind() {
        PersonalMainActivity target = this.target;
        // A second unbind throws; the target reference is dropped before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.viewPager = null;
        target.radioGroup = null;
        target.rbControl = null;
    }
}
