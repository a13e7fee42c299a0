/*
 * Binds the map view, the search text and the voice button of ServicePlaceActivity from the root
 * view into its fields, and clears them on unbind. Any missing or mistyped view fails at bind
 * time.
 */
package com.brimeza.estar.ui.personal.life.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zendalia.qhclw.R;

public class ServicePlaceActivity_ViewBinding implements Unbinder {
  public ServicePlaceActivity target;

  public ServicePlaceActivity_ViewBinding(ServicePlaceActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView_service_place, "field 'mapView'", MapView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search_service_place, "field 'tvSearch'", TextView.class);
    target.rlVoice = Utils.findRequiredViewAsType(source, R.id.rl_voice_service_place, "field 'rlVoice'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is cleared first, so calling unbind twice throws instead of repeating the
    // cleanup.
    ServicePlaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.tvSearch = null;
    target.rlVoice = null;
  }
}
