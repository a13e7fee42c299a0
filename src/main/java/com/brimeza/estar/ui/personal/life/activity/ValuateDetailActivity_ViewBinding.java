/*
 * Binds the widgets of the valuation detail screen's layout to fields of a ValuateDetailActivity,
 * then releases them again. The constructor looks up twenty views under the given root view and
 * writes each one straight into the matching field of the activity. Later, unbind() nulls those
 * same twenty fields. The stored target reference is the only state the two share. It must be
 * non-null for unbind() to run, and it is set to null on the first call, so the binding can be
 * cleared only once.
 */
package com.brimeza.estar.ui.personal.life.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.estar.widget.ColorfulTrendView;

public class ValuateDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind(); a null value marks the bindings as
   * already cleared.
   */
  public ValuateDetailActivity target;

  /**
   * The source view must contain every listed id; the fields are assigned directly, so the
   * activity's fields cannot be private.
   */
  public ValuateDetailActivity_ViewBinding(ValuateDetailActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; a missing or
    // wrongly typed view throws, and the quoted field name goes into the error message.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup_valuate_detail, "field 'radioGroup'", RadioGroup.class);
    target.ivVehicleIcon = Utils.findRequiredViewAsType(source, R.id.iv_vehicleIcon_valuate_detail, "field 'ivVehicleIcon'", ImageView.class);
    target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate_valuate_detail, "field 'tvPlate'", TextView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model_valuate_detail, "field 'tvModel'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_valuate_detail, "field 'tvTime'", TextView.class);
    target.tvTrips = Utils.findRequiredViewAsType(source, R.id.tv_trips_valuate_detail, "field 'tvTrips'", TextView.class);
    // The low, better and best rating rows each bind four views: a content text, a label text, a
    // details text and their enclosing LinearLayout.
    target.mValuationDetailsLowContentTv = Utils.findRequiredViewAsType(source, R.id.tv_low_content_valuate_detail, "field 'mValuationDetailsLowContentTv'", TextView.class);
    target.tvGeneral = Utils.findRequiredViewAsType(source, R.id.tv_general_valuate_detail, "field 'tvGeneral'", TextView.class);
    target.mValuationDetailsLowTv = Utils.findRequiredViewAsType(source, R.id.valuation_details_low_tv, "field 'mValuationDetailsLowTv'", TextView.class);
    target.mValuationDetailsLowLl = Utils.findRequiredViewAsType(source, R.id.ll_low_valuate_detail, "field 'mValuationDetailsLowLl'", LinearLayout.class);
    target.mValuationDetailsBetterContentTv = Utils.findRequiredViewAsType(source, R.id.tv_better_content_valuate_detail, "field 'mValuationDetailsBetterContentTv'", TextView.class);
    target.tvGood = Utils.findRequiredViewAsType(source, R.id.tv_good_valuate_detail, "field 'tvGood'", TextView.class);
    target.mValuationDetailsBetterTv = Utils.findRequiredViewAsType(source, R.id.valuation_details_better_tv, "field 'mValuationDetailsBetterTv'", TextView.class);
    target.mValuationDetailsBetterLl = Utils.findRequiredViewAsType(source, R.id.ll_better_valuate_detail, "field 'mValuationDetailsBetterLl'", LinearLayout.class);
    target.mValuationDetailsBestContentTv = Utils.findRequiredViewAsType(source, R.id.tv_best_content_valuate_detail, "field 'mValuationDetailsBestContentTv'", TextView.class);
    target.tvExcellent = Utils.findRequiredViewAsType(source, R.id.tv_excellent_valuate_detail, "field 'tvExcellent'", TextView.class);
    target.mValuationDetailsBestTv = Utils.findRequiredViewAsType(source, R.id.valuation_details_best_tv, "field 'mValuationDetailsBestTv'", TextView.class);
    target.mValuationDetailsBestLl = Utils.findRequiredViewAsType(source, R.id.ll_best_valuate_detail, "field 'mValuationDetailsBestLl'", LinearLayout.class);
    target.tvSuggest = Utils.findRequiredViewAsType(source, R.id.tv_suggest_valuate_detail, "field 'tvSuggest'", TextView.class);
    // The trend chart is a project widget, so the layout must declare a ColorfulTrendView under
    // this id for the cast to succeed.
    target.trendView = Utils.findRequiredViewAsType(source, R.id.colorfulTrendView_valuate_detail, "field 'trendView'", ColorfulTrendView.class);
  }

  @Override
  public void unbind() {
    // Copying the target into a local before clearing the field lets the method still null the
    // activity's views after this binding has let go of it.
    ValuateDetailActivity target = this.target;
    // A second call, or a call after the target was cleared, lands here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the inflated views, so they can
    // be collected even while the activity object lives on.
    target.radioGroup = null;
    target.ivVehicleIcon = null;
    target.tvPlate = null;
    target.tvModel = null;
    target.tvTime = null;
    target.tvTrips = null;
    target.mValuationDetailsLowContentTv = null;
    target.tvGeneral = null;
    target.mValuationDetailsLowTv = null;
    target.mValuationDetailsLowLl = null;
    target.mValuationDetailsBetterContentTv = null;
    target.tvGood = null;
    target.mValuationDetailsBetterTv = null;
    target.mValuationDetailsBetterLl = null;
    target.mValuationDetailsBestContentTv = null;
    target.tvExcellent = null;
    target.mValuationDetailsBestTv = null;
    target.mValuationDetailsBestLl = null;
    target.tvSuggest = null;
    target.trendView = null;
  }
}
