/*
 * ButterKnife binder that fills FeedbackActivity's eight view fields from the source view by
 * resource id, and unbind nulls the same eight fields. The quoted field names in the lookups
 * appear only in the exception message when a lookup fails.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.ClearEditText;
import com.brimeza.library.widget.GridRadioGroup;

public class FeedbackActivity_ViewBinding implements Unbinder {
  public FeedbackActivity target;

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // Each lookup must succeed: a missing id or a view of the wrong class throws here, so the
    // layout must contain all eight ids with these types.
    target.ivReturn = Utils.findRequiredViewAsType(source, R.id.iv_return_feedback, "field 'ivReturn'", ImageView.class);
    target.ivTitleRecord = Utils.findRequiredViewAsType(source, R.id.iv_title_record_feedback, "field 'ivTitleRecord'", ImageView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number_feedback, "field 'tvNumber'", TextView.class);
    target.etPhoneNo = Utils.findRequiredViewAsType(source, R.id.et_phoneNo_feedback, "field 'etPhoneNo'", ClearEditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content_feedback, "field 'etContent'", EditText.class);
    target.tvContentQuantity = Utils.findRequiredViewAsType(source, R.id.tv_contentQuantity_feedback, "field 'tvContentQuantity'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm_feedback, "field 'btnConfirm'", Button.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type_feedback, "field 'rgType'", GridRadioGroup.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // unbind works only once. target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReturn = null;
    target.ivTitleRecord = null;
    target.tvNumber = null;
    target.etPhoneNo = null;
    target.etContent = null;
    target.tvContentQuantity = null;
    target.btnConfirm = null;
    target.rgType = null;
  }
}
