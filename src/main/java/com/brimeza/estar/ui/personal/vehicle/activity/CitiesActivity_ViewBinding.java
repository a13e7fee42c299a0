/*
 * Binds CitiesActivity's search field and its two RecyclerView fields to their views under the
 * given root, and unbind sets them to null. The constructor needs the inflated layout, and unbind
 * may run only once.
 */
package com.brimeza.estar.ui.personal.vehicle.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;

public class CitiesActivity_ViewBinding implements Unbinder {
  public CitiesActivity target;

  public CitiesActivity_ViewBinding(CitiesActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an EditText; the field name is used in the
    // message.
    target.mCityTabSearchTv = Utils.findRequiredViewAsType(source, R.id.city_tab_search_tv, "field 'mCityTabSearchTv'", EditText.class);
    target.mCityHotListRv = Utils.findRequiredViewAsType(source, R.id.city_hot_list_rv, "field 'mCityHotListRv'", RecyclerView.class);
    target.mCityListRv = Utils.findRequiredViewAsType(source, R.id.city_list_rv, "field 'mCityListRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CitiesActivity target = this.target;
    // Calling unbind twice throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCityTabSearchTv = null;
    target.mCityHotListRv = null;
    target.mCityListRv = null;
  }
}
