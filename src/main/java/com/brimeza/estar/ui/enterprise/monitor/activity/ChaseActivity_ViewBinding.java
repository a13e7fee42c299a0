/*
 * Links ChaseActivity's view fields to their layout views by id, and clears them again on unbind.
 */
package com.brimeza.estar.ui.enterprise.monitor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zendalia.qhclw.R;

public class ChaseActivity_ViewBinding implements Unbinder {
    public ChaseActivity target;

    /**
     * Each lookup requires the view to exist under its id with the given type. The quoted field
     * name is used in the error raised when it does not.
     */
    public ChaseActivity_ViewBinding(ChaseActivity target, View source) {
        this.target = target;
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView_chase, "field 'mapView'", MapView.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search_chase, "field 'tvSearch'", TextView.class);
        target.tvChase = Utils.findRequiredViewAsType(source, R.id.tv_chase_chase, "field 'tvChase'", TextView.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom_chase, "field 'rlBottom'", RelativeLayout.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_closeBottom_chase, "field 'ivClose'", ImageView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance_chase, "field 'tvDistance'", TextView.class);
        target.tvVehicleAddress = Utils.findRequiredViewAsType(source, R.id.tv_vehicleAddress_chase, "field 'tvVehicleAddress'", TextView.class);
        target.tvPhoneAddress = Utils.findRequiredViewAsType(source, R.id.tv_phoneAddress_chase, "field 'tvPhoneAddress'", TextView.class);
    }

    @Override
    public void unbind() {
        ChaseActivity target = this.target;
        // Bindings can be cleared only once; a second unbind throws instead of clearing them
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so a second call hits the
        // check above.
        this.target = null;
        target.mapView = null;
        target.tvSearch = null;
        target.tvChase = null;
        target.rlBottom = null;
        target.ivClose = null;
        target.tvDistance = null;
        target.tvVehicleAddress = null;
        target.tvPhoneAddress = null;
    }
}
