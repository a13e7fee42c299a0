/*
 * Runs the one-tap vehicle check screen: a ViewPager with two tabbed pages, one for
 * vehicle-condition details and one for system details, above a progress widget that animates to
 * the check score. initData builds the tabs and keeps both fragments in fields. onPresenterReady
 * then asks the presenter to load the check for the current user and plate. The presenter answers
 * through showChecking, which fills both fragments from the same fields and starts the animation.
 */
package com.brimeza.estar.ui.personal.vehicle.activity;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.CheckingEntity;
import com.brimeza.estar.ui.personal.vehicle.fragment.SystemInfoFragment;
import com.brimeza.estar.ui.personal.vehicle.fragment.UsedInfoFragment;
import com.brimeza.estar.widget.CheckingProgress;
import com.brimeza.library.activity.BaseMvpActivity;

import app.estar.base.adapter.TabPagerAdapter;
import app.fragment.BaseFragment;
import app.personal.presenter.CheckingView;
import app.presenter.personal.CheckingPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 一键检测
 */
public class CarCheckingActivity extends BaseMvpActivity<CheckingPresenter> implements CheckingView {

    @BindView(R.id.xTabLayout_detect)
    public XTabLayout xTabLayout;
    @BindView(R.id.viewPager_detect)
    public ViewPager viewPager;
    @BindView(R.id.checkingProgress_detect)
    public CheckingProgress checkingProgress;
    @BindView(R.id.tv_progress_detect)
    public TextView tvProgress;
    @BindView(R.id.tv_status_detect)
    public TextView tvStatus;

    /**
     * Parallel lists: entry i of tabTitles is the title of page i in fragments, so items must be
     * added pairwise in the same order.
     */
    public List<String> tabTitles = new ArrayList<>();
    public List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Kept as fields so showChecking can push loaded data into these pages long after initData
     * created them.
     */
    public UsedInfoFragment usedInfoFragment;
    public SystemInfoFragment systemInfoFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_checking;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        showTitle("一键检测");
        // Links the score label to the progress widget before any animation can start.
        checkingProgress.setScoreView(tvProgress);

        tabTitles.add("车况信息");
        usedInfoFragment = new UsedInfoFragment();
        fragments.add(usedInfoFragment);

        tabTitles.add("系统信息");
        systemInfoFragment = new SystemInfoFragment();
        fragments.add(systemInfoFragment);

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // A limit equal to the page count (2) keeps both fragments alive, so neither page is
        // destroyed while the other tab is showing.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        // Builds the tabs from the adapter's page titles and keeps tab selection in step with
        // paging.
        xTabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void onPresenterReady() {
        // Starts loading once the presenter is attached; the result comes back through
        // showChecking.
        presenter.loadChecking(this, getCurrentUserId(), getPlateNumber());
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onResult(int requestId, int code, String message) {

    }

    @Override
    public void showChecking(CheckingEntity entity) {

        // A null result changes nothing, and the status text stays in its previous visibility.
        if (entity == null)
            return;

        tvStatus.setVisibility(View.VISIBLE);

        // Each section is bound only when present, so a result carrying only system data updates
        // only the second tab.
        if (entity.getVehicleInfos() != null)
            usedInfoFragment.bindVehicleInfo(entity.getVehicleInfos());
        if (entity.getSystemInfos() != null)
            systemInfoFragment.bindSystemInfo(entity.getSystemInfos());

        // The result string is parsed as an integer score; for example "85" animates the widget to
        // 85.
        checkingProgress.animateProgress(Integer.parseInt(entity.getResult()), new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Guarded because the view field may already be null when the animation ends.
                if (tvStatus != null) {
                    tvStatus.setText("");
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears any animation on the progress view as the screen goes away; guarded because the
        // field may already be null.
        if (checkingProgress != null) {
            checkingProgress.clearAnimation();
        }
    }

}
