/*
 * Connects the fragment's twenty view fields to views in a layout by resource id, and clears them
 * again on unbind. The constructor resolves every view from the given root, so that root must hold
 * each listed id with the matching widget type. unbind may run only once, and after it every view
 * field on the fragment is null.
 */
package com.brimeza.estar.ui.personal.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are bound; unbind sets it to null to mark the bindings as cleared.
   */
  public MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each lookup needs the id to be present with the stated widget type, and the quoted field
    // name identifies which binding failed.
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan_mine_personal, "field 'ivScan'", ImageView.class);
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_userIcon_mine_personal, "field 'ivUserIcon'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName_mine_personal, "field 'tvUserName'", TextView.class);
    target.tvVehicle = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_mine_personal, "field 'tvVehicle'", TextView.class);
    target.tvFlow = Utils.findRequiredViewAsType(source, R.id.tv_flow_mine_personal, "field 'tvFlow'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message_mine_personal, "field 'tvMessage'", TextView.class);
    target.ivMessageDot = Utils.findRequiredViewAsType(source, R.id.iv_messageDot_mine_personal, "field 'ivMessageDot'", ImageView.class);
    target.tvMall = Utils.findRequiredViewAsType(source, R.id.tv_mall_mine_personal, "field 'tvMall'", TextView.class);
    target.tvOnlineService = Utils.findRequiredViewAsType(source, R.id.tv_onlineService_mine_personal, "field 'tvOnlineService'", TextView.class);
    target.tvNaviSetting = Utils.findRequiredViewAsType(source, R.id.tv_naviSetting_mine_personal, "field 'tvNaviSetting'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order_mine_personal, "field 'tvOrder'", TextView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback_mine_personal, "field 'tvFeedback'", TextView.class);
    target.ivFeedbackDot = Utils.findRequiredViewAsType(source, R.id.iv_feedbackDot_mine_personal, "field 'ivFeedbackDot'", ImageView.class);
    target.tvSynchronize = Utils.findRequiredViewAsType(source, R.id.tv_synchronize_mine_personal, "field 'tvSynchronize'", TextView.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about_mine_personal, "field 'tvAbout'", TextView.class);
    target.ivAboutDot = Utils.findRequiredViewAsType(source, R.id.iv_aboutDot_mine_personal, "field 'ivAboutDot'", ImageView.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout_mine_personal, "field 'tvLogout'", TextView.class);
    target.tvEnterprise = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_mine_personal, "field 'tvEnterprise'", TextView.class);
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch_mine_personal, "field 'tvSwitch'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account_mine_personal, "field 'tvAccount'", TextView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above trips on any later call.
    this.target = null;

    // Nulling each view lets the fragment's null checks skip work once its layout is gone.
    target.ivScan = null;
    target.ivUserIcon = null;
    target.tvUserName = null;
    target.tvVehicle = null;
    target.tvFlow = null;
    target.tvMessage = null;
    target.ivMessageDot = null;
    target.tvMall = null;
    target.tvOnlineService = null;
    target.tvNaviSetting = null;
    target.tvOrder = null;
    target.tvFeedback = null;
    target.ivFeedbackDot = null;
    target.tvSynchronize = null;
    target.tvAbout = null;
    target.ivAboutDot = null;
    target.tvLogout = null;
    target.tvEnterprise = null;
    target.tvSwitch = null;
    target.tvAccount = null;
  }
}
