/*
 * Shows the app's version page, checks for an upgrade, and opens the user agreement and privacy
 * policy as PDF pages. initView reads the intent extra and a cached flag. initData then fills the
 * version label and the red dot. onPresenterReady asks the presenter for upgrade info, passing the
 * user ID, the fixed version "2.5.2" and the cached flag. The reply arrives in showUpgrade, which
 * records updateAvailable and upgradeEntity. The update row's click handler reads that state to
 * either ask again or reopen the update dialog.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.activity.BasePdfActivity;
import com.brimeza.library.entity.UpgradeEntity;
import com.brimeza.library.widget.dialog.UpdateDialog;

import app.presenter.common.UpgradePresenter;
import app.view.main.MainUpgradeView;
import app.config2.AppFlags;
import app.estar.base.listener.DebouncedClickListener;
import app.util.CacheUtils;
import androidx.annotation.Keep;

/**
 * 关于页面
 */
@Keep
public class AboutActivity extends BaseMvpActivity<UpgradePresenter> implements MainUpgradeView {

    @BindView(R.id.tv_protocol_about)
    public TextView tvProtocol;
    @BindView(R.id.tv_secrecy_about)
    public TextView tvSecrecy;
    @BindView(R.id.iv_versionDot_about)
    public ImageView ivVersionDot;
    @BindView(R.id.tv_version_about)
    public TextView tvVersion;
    @BindView(R.id.tv_versionDesc_about)
    public TextView tvVersionDesc;
    @BindView(R.id.rl_update_about)
    public RelativeLayout rlUpdate;
    @BindView(R.id.tv_versionText_about)
    public TextView tvVersionText;

    /**
     * Set only by showUpgrade; while false, tapping the update row runs a fresh upgrade check
     * instead of opening a dialog.
     */
    public boolean updateAvailable;//是否用更新可用
    /**
     * Passed straight to setVisibility, so it holds a View visibility constant; the default 8
     * equals View.GONE, which hides the dot unless the caller sends another value.
     */
    public int dataType;
    /**
     * Kept by showUpgrade only when a newer version is found, so the update row can reopen the
     * dialog without another request.
     */
    public UpgradeEntity upgradeEntity;
    /**
     * Sent with every upgrade check; it stays true when the cache has no "loginVersionKey" entry.
     */
    public boolean loginVersionFlag = true;

    @Override
    public void initView() {
        dataType = getIntent().getIntExtra("dataTypeKey", 8);
        loginVersionFlag = CacheUtils.getBoolean(this, "loginVersionKey", true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("版本信息");
        // The same version appears as "2.5.2" in onPresenterReady and as 252 in showUpgrade, so
        // all three must change together.
        tvVersion.setText(getString(R.string.app_name) + " V2.5.2");
        ivVersionDot.setVisibility(dataType);
    }

    @Override
    public void initListener() {
        rlUpdate.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                boolean hint = updateAvailable;
                // With no update recorded yet, a tap repeats the upgrade check by calling
                // onPresenterReady directly.
                if (!hint) {
                    onPresenterReady();
                } else {
                    if (upgradeEntity != null) {
                        // After an update was found, a tap reopens the dialog only if an entity
                        // was kept and AppFlags.enabled is false; otherwise it does nothing.
                        if (!AppFlags.enabled) {
                            new UpdateDialog(activity, upgradeEntity).show();
                        }
                    }
                }
            }
        });
        tvProtocol.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("webTitleKey", getString(R.string.protocol_title));
                // Both legal links open BasePdfActivity and differ only in the title string and
                // the file name passed under "webUrlKey".
                bundle.putString("webUrlKey", "protocol20210624.pdf");
                gotoActivityWithBundle(BasePdfActivity.class, bundle);
            }
        });
        tvSecrecy.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("webTitleKey", getString(R.string.privacy_title));
                bundle.putString("webUrlKey", "privacy20210903.pdf");
                gotoActivityWithBundle(BasePdfActivity.class, bundle);
            }
        });
    }

    @Override
    public void onPresenterReady() {
        presenter.checkUpgrade(getCurrentUserId(), "2.5.2", loginVersionFlag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void onResult(int resultCode, int msgId, String errorMsg) {

    }

    /**
     * 设置版本红点
     */
    public void setVersionDotVisible(boolean visible) {
        ivVersionDot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showUpgrade(UpgradeEntity entity) {
        // Versions are compared as integers built by dropping the dots: "2.6.0" becomes 260, which
        // is above 252 and counts as newer, while "2.5.2" gives 252 and is treated as current. A
        // null entity takes the else branch. A name with characters other than digits and dots
        // makes Integer.valueOf throw NumberFormatException.
        if (entity != null && Integer.valueOf(entity.getName().replace(".", "")) > 252) {
            setVersionDotVisible(true);
            updateAvailable = true;
            tvVersionDesc.setText("检测到新版本");
            upgradeEntity = entity;
            if (!AppFlags.enabled) {
                // The logo is set on the same object stored in upgradeEntity, so dialogs reopened
                // from the update row carry it too.
                entity.setLogoResId(R.mipmap.app_logo);
                new UpdateDialog(activity, entity).show();
            }
        } else {
            // Clearing updateAvailable makes the next tap recheck, but upgradeEntity keeps any
            // earlier value.
            setVersionDotVisible(false);
            tvVersionDesc.setText("已是最新版本");
            updateAvailable = false;
        }
    }
}
