/*
 * Lists reservation records of the default vehicle page by page, for maintenance (dataType 0) or
 * repair (1). onPresenterReady requests the page in pageIndex. showReserveRecords treats pageIndex
 * 1 as a refresh that replaces the list and any higher index as an append, and it stores in
 * currentPage the page to ask for next. onVisibilityChanged, registered with the adapter as its
 * load-more listener, moves pageIndex to currentPage. A pull to refresh, or a return from
 * ReserveAddActivity, restarts at page 1.
 */
package com.brimeza.estar.ui.personal.life.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

import app.car.service.ReserveView;
import app.personal2.ReserveRecordPresenter;
import app.estar.base.listener.Refreshable;
import app.estar.base.listener.VisibilityListener;
import app.estar.base.listener.DebouncedClickListener;
import app.personal.adapter.MaintainReserveAdapter;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MaintainReserveActivity extends BaseMvpActivity<ReserveRecordPresenter>
        implements ReserveView, Refreshable, VisibilityListener {

    @BindView(R.id.pullToRefreshLayout)
    public PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.pullableRecyclerView)
    public PullableRecyclerView recyclerView;
    @BindView(R.id.tv_loadState_recyclerView)
    public TextView tvLoadState;
    @BindView(R.id.btn_add_maintain_reserve)
    public Button btnAdd;

    public MaintainReserveAdapter adapter;
    /**
     * Read once in initView; if it is null, onPresenterReady sends no request, so the list stays
     * empty and refresh has no effect.
     */
    public VehicleDefaultEntity.DefaultVehicle vehicle;
    /**
     * The next page to request: it comes from the server's current page and is raised by one only
     * when a full page arrived.
     */
    public int currentPage;
    /**
     * pageSize 10 is both the requested page size and the threshold: a page with fewer records is
     * taken as the last one.
     */
    public int pageSize = 10, pageIndex = 1;

    // 0 - 保养； 1 - 维修；
    public int dataType;

    @Override
    public void initView() {
        // The same "dataTypeKey" value is passed on to ReserveRecordActivity and
        // ReserveAddActivity, so they work on the same kind of record.
        dataType = getIntent().getIntExtra("dataTypeKey", 0);
        vehicle = getDefaultVehicle();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBarWithRightText(true, dataType == 0 ? "保养预约" : "维修预约", "预约记录", new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                gotoActivityWithExtra(ReserveRecordActivity.class, "dataTypeKey", dataType);
            }
        });

        pullToRefreshLayout.setOnRefreshListener(this);

        // The adapter starts empty; page 1 fills it through setData and later pages through
        // addAll.
        adapter = new MaintainReserveAdapter(activity, new ArrayList<ReserveRecordEntity>());
        adapter.setLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_maintain_reserve;
    }

    @Override
    public void initListener() {
        btnAdd.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Request code 10011 is matched in onActivityResult to reload the list after a
                // reservation is added.
                gotoActivityForResultWithExtra(ReserveAddActivity.class, 10011, "dataTypeKey", dataType);
            }
        });
    }

    @Override
    public void onResult(int from, int result, String failInfo) {
        // Only failures with from == 0 are handled. On a later page the adapter shows a failed
        // footer; on page 1 the refresh stops, and the failure text appears only when no rows are
        // already shown.
        if (from == 0) {
            if (pageIndex > 1) {
                adapter.showLoadFailed();
            } else {
                pullToRefreshLayout.finishRefresh();
                if (adapter.getTotalCount() == 0) {
                    tvLoadState.setText(R.string.load_failed_refresh);
                    tvLoadState.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visibility) {
        // 页码未变且未强制时跳过加载
        if (pageIndex == currentPage && !visibility) {
            return;
        }
        // Example: page 1 returned 10 records with current 1, so currentPage became 2. A call with
        // visibility false then sees pageIndex 1 != 2, sets pageIndex to 2 and loads page 2. A
        // repeat call before the reply sees 2 == 2 and returns, unless visibility is true.
        pageIndex = currentPage;
        onPresenterReady();
    }

    @Override
    public void onPresenterReady() {
        // Without a default vehicle no request is made.
        if (vehicle != null) {
            presenter.loadReserveRecords(getCurrentUserId(), vehicle.getPlateNumber(), dataType, pageIndex, pageSize);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a non-null result intent leads to a reload, and the result code is not checked.
        // ReserveAddActivity.showEmptyState returns an empty Intent, which passes this check.
        if (intent == null) {
            return;
        }
        if (requestCode == 10011) {
            refresh();
        }
    }

    @Override
    public void showReserveRecords(BasePageEntity<ReserveRecordEntity> data) {
        try {
            // A null response, a null record list and an empty list are all handled alike.
            if (data == null || data.getRecords() == null || data.getRecords().size() == 0) {
                // 判断是加载更多还是下拉刷新
                if (pageIndex > 1) {
                    // On a later page an empty result means no more data, so the footer shows the
                    // end and a toast is shown.
                    adapter.showLoadEnd();
                    showToastRes(R.string.load_end);
                } else {
                    pullToRefreshLayout.finishRefresh();
                    // On page 1 an empty result clears any old rows and shows the empty text
                    // together with the add button.
                    adapter.clear();
                    tvLoadState.setText(R.string.load_null);
                    tvLoadState.setVisibility(View.VISIBLE);
                    btnAdd.setVisibility(View.VISIBLE);
                }
                return;
            }
            // currentPage follows the server's current value rather than pageIndex, so the next
            // page number comes from the response.
            currentPage = data.getCurrent();
            List<ReserveRecordEntity> dataList = data.getRecords();
            if (pageIndex > 1) {
                adapter.addAll(dataList);
                // 未达到一页数据则无更多数据加载
                if (dataList.size() < pageSize) {
                    // Example with pageSize 10: page 3 returning 4 records ends loading, while
                    // returning 10 records sets currentPage to 4 for the next load.
                    adapter.showLoadEnd();
                } else {
                    // 加载更多处理
                    currentPage += 1;
                }
            } else {
                // 刷新数据
                pullToRefreshLayout.finishRefresh();
                tvLoadState.setVisibility(View.GONE);
                btnAdd.setVisibility(View.GONE);
                // Replaces the rows, unlike addAll on later pages, and hides the empty-state text
                // and the add button.
                adapter.setData(dataList);
                if (dataList.size() < pageSize) {
                    // A short first page gets no footer; a full one shows the loading footer and
                    // sets the next page to current + 1.
                    adapter.clearExtraViews();
                } else {
                    adapter.showLoading();
                    currentPage += 1;
                }
            }
        } catch (Exception e) {
            // Any exception while applying the data is logged and the refresh indicator is
            // stopped. The list stays as it was when the error occurred.
            LogUtils.logError("数据处理出错: " + e);
            pullToRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void refresh() {
        // Going back to page 1 sends the response down the replace branch; currentPage stays as it
        // is until that response sets it.
        pageIndex = 1;
        onPresenterReady();
    }
}
