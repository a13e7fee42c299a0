/*
 * Binds the fragment's seven view fields to views found by ID in its layout, and clears them again
 * on unbind. Each lookup is required and typed, so a missing or differently typed view fails
 * during binding rather than at first use.
 */
package com.brimeza.estar.ui.enterprise.main.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;

public class HomeVehicleFragment_ViewBinding implements Unbinder{
        /**
         * Held only until unbind, which uses its null state to detect a second call.
         */
        public HomeVehicleFragment target;

        /**
         * The quoted field names are used in the error text when a required view is missing.
         */
        public HomeVehicleFragment_ViewBinding(HomeVehicleFragment target, View source) {
            this.target = target;
            target.tvBack = Utils.findRequiredViewAsType(source,R.id.tv_back_home_vehicle,"field 'tvBack'",TextView.class);
            target.rlVoice = Utils.findRequiredViewAsType(source, R.id.rl_voice_home_vehicle, "field 'rlVoice'", RelativeLayout.class);
            target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search_home_vehicle, "field 'etSearch'", EditText.class);
            target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_home_vehicle, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
            target.rvVehicle = Utils.findRequiredViewAsType(source, R.id.rv_vehicle_home_vehicle, "field 'rvVehicle'", RecyclerView.class);
            target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search_home_vehicle, "field 'rvSearch'", RecyclerView.class);
            target.tvLoadState = Utils.findRequiredViewAsType(source,R.id.tv_loadState_home_vehicle,"field 'tvLoadState'",TextView.class);
        }

        @Override
        public void unbind() {
            HomeVehicleFragment target = this.target;
            // A second unbind throws instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // The binding drops its reference to the fragment before nulling the view fields.
            this.target = null;
            target.tvBack = null;
            target.rlVoice = null;
            target.etSearch = null;
            target.pullToRefreshLayout = null;
            target.rvVehicle = null;
            target.rvSearch = null;
            target.tvLoadState = null;
        }
}
