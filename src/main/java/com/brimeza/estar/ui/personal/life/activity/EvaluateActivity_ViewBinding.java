/*
 * ButterKnife view binding for the valuation screen. The constructor looks up the model text, the
 * date text, the mileage field and the detail button by id and stores them on the activity. unbind
 * sets them to null and throws if it is called a second time.
 */
package com.brimeza.estar.ui.personal.life.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.ClearEditText;

public class EvaluateActivity_ViewBinding implements Unbinder {
  public EvaluateActivity target;

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, and the quoted field name
    // appears in the message.
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model_evaluate, "field 'tvModel'", TextView.class);
    target.tvPlateTime = Utils.findRequiredViewAsType(source, R.id.tv_plateTime_evaluate, "field 'tvPlateTime'", TextView.class);
    target.etMileage = Utils.findRequiredViewAsType(source, R.id.et_mileage_evaluate, "field 'etMileage'", ClearEditText.class);
    target.btnDetail = Utils.findRequiredViewAsType(source, R.id.btn_detail_evaluate, "field 'btnDetail'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModel = null;
    target.tvPlateTime = null;
    target.etMileage = null;
    target.btnDetail = null;
  }
}
