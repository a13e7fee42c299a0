/*
 * Shows the default vehicle's maintenance history as a pull-to-refresh list that the presenter
 * loads one page at a time. newInstance puts the list type in the arguments, and initData reads it
 * back together with the default vehicle. initView then passes the type to the adapter. Requests
 * go out from refresh, loadData and onVisibilityChanged. Replies return in showMaintainHistory,
 * which replaces the list for page 1 and appends later pages, or in onResult with code 0 when a
 * load fails.
 */
package com.brimeza.estar.ui.personal.life.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.MaintainHistoryEntity;
import com.brimeza.library.entity.VehicleDefaultEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

import app.estar.base.listener.Refreshable;
import app.estar.base.listener.VisibilityListener;
import app.fragment.BasePresenterFragment;
import app.personal.adapter.MaintainHistoryAdapter;
import app.car.service.MaintainHistoryView;
import app.personal2.MaintainHistoryPresenter;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MaintainHistoryFragment extends BasePresenterFragment<MaintainHistoryPresenter> implements
        MaintainHistoryView, Refreshable, VisibilityListener {

    @BindView(R.id.pullToRefreshLayout)
    public PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.pullableRecyclerView)
    public PullableRecyclerView recyclerView;
    @BindView(R.id.tv_loadState_recyclerView)
    public TextView tvLoadState;

    public MaintainHistoryAdapter adapter;
    /**
     * Rows asked for per request; a reply shorter than this is taken as the last page.
     */
    public int pageSize = 100;
    public int pageIndex = 1;
    /**
     * Next page to fetch: the reply's own page number, plus one only after a full page.
     */
    public int currentPage;
    public int dataType;
    public VehicleDefaultEntity.DefaultVehicle vehicle;

    public static MaintainHistoryFragment newInstance(int dataType) {
        MaintainHistoryFragment tabFragment = new MaintainHistoryFragment();
        Bundle data = new Bundle();
        data.putInt("dataTypeKey", dataType);
        tabFragment.setArguments(data);
        return tabFragment;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            dataType = getArguments().getInt("dataTypeKey");
        }
        // vehicle may be null here. loadData and refresh check for that, but onVisibilityChanged
        // calls getPlateNumber without a check.
        vehicle = getDefaultVehicle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_refresh_recycler;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        pullToRefreshLayout.setOnRefreshListener(this);
        adapter = new MaintainHistoryAdapter(activity, new ArrayList<>(), dataType);
        adapter.setLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void refresh() {
        // Reset before the vehicle check so the next reply is handled as a first page; without a
        // vehicle the spinner is stopped at once because no reply will come.
        pageIndex = 1;
        if (vehicle == null) {
            pullToRefreshLayout.finishRefresh();
            return;
        }
        presenter.loadMaintainHistory(getUserId(), vehicle.getPlateNumber(), dataType, pageIndex, pageSize);
    }

    @Override
    public void loadData() {
        if (vehicle != null) {
            presenter.loadMaintainHistory(getUserId(), vehicle.getPlateNumber(), dataType, pageIndex, pageSize);
        }
    }

    @Override
    public void showMaintainHistory(BasePageEntity<MaintainHistoryEntity> pageData) {
        try {
            if (pageData == null
                    || pageData.getRecords() == null
                    || pageData.getRecords().size() == 0) {
                // An empty later page marks the end of the data; an empty first page clears the
                // list and shows the no-data text.
                if (pageIndex > 1) {
                    adapter.showLoadEnd();
                    showToastResId(R.string.load_end);
                } else {
                    pullToRefreshLayout.finishRefresh();
                    adapter.clear();
                    tvLoadState.setText(R.string.load_null);
                    tvLoadState.setVisibility(View.VISIBLE);
                }
                return;
            }
            // With pageSize 100, a first page of 100 rows sets currentPage to 2 and shows the
            // loading footer; a first page of 40 rows leaves it at 1 and removes the footer views.
            currentPage = pageData.getCurrent();
            List<MaintainHistoryEntity> dataList = pageData.getRecords();
            if (pageIndex > 1) {
                adapter.addAll(dataList);
                if (dataList.size() < pageSize) {
                    adapter.showLoadEnd();
                } else {
                    currentPage++;
                }
            } else {
                pullToRefreshLayout.finishRefresh();
                tvLoadState.setVisibility(View.GONE);
                adapter.setData(dataList);
                if (dataList.size() < pageSize) {
                    adapter.clearExtraViews();
                } else {
                    adapter.showLoading();
                    currentPage++;
                }
            }
        } catch (Exception exception) {
            // Any exception while applying the reply is logged and the spinner is stopped, so the
            // list does not stay in a loading state.
            LogUtils.logError("数据处理出错: " + exception);
            pullToRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onResult(int resultCode, int requestCode, String filePath) {
        // Code 0 is handled as a failed load: a later page shows the adapter's failure footer,
        // while a first page keeps any rows already shown and displays the failure text only when
        // the list is empty.
        if (resultCode == 0) {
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
    public void onVisibilityChanged(boolean visible) {
        // A visible event always reloads; otherwise a reload happens only when the next page
        // differs from the one last asked for. After a full first page, pageIndex 1 becomes 2 and
        // that reply is appended. Before any reply currentPage is 0, so page 0 is asked for and
        // its reply is handled like a first page.
        if (pageIndex != currentPage || visible) {
            pageIndex = currentPage;
            presenter.loadMaintainHistory(getUserId(), vehicle.getPlateNumber(), dataType, pageIndex, pageSize);
        }
    }
}
