/*
 * Lists the data packages that can be bought for the current plate number, in pages of 10, with
 * pull-to-refresh and load-more. A cached first page, stored under a key built from the plate
 * number, is shown at start. Pages are requested through FlowPackagePresenter using pageNum, and
 * responses arrive in showFlowPackages or onResult. pageNum > 1 marks a load-more response, and
 * the page number for the next request is kept in currentPage. The adapter reports footer
 * visibility to onVisibilityChanged, which starts the next page. Tapping a package opens
 * FlowPackageDetailActivity, and returning from it reloads page 1.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.FlowPackageEntity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.ItemClickListener;
import app.estar.base.listener.Refreshable;
import app.estar.base.listener.VisibilityListener;
import app.util.CacheUtils;
import app.util.LogUtils;
import app.mall.order.FlowPackageView;
import app.mall.presenter.FlowPackagePresenter;
import app.personal.adapter2.FlowPackageAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @ClassName: FlowPackageActivity
 */
public class FlowPackageActivity extends BaseMvpActivity<FlowPackagePresenter> implements FlowPackageView, Refreshable, VisibilityListener {

    @BindView(R.id.pullToRefreshLayout)
    public PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.pullableRecyclerView)
    public PullableRecyclerView recyclerView;
    @BindView(R.id.tv_loadState_recyclerView)
    public TextView tvLoadState;

    /**
     * Next page to request. It is set from the response's current page and advanced by one only
     * when a full page arrives; it stays 0 until the first response.
     */
    public int currentPage;
    public int pageSize = 10;
    /**
     * Page number of the request in flight; 1 means refresh or initial load.
     */
    public int pageNum = 1;

    public BasePageEntity<FlowPackageEntity> pageEntity;
    public FlowPackageAdapter adapter;

    @Override
    public void initView() {
        // Reads the first page that showFlowPackages caches under "flowPackagesKey" plus the plate
        // number.
        pageEntity = (BasePageEntity<FlowPackageEntity>) CacheUtils.readObject(this, "flowPackagesKey" + getPlateNumber());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_flow_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("流量购买");
        pullToRefreshLayout.setOnRefreshListener(this);
        adapter = new FlowPackageAdapter(activity, new ArrayList<>());
        // The adapter reports load-more footer visibility back through onVisibilityChanged.
        adapter.setLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    
        // Cached rows are shown only when the cache holds at least one record; otherwise the list
        // stays empty until the first response.
        if (pageEntity != null && pageEntity.getRecords() != null && pageEntity.getRecords().size() > 0) {
            adapter.setData(pageEntity.getRecords());
        }
    }

    @Override
    public void initListener() {
        adapter.setItemListener(new ItemClickListener<FlowPackageEntity>() {
            @Override
            public void onItemLongClick(BaseViewHolder holder, FlowPackageEntity data, int position) {
            }

            @Override
            public void onItemClick(BaseViewHolder holder, FlowPackageEntity entity, int position) {
                FlowPackageActivity.this.gotoActivityForResultWithExtra(FlowPackageDetailActivity.class, 10011, "dataKey", entity);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads from page 1 whenever any started activity returns, whatever the request
        // or result code.
        refresh();
    }

    @Override
    public void showFlowPackages(BasePageEntity<FlowPackageEntity> data) {
        try {
            if (data == null || data.getRecords() == null || data.getRecords().size() == 0) {
                // An empty response on a later page just ends paging. On the first page it also
                // clears the list and shows the "load_null" text.
                if (pageNum > 1) {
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

            currentPage = data.getCurrent();
            List<FlowPackageEntity> list = data.getRecords();
            // Rows are sorted by goodType from highest to lowest, but only within each page, so
            // appended pages are ordered separately.
            Collections.sort(list, new Comparator<FlowPackageEntity>() {
                @Override
                public int compare(FlowPackageEntity o1, FlowPackageEntity o2) {
                    return o2.getGoodType() - o1.getGoodType();
                }
            });

            //加载更多
            if (pageNum > 1) {
                adapter.addAll(list);
                if (list.size() < pageSize) {
                    adapter.showLoadEnd();
                } else {
                    currentPage++;
                }
            } else {
                pullToRefreshLayout.finishRefresh();
                tvLoadState.setVisibility(View.GONE);
                adapter.setData(list);
                //缓存第一页数据
                CacheUtils.saveObject(this, "flowPackagesKey" + getPlateNumber(), data);

                // For a first page with 10 records, currentPage goes from 1 to 2 and the loading
                // footer is shown. With 7 records, extra views are cleared and no further page is
                // asked for.
                if (list.size() < pageSize) {
                    adapter.clearExtraViews();
                } else {
                    adapter.showLoading();
                    currentPage++;
                }
            }
        } catch (Exception e) {
            LogUtils.logError("数据处理出错: " + e);
            pullToRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onResult(int type, int errorCode, String msg) {
        if (type == 0) {
            // A failed later page switches the footer to its failed state. A failed first page
            // changes the status text only while the list is empty.
            if (pageNum > 1) {
                adapter.showLoadFailed();
            } else {
                pullToRefreshLayout.finishRefresh();
                if(adapter.getTotalCount() == 0) {
                    if (errorCode == 500) {
                        tvLoadState.setText(msg);
                    } else {
                        tvLoadState.setText(R.string.load_failed_refresh);
                    }

                    tvLoadState.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // The request is skipped only when the footer is hidden and the next page is already the
        // current one. Example: after a full first page, currentPage is 2 and pageNum is 1, so the
        // footer appearing sets pageNum to 2 and loads it.
        if (pageNum == currentPage && !isVisible) {
            return;
        }
        pageNum = currentPage;
        onPresenterReady();
    }

    @Override
    public void onPresenterReady() {
        presenter.loadFlowPackages(this, getCurrentUserId(), getPlateNumber(), pageNum, pageSize);
    }

    @Override
    public void refresh() {
        // Resetting to 1 makes the response replace the list and be written back to the cache.
        pageNum = 1;
        onPresenterReady();
    }
}
