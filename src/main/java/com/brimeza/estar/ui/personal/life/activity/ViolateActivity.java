/*
 * Shows a traffic-violation summary for one plate number. initView stores the plate, and initData
 * sets the title and registers the activity as its own pull-to-refresh listener. onPresenterReady
 * asks the presenter to load violations for the current user and that plate. The presenter answers
 * through showViolate, which stops the refresh indicator and fills the text views. A pull calls
 * refresh, which repeats the same load.
 */
package com.brimeza.estar.ui.personal.life.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.ViolateEntity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;

import app.car.service.ViolateView;
import app.personal2.ViolatePresenter;
import app.estar.base.listener.Refreshable;

public class ViolateActivity extends BaseMvpActivity<ViolatePresenter> implements ViolateView, Refreshable {
    @BindView(R.id.pullToRefreshLayout_violate)
    public PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.tv_plate_violate)
    public TextView tvPlate;
    @BindView(R.id.tv_detail_violate)
    public TextView tvDetail;
    @BindView(R.id.tv_count_violate)
    public TextView tvCount;
    @BindView(R.id.tv_fine_violate)
    public TextView tvFine;
    @BindView(R.id.tv_stayScore_violate)
    public TextView tvStayScore;
    @BindView(R.id.tv_remainScore_violate)
    public TextView tvRemainScore;

    /**
     * Read once in initView and reused by every load, so later pulls query the same plate.
     */
    public String plateNumber;

    @Override
    public int getLayoutId() {
        return R.layout.activity_violate;
    }

    @Override
    public void initView() {
        plateNumber= getPlateNumber();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("违章查询");
        pullToRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onResult(int requestCode, int resultCode, String searchKey) {
        // Only ends the refresh animation; the shown views are not changed.
        pullToRefreshLayout.finishRefresh();
    }

    @Override
    public void onPresenterReady() {
        presenter.loadViolations(this,getCurrentUserId(),plateNumber);
    }

    @Override
    public void showViolate(ViolateEntity data) {
        // Runs before the null check so the spinner stops even when no data arrives.
        pullToRefreshLayout.finishRefresh();
        if(data==null) return;

        tvPlate.setText(data.getPlateNumber());
        tvCount.setText(data.getPendingNum());
        tvFine.setText(data.getPendingTotalFine());
        tvStayScore.setText(data.getPendingVioScore());
        tvRemainScore.setText(data.getVioScore());


    }

    @Override
    public void refresh() {
        // Reissues the initial request unchanged, with the same user id and plate.
        onPresenterReady();
    }
}
