/*
 * Shows the data-usage summary for the current plate number: a progress bar, used/total text, the
 * card's open time and a list of added-data records. On start it renders a cached FlowEntity
 * stored under a key built from the plate number, then asks FlowDetailPresenter for fresh data
 * once the presenter is ready; pull-to-refresh repeats that request. Results come back through the
 * FlowView callbacks showFlowDetail and onResult, and both stop the refresh indicator. Tapping a
 * record opens FlowDetailActivity, the buy button opens FlowPackageActivity, and the title bar's
 * right text opens FlowRecordActivity.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.FlowEntity;
import com.brimeza.estar.widget.ColorfulProgress;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableLinearLayout;

import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.ItemClickListener;
import app.estar.base.listener.Refreshable;
import app.util.CacheUtils;
import app.util.LogUtils;
import app.mall.order.FlowView;
import app.mall.presenter.FlowDetailPresenter;
import app.personal.adapter2.FlowStatisticAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: FlowActivity
 * @Description: 流量管理
 */
public class FlowActivity extends BaseMvpActivity<FlowDetailPresenter> implements FlowView, Refreshable {

    @BindView(R.id.pullToRefreshLayout_flow)
    public PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.pll_flow)
    public PullableLinearLayout pll;
    @BindView(R.id.recyclerView_flow)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_loadState_flow)
    public TextView tvLoadState;
    @BindView(R.id.progress_flow)
    public ColorfulProgress colorfulProgress;
    @BindView(R.id.tv_plate_flow)
    public TextView tvPlate;
    @BindView(R.id.tv_flow_flow)
    public TextView tvFlow;
    @BindView(R.id.tv_date_flow)
    public TextView tvDate;
    @BindView(R.id.btn_buy_flow)
    public Button btnBuy;

    /**
     * Last known summary, read from cache before any request. It may be null, and it is not
     * replaced when fresh data arrives.
     */
    public FlowEntity flowEntity;
    public FlowStatisticAdapter adapter;
    public LinearLayoutManager layoutManager;

    @Override
    public void initView() {
        // The cache key is "flowKey" followed by the plate number, so each plate keeps its own
        // cached summary.
        flowEntity = (FlowEntity) CacheUtils.readObject(this, "flowKey" + getPlateNumber());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_flow;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The right-hand title text ("购买记录", purchase records) opens FlowRecordActivity. The
        // debounced listener drops rapid repeat taps.
        setTitleBarWithRightText(true, "流量管理", "购买记录", new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                gotoActivity(FlowRecordActivity.class);
            }
        });
        pullToRefreshLayout.setOnRefreshListener(this);
        // The adapter starts empty; rows appear only after showFlowDetail calls setData.
        adapter = new FlowStatisticAdapter(activity, new ArrayList<>());
        layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        tvPlate.setText(getPlateNumber());
        // Renders the cached entity before the network answers. With no cache the null branch
        // shows the "load_null" text and "--" placeholders until the request completes.
        showFlowDetail(flowEntity);
    }

    @Override
    public void initListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                //列表滚动到顶部时才允许下拉刷新
                boolean canPullDown = layoutManager.findFirstCompletelyVisibleItemPosition() == 0 || rv.getChildAt(0) == null;
                // This is recomputed on every scroll. When the list has no child at index 0 (empty
                // list), pulling is also allowed, so an empty screen can still be refreshed.
                pll.setCanPullDown(canPullDown);
            }
        });
        adapter.setItemListener(new ItemClickListener<FlowEntity.AddFlowStatistic>() {
            @Override
            public void onItemLongClick(BaseViewHolder holder, FlowEntity.AddFlowStatistic data, int position) {
            }

            @Override
            public void onItemClick(BaseViewHolder holder, FlowEntity.AddFlowStatistic entity, int position) {
                if (entity == null) {
                    return;
                }
                // The record is passed under "dataKey", the same key FlowDetailActivity reads with
                // getSerializableExtra.
                gotoActivityWithExtra(FlowDetailActivity.class, "dataKey", entity);
            }
        });
        btnBuy.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                gotoActivity(FlowPackageActivity.class);
            }
        });
    }

    @Override
    public void onResult(int type, int errorCode, String msg) {
        // Only type 0 is handled; any other type leaves the screen unchanged.
        if (type == 0) {
            pullToRefreshLayout.finishRefresh();
            // Failures change the page only while the list is empty, so rows already shown (cached
            // or earlier) stay visible after a failed refresh.
            if (adapter.getTotalCount() == 0) {
                // Error code 500 shows the server's message and resets the header to placeholders.
                // Any other code shows a toast plus the generic "load failed, pull to refresh"
                // text.
                if (errorCode == 500) {
                    tvLoadState.setText(msg);
                    adapter.clear();
                    colorfulProgress.setProgress(0);
                    tvFlow.setText("--MB/--GB");
                    tvDate.setText("流量卡开通时间：--");
                } else {
                    showToast(msg);
                    tvLoadState.setText(R.string.load_failed_refresh);
                }
                tvLoadState.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showFlowDetail(FlowEntity data) {
        try {
            pullToRefreshLayout.finishRefresh();
            if (data == null) {
                tvLoadState.setText(R.string.load_null);
                tvLoadState.setVisibility(View.VISIBLE);
                adapter.clear();
                colorfulProgress.setProgress(0);
                tvFlow.setText("--MB/--GB");
                tvDate.setText("流量卡开通时间：--");
                return;
            }

            // The bar shows remaining data as a percentage of the monthly total, for example
            // surplus 300 of 1000 gives 300*100/1000 = 30. With a total of 0 or less the bar keeps
            // its previous value.
            if (data.getMonthTotalData() > 0) {
                float number = (float) data.getSurplusData() * 100 / data.getMonthTotalData();
                colorfulProgress.setProgress((int) number);
            }

            // "%1s" is a minimum width of one, so a number of any length prints in full, e.g.
            // "512MB".
            String used = String.format("%1sMB", data.getRealOutData());
            String total;

            int month = data.getMonthTotalData();

            // From 1000 MB up, the total is divided by 1000 and shown with two decimals: 2560
            // becomes round(256.0) = 256, then 2.56, shown as "2.56GB"; 1234 becomes round(123.4)
            // = 123, shown as "1.23GB".
            if (month >= 1000) {
                total = String.format("%.2fGB", Math.round((float) month / 10) / 100f);
            } else {
                total = String.format("%1sMB", month);
            }

            tvFlow.setText(used + "/" + total);

            tvDate.setText("流量卡开通时间：" + data.getOpenTime());
            List<FlowEntity.AddFlowStatistic> list = data.getAddFlowStatistics();
            adapter.setData(list);
            tvLoadState.setVisibility(View.GONE);
        } catch (Exception e) {
            LogUtils.logError("数据处理异常: " + e);
            pullToRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onPresenterReady() {
        // The first load passes true; a pull refresh passes false (see refresh).
        presenter.loadFlowDetail(this, getCurrentUserId(), getPlateNumber(), true);
    }

    @Override
    public void refresh() {
        presenter.loadFlowDetail(this, getCurrentUserId(), getPlateNumber(), false);
    }
}
