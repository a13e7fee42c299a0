/*
 * Connects the activity's pager and radio group fields to the inflated layout and clears them on
 * unbind. Either view missing or of the wrong type makes binding throw.
 */
package com.brimeza.estar.ui.tram.main.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.NoScrollViewPager;

public class TramMainActivity_ViewBinding implements Unbinder {
  public TramMainActivity target;

  public TramMainActivity_ViewBinding(TramMainActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_tram_main, "field 'viewPager'", NoScrollViewPager.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup_tram_main, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    TramMainActivity target = this.target;
    // Clearing `this.target` before the fields makes any repeated `unbind` throw "Bindings already
    // cleared."
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.radioGroup = null;
  }
}
