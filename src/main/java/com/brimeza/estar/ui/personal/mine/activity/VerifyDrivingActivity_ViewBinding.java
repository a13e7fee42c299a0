/*
 * Butter Knife binding for VerifyDrivingActivity: the constructor fills twelve fields (one image,
 * eight ClearEditText inputs, two text views and a button) from ids in the given root view, and
 * unbind nulls the same twelve. A second unbind throws because target is cleared by the first.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.ClearEditText;

public class VerifyDrivingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind; null means already unbound.
   */
  public VerifyDrivingActivity target;

  /**
   * Each lookup throws if its id is missing from source or the view has another class, so the
   * layout must contain every one of these ids.
   */
  public VerifyDrivingActivity_ViewBinding(VerifyDrivingActivity target, View source) {
    this.target = target;

    target.ivLicense = Utils.findRequiredViewAsType(source, R.id.iv_license_verify_driving, "field 'ivLicense'", ImageView.class);
    target.etPlate = Utils.findRequiredViewAsType(source, R.id.et_plate_verify_driving, "field 'etPlate'", ClearEditText.class);
    target.etType = Utils.findRequiredViewAsType(source, R.id.et_type_verify_driving, "field 'etType'", ClearEditText.class);
    target.etOwner = Utils.findRequiredViewAsType(source, R.id.et_owner_verify_driving, "field 'etOwner'", ClearEditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address_verify_driving, "field 'etAddress'", ClearEditText.class);
    target.etUseFor = Utils.findRequiredViewAsType(source, R.id.et_useFor_verify_driving, "field 'etUseFor'", ClearEditText.class);
    target.etBrand = Utils.findRequiredViewAsType(source, R.id.et_brand_verify_driving, "field 'etBrand'", ClearEditText.class);
    target.etVin = Utils.findRequiredViewAsType(source, R.id.et_vin_verify_driving, "field 'etVin'", ClearEditText.class);
    target.etEngine = Utils.findRequiredViewAsType(source, R.id.et_engine_verify_driving, "field 'etEngine'", ClearEditText.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register_verify_driving, "field 'tvRegister'", TextView.class);
    target.tvIssue = Utils.findRequiredViewAsType(source, R.id.tv_issue_verify_driving, "field 'tvIssue'", TextView.class);
    // btnSubmit is bound to the id btn_confirm_verify_driving; the field name and id differ.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_confirm_verify_driving, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    VerifyDrivingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that any repeated call fails on the check above.
    this.target = null;

    target.ivLicense = null;
    target.etPlate = null;
    target.etType = null;
    target.etOwner = null;
    target.etAddress = null;
    target.etUseFor = null;
    target.etBrand = null;
    target.etVin = null;
    target.etEngine = null;
    target.tvRegister = null;
    target.tvIssue = null;
    target.btnSubmit = null;
  }
}
