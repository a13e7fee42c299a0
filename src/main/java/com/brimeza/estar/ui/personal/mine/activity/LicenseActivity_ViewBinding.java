/*
 * Finds the license text view by id for the activity and sets it to null on unbind; calling unbind
 * a second time throws.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;

public class LicenseActivity_ViewBinding implements Unbinder {
  public LicenseActivity target;

  public LicenseActivity_ViewBinding(LicenseActivity target, View source) {
    this.target = target;

    target.tvLicense = Utils.findRequiredViewAsType(source, R.id.tv_license_license, "field 'tvLicense'", TextView.class);
  }

  @Override
  public void unbind() {
    LicenseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLicense = null;
  }
}
