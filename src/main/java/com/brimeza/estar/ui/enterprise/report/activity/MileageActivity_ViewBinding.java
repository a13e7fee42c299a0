/*
 * Binds MileageActivity's nine view fields to views in its inflated layout and releases them. The
 * constructor finds each required id under source, casts it to TextView or PullToRefreshLayout and
 * assigns it to the target's field. unbind reverses this by nulling every field and the target
 * reference, so it may run only once.
 */
package com.brimeza.estar.ui.enterprise.report.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;

/**
 * 车辆行驶信息界面
 */
public class MileageActivity_ViewBinding implements Unbinder {
    public MileageActivity target;

    public MileageActivity_ViewBinding(MileageActivity target, View source) {
        // The target is kept so unbind can clear the same fields later.
        this.target = target;

        // Each lookup throws if the id is absent from source and names the field in the message. A
        // layout lacking any of these ids therefore fails at bind time.
        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_mileage, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
        target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate_mileage, "field 'tvPlate'",TextView.class);
        target.tvCarNoSpeeding = Utils.findRequiredViewAsType(source, R.id.tv_carNo_speeding, "field 'tvCarNoSpeeding'",TextView.class);
        target.tvCumulativeMileage = Utils.findRequiredViewAsType(source, R.id.tv_cumulative_mileage_mileage, "field 'tvCumulativeMileage'",TextView.class);
        target.tvConsumeOil = Utils.findRequiredViewAsType(source, R.id.tv_consume_oil_mileage, "field 'tvConsumeOil'",TextView.class);
        target.tvDriveMileage = Utils.findRequiredViewAsType(source, R.id.tv_drive_mileage_mileage, "field 'tvDriveMileage'",TextView.class);
        target.tvCumulativeOil = Utils.findRequiredViewAsType(source, R.id.tv_cumulative_oil_mileage, "field 'tvCumulativeOil'",TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time_mileage, "field 'tvStartTime'",TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time_mileage, "field 'tvEndTime'",TextView.class);
    }

    @Override
    public void unbind() {
        MileageActivity target = this.target;
        // Calling unbind a second time fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind the activity's view fields are null, so any later code that touches them
        // reads null.
        target.pullToRefreshLayout = null;
        target.tvPlate = null;
        target.tvCarNoSpeeding = null;
        target.tvCumulativeMileage = null;
        target.tvConsumeOil = null;
        target.tvDriveMileage = null;
        target.tvCumulativeOil = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
    }
}
