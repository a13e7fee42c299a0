/*
 * Links each MineFragment view field to its view in the inflated layout and clears them again on
 * unbind. The constructor does every lookup at once, so the fields are usable as soon as it
 * returns. After unbind the fragment holds no view references, which is why MineFragment
 * null-checks the dot views in its setters.
 */
package com.brimeza.estar.ui.tram.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound; unbind sets it to null to mark the bindings as released.
   */
  public MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class. If a view is missing from
    // the layout or has another type, the lookup fails and names the field in the given text, so
    // the layout must keep every id listed here.
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan_mine_tram, "field 'ivScan'", ImageView.class);
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_userIcon_mine_tram, "field 'ivUserIcon'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName_mine_tram, "field 'tvUserName'", TextView.class);
    target.tvVehicle = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_mine_tram, "field 'tvVehicle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message_mine_tram, "field 'tvMessage'", TextView.class);
    target.ivMessageDot = Utils.findRequiredViewAsType(source, R.id.iv_messageDot_mine_tram, "field 'ivMessageDot'", ImageView.class);
    target.tvMall = Utils.findRequiredViewAsType(source, R.id.tv_mall_mine_tram, "field 'tvMall'", TextView.class);
    target.tvOnlineService = Utils.findRequiredViewAsType(source, R.id.tv_onlineService_mine_tram, "field 'tvOnlineService'", TextView.class);
    target.tvNaviSetting = Utils.findRequiredViewAsType(source, R.id.tv_naviSetting_mine_tram, "field 'tvNaviSetting'", TextView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback_mine_tram, "field 'tvFeedback'", TextView.class);
    target.ivFeedbackDot = Utils.findRequiredViewAsType(source, R.id.iv_feedbackDot_mine_tram, "field 'ivFeedbackDot'", ImageView.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about_mine_tram, "field 'tvAbout'", TextView.class);
    target.ivAboutDot = Utils.findRequiredViewAsType(source, R.id.iv_aboutDot_mine_tram, "field 'ivAboutDot'", ImageView.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout_mine_tram, "field 'tvLogout'", TextView.class);
    target.tvEnterprise = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_mine_tram, "field 'tvEnterprise'", TextView.class);
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch_mine_tram, "field 'tvSwitch'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account_mine_tram, "field 'tvAccount'", TextView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws instead of silently passing, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before the fields are cleared; the local copy keeps the fragment
    // reachable for the lines below.
    this.target = null;

    // Every bound field is set to null so the fragment no longer keeps the old view hierarchy
    // alive once its view is destroyed.
    target.ivScan = null;
    target.ivUserIcon = null;
    target.tvUserName = null;
    target.tvVehicle = null;
    target.tvMessage = null;
    target.ivMessageDot = null;
    target.tvMall = null;
    target.tvOnlineService = null;
    target.tvNaviSetting = null;
    target.tvFeedback = null;
    target.ivFeedbackDot = null;
    target.tvAbout = null;
    target.ivAboutDot = null;
    target.tvLogout = null;
    target.tvEnterprise = null;
    target.tvSwitch = null;
    target.tvAccount = null;
  }
}
