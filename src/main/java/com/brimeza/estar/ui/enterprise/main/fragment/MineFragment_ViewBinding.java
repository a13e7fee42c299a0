/*
 * Binds MineFragment's view fields to views in its inflated layout, and clears them again. The
 * constructor looks up each of the thirteen ids in source and stores the typed view on the target.
 * unbind nulls the same fields and drops the target, so a binding can be cleared only once.
 */
package com.brimeza.estar.ui.enterprise.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;

public class MineFragment_ViewBinding implements Unbinder {
    public MineFragment target;

    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is missing or has another view type, and the
        // description string names the field in that error.
        target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_userIcon_mine_enterprise, "field 'ivUserIcon'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName_mine_enterprise, "field 'tvUserName'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message_mine_enterprise, "field 'tvMessage'", TextView.class);
        target.ivMessageDot = Utils.findRequiredViewAsType(source, R.id.iv_messageDot_mine_enterprise, "field 'ivMessageDot'", ImageView.class);
        target.tvMall = Utils.findRequiredViewAsType(source, R.id.tv_mall_mine_enterprise, "field 'tvMall'", TextView.class);
        target.tvOnlineService = Utils.findRequiredViewAsType(source, R.id.tv_onlineService_mine_enterprise, "field 'tvOnlineService'", TextView.class);
        target.tvSafety = Utils.findRequiredViewAsType(source, R.id.tv_safety_mine_enterprise, "field 'tvSafety'", TextView.class);
        target.tvNaviSetting = Utils.findRequiredViewAsType(source, R.id.tv_naviSetting_mine_enterprise, "field 'tvNaviSetting'", TextView.class);
        target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about_mine_enterprise, "field 'tvAbout'", TextView.class);
        target.ivAboutDot = Utils.findRequiredViewAsType(source, R.id.iv_aboutDot_mine_enterprise, "field 'ivAboutDot'", ImageView.class);
        target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch_mine_enterprise, "field 'tvSwitch'", TextView.class);
        target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout_mine_enterprise, "field 'tvLogout'", TextView.class);
        target.tvEnterprise = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_mine_enterprise, "field 'tvEnterprise'", TextView.class);
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on, MineFragment code that checks these fields for null, such as
        // setAboutDotVisible and onSubscribeEvent, skips its view work.
        target.ivUserIcon = null;
        target.tvUserName = null;
        target.tvMessage = null;
        target.ivMessageDot = null;
        target.tvMall = null;
        target.tvOnlineService = null;
        target.tvSafety = null;
        target.tvNaviSetting = null;
        target.tvAbout = null;
        target.ivAboutDot = null;
        target.tvSwitch = null;
        target.tvLogout = null;
        target.tvEnterprise = null;
    }
}
