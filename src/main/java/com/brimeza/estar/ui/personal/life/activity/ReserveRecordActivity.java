/*
 * Shows a pull-to-refresh, paged list of reservation records for the user's default vehicle,
 * filtered by a type read from the launching intent. Every load goes through onPresenterReady,
 * which asks the presenter for page pageNumber. showReserveRecords then either replaces the list
 * (page 1) or appends to it (later pages), and onResult handles a failed load. pageNumber holds
 * the page last requested, while loadedPage holds the page to request next after a full page
 * arrives. The adapter's load-more footer, pull-to-refresh, and the visibility callback all move
 * pageNumber before reloading.
 */
package com.brimeza.estar.ui.personal.life.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.ReserveRecordEntity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.entity.VehicleDefaultEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

import app.car.service.ReserveListView;
import app.personal2.ReserveRecordListPresenter;
import app.personal.adapter.ReserveRecordAdapter;
import app.estar.base.listener.Refreshable;
import app.estar.base.listener.VisibilityListener;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ReserveRecordActivity extends BaseMvpActivity<ReserveRecordListPresenter> implements ReserveListView, Refreshable, VisibilityListener {
    @BindView(R.id.pullToRefreshLayout)
    public PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.pullableRecyclerView)
    public PullableRecyclerView recyclerView;
    @BindView(R.id.tv_loadState_recyclerView)
    public TextView tvLoadState;
    public ReserveRecordAdapter adapter;
    /**
     * Record type from the "dataTypeKey" extra, or 0 when absent. It is sent with each request and
     * also given to the adapter.
     */
    public int dataType;
    public VehicleDefaultEntity.DefaultVehicle vehicle;
    /**
     * Used both as the request size and as the threshold for detecting the last page: any page
     * shorter than this ends paging.
     */
    public int pageSize = 10;
    public int pageNumber = 1;
    /**
     * Next page to fetch. It equals the server's current page after a short page, and current + 1
     * after a full one.
     */
    public int loadedPage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reserve_record;
    }

    @Override
    public void initView() {
        dataType = getIntent().getIntExtra("dataTypeKey", 0);
        // The vehicle's plate number is read on every request, so this must be set before
        // onPresenterReady runs.
        vehicle = getDefaultVehicle();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("预约记录");
        pullToRefreshLayout.setOnRefreshListener(this);
        adapter = new ReserveRecordAdapter(activity, new ArrayList<ReserveRecordEntity>(), dataType);
        // The activity itself receives the adapter's load-more events.
        adapter.setLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onResult(int what, int code, String msg) {
        // Only what == 0 is handled as a load failure. Because pageNumber was set before the
        // request, it tells whether the failure belongs to the first page or to a later one.
        if (what == 0) {
            if (pageNumber > 1) {
                //上拉加载失败
                adapter.showLoadFailed();
            } else {
                pullToRefreshLayout.finishRefresh();
                // The failure text is shown only when there is nothing to display. A failed
                // refresh over existing rows leaves them visible.
                if (adapter.getTotalCount() == 0) {
                    tvLoadState.setText(R.string.load_failed_refresh);
                    tvLoadState.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onPresenterReady() {
        presenter.loadReserveRecordPage(getCurrentUserId(), vehicle.getPlateNumber(), dataType, pageNumber, pageSize);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Skips the reload only when nothing is pending and the view is hidden. Otherwise it
        // requests loadedPage. For example, after a full first page loadedPage is 2, so a visible
        // callback sets pageNumber to 2 and fetches page 2.
        if (pageNumber == loadedPage && !visible) {
            return;
        }
        pageNumber = loadedPage;
        onPresenterReady();
    }

    @Override
    public void refresh() {
        // Pull-to-refresh always restarts at page 1. showReserveRecords then replaces the whole
        // list.
        pageNumber = 1;
        onPresenterReady();
    }

    @Override
    public void showReserveRecords(BasePageEntity<ReserveRecordEntity> pageData) {
        try {
            // An empty or missing page on page 1 means there are no records at all, so the list is
            // cleared and the empty text shown. On a later page it just marks the end.
            if (pageData == null || pageData.getRecords() == null || pageData.getRecords().size() == 0) {
                if (pageNumber > 1) {
                    adapter.showLoadEnd();
                    showToastRes(R.string.load_end);
                } else {
                    pullToRefreshLayout.finishRefresh();
                    adapter.clear();
                    tvLoadState.setText(R.string.load_null);
                    tvLoadState.setVisibility(View.VISIBLE);
                }
                return;
            }
            // Taken from the server's page number rather than from pageNumber.
            loadedPage = pageData.getCurrent();
            List<ReserveRecordEntity> list = pageData.getRecords();
            if (pageNumber > 1) {
                adapter.addAll(list);
                // A short page is the last one. With pageSize 10, a page 2 of 4 rows shows the end
                // footer and loadedPage stays 2, while 10 rows move loadedPage to 3.
                if (list.size() < pageSize) {
                    adapter.showLoadEnd();
                } else {
                    loadedPage++;
                }
            } else {
                pullToRefreshLayout.finishRefresh();
                tvLoadState.setVisibility(View.GONE);
                adapter.setData(list);
                // A short first page needs no load-more footer. A full one shows the loading
                // footer so scrolling can fetch page 2.
                if (list.size() < pageSize) {
                    adapter.clearExtraViews();
                } else {
                    adapter.showLoading();
                    loadedPage++;
                }
            }
        } catch (Exception e) {
            LogUtils.logError("数据处理出错: " + e);
            pullToRefreshLayout.finishRefresh();
        }
    }
}
