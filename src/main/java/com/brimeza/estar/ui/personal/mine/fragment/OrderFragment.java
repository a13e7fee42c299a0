/*
 * Shows a paged list of orders for one dataType in a pull-to-refresh RecyclerView. It asks
 * OrderListPresenter for a page and gets the answer back through showOrders, onResult and
 * showEmptyState. pageIndex selects the page to request, and loadedPages counts the full pages
 * received so far; refresh sets both to zero. For orders with status 5 it keeps remaining times in
 * countdowns, keyed by adapter position, and countdownHandler lowers them once a second and
 * redraws the changed rows. Opening the detail or appraise screen uses request code 10011, and a
 * returned result reloads the list.
 */
package com.brimeza.estar.ui.personal.mine.fragment;

import androidx.recyclerview.widget.SimpleItemAnimator;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.OrderEntity;
import com.brimeza.estar.ui.personal.mine.activity.AppraiseActivity;
import com.brimeza.estar.ui.personal.mine.activity.OrderDetailActivity;
import com.brimeza.library.widget.dialog.BaseDialog;
import com.brimeza.library.widget.dialog.PromptDialog;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

import app.mall.order.OrderListView;
import app.mall.presenter.OrderListPresenter;
import app.personal.adapter2.OrderAdapter;
import app.estar.base.adapter.BaseViewHolder;
import app.fragment.BasePresenterFragment;
import app.estar.base.listener.ItemClickListener;
import app.estar.base.listener.Refreshable;
import app.estar.base.listener.VisibilityListener;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BasePresenterFragment<OrderListPresenter> implements OrderListView, Refreshable, VisibilityListener, OrderAdapter.OrderListener {


    @BindView(R.id.pullToRefreshLayout)
    public PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.pullableRecyclerView)
    public PullableRecyclerView recyclerView;
    @BindView(R.id.tv_loadState_recyclerView)
    public TextView tvLoadState;

    public OrderAdapter adapter;

    public int dataType;
    public int pageSize = 20;
    public int pageIndex = 0;

    /**
     * Rises only when a page comes back with a full pageSize of items, so a short last page is not
     * counted; onVisibilityChanged resumes from this value.
     */
    public int loadedPages = 0;//当前已经加载的页数

    /**
     * The dataType values the fragment checks are -1, 2 and 5.
     */
    public static OrderFragment newInstance(int dataType) {

        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putInt("dataTypeKey",dataType);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // dataType stays 0 when no arguments were set; initView hands dataType to the adapter, so
        // it must be read before the adapter is built.
        if (getArguments() != null) {
            dataType = getArguments().getInt("dataTypeKey");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        pullToRefreshLayout.setOnRefreshListener(this);
        adapter = new OrderAdapter(activity, dataType, new ArrayList<OrderEntity>(), this);
        adapter.setLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void initListener() {
        adapter.setItemListener(new ItemClickListener<OrderEntity>() {
            @Override
            public void onItemLongClick(BaseViewHolder holder, OrderEntity itemData, int position) {

            }

            @Override
            public void onItemClick(BaseViewHolder holder, OrderEntity itemData, int position) {
                // Request code 10011 makes onActivityResult reload the list when the detail screen
                // returns an intent.
                launchActivityWithExtra(OrderDetailActivity.class, 10011, "dataKey", itemData);
            }
        });
    }

    @Override
    public void onStatusClick(OrderEntity data, int position) {

        // Statuses 1 and 3 ask for confirmation before the presenter cancels the reservation, and
        // status 6 opens the appraise screen; any other status ignores the click.
        switch (data.getOrderStatus()) {
            case 1:
            case 3:
                new PromptDialog.PromptBuilder(activity).message("请确认是否取消预约？").listener(new BaseDialog.OnDialogActionListener() {

                    @Override
                    public void onConfirm() {
                        // 确认后取消预约
                        presenter.cancelOrder(activity, getUserId(), data.getId(), data.getOrderNo(), data.getOrderStatus(), data.getCouponId(), data.getReservationTime());
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                }).build();
                break;

            case 6:
                //去评价
                launchActivityWithExtra(AppraiseActivity.class, 10011, "dataKey", data);
                break;
        }
    }

    @Override
    public void onTimeout(OrderEntity data, int position) {
        // Only dataType 5 and -1 react. SparseArray.remove takes a key, so this drops the
        // countdown stored for that adapter position, and refresh then reloads from page 0, which
        // rebuilds countdowns.
        if ((dataType == 5 || dataType == -1) && data != null && countdowns.size() > 0) {
            countdowns.remove(position);
            refresh();
        }
    }

    @Override
    public void loadData() {
        presenter.loadOrderList(dataType, getDeviceId(), pageIndex, pageSize);
    }

    @Override
    public void refresh() {
        // With both counters at zero, the next showOrders takes the replace branch instead of
        // appending.
        loadedPages = 0;
        pageIndex = 0;
        loadData();
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        // Reloads when the fragment becomes visible, or when pageIndex has drifted from
        // loadedPages; after two full pages, for example, the request goes out with pageIndex 2.
        if (pageIndex != loadedPages || isVisibleToUser) {
            pageIndex = loadedPages;
            loadData();
        }
    }

    @Override
    public void onResult(int type, int event, String msg) {
        // On a failed load from pageIndex 1 upward, the adapter footer shows the failure. On page
        // 0 the refresh indicator stops, and the failure text appears only if the list has no
        // rows, so rows already shown stay.
        if (pageIndex >= 1) {
            adapter.showLoadFailed();
        } else {
            pullToRefreshLayout.finishRefresh();
            if (adapter.getTotalCount() == 0) {
                tvLoadState.setText(R.string.load_failed_refresh);
                tvLoadState.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void showEmptyState() {
        // For dataType -1 and 2 an empty state starts a fresh reload from page 0 instead of
        // showing anything.
        if (dataType == -1 || dataType == 2) {
            refresh();
        }
    }

    /**
     * Keys are absolute adapter positions; values are remaining times from getSubTime, lowered by
     * 1 on each handler tick.
     */
    public SparseArray<Long> countdowns = new SparseArray<>();

    @Override
    public void showOrders(List<OrderEntity> data) {
        try {
            if (data == null || data.size() == 0) {
                // pageIndex above 1 counts as a later page: the current rows stay and the end
                // footer and toast appear. Otherwise the list is cleared, the empty text is shown
                // and countdown ticking stops.
                if (pageIndex > 1) {
                    adapter.showLoadEnd();
                    showToastResId(R.string.load_end);
                } else {
                    pullToRefreshLayout.finishRefresh();
                    adapter.clear();
                    tvLoadState.setText(R.string.load_null);
                    tvLoadState.setVisibility(View.VISIBLE);
                    countdowns.clear();
                    if (countdownHandler != null) {
                        countdownHandler.removeMessages(1);
                    }
                }
            } else {
                // Offset of the first new row, so countdown keys match adapter positions after
                // appending.
                int position = 0;
                if (pageIndex > 1) {
                    position = adapter.getTotalCount();
                    adapter.addAll(data);
                    // A page shorter than pageSize is the last one; only a full page increments
                    // loadedPages.
                    if (data.size() < pageSize) {
                        adapter.showLoadEnd();
                    } else {
                        loadedPages++;
                    }
                } else {
                    // Replacing the list drops the old countdowns, because their positions no
                    // longer point at the same orders.
                    countdowns.clear();
                    pullToRefreshLayout.finishRefresh();
                    tvLoadState.setVisibility(View.GONE);
                    adapter.setData(data);
                    if (data.size() < pageSize) {
                        adapter.clearExtraViews();
                    } else {
                        adapter.showLoading();
                        loadedPages++;
                    }
                }
                for (int i = 0; i < data.size(); i++) {
                    OrderEntity entity = data.get(i);
                    if (entity.getOrderStatus() == 5) {
                        long countdown = entity.getSubTime();//剩余时间
                        if (countdown > 0) {
                            // Example: with 20 rows already loaded, the third item of an appended
                            // page (i = 2) is stored under key 22. A remaining time of zero or
                            // less is only logged.
                            countdowns.put(position + i, countdown);
                        } else {
                            LogUtils.logError("已过期" + (position + i));
                        }
                    }
                }
                // The tick is started only while pageIndex is at most 2; message 0 restarts it
                // cleanly even if a tick chain is already running.
                if (countdowns.size() > 0 && pageIndex <= 2) {
                    // 只在前几页启动倒计时
                    countdownHandler.sendEmptyMessage(0);
                }

            }
        } catch (Exception e) {
            // Any exception while applying the page is logged and the refresh indicator is
            // stopped, and the list stays as it was at the failing step.
            LogUtils.logError("数据处理出异常： " + e);
            pullToRefreshLayout.finishRefresh();
        }


    }

    /**
     * The no-argument Handler uses the Looper of the thread that constructs the fragment. Message
     * 0 starts or restarts the countdown, and message 1 is one tick.
     */
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://初始化
                    // Removing a pending 1 first keeps a single tick chain; two chains would lower
                    // every countdown twice a second.
                    removeMessages(1);
                    sendEmptyMessage(1);
                    break;
                case 1://递减
                    int changedStart = -1, changedEnd = -1;
                    for (int i = 0; i < countdowns.size(); i++) {
                        try {
                            int position = countdowns.keyAt(i);
                            // Entries at positions past the current row count are skipped and keep
                            // their value, for example after the list shrinks.
                            if (position < adapter.getTotalCount()) {
                                // Values are not removed here when they reach zero; onTimeout
                                // removes an entry.
                                long countdown = countdowns.get(position) - 1;
                                countdowns.put(position, countdown);
                                // Tracks the smallest and largest changed position so one notify
                                // covers them all. For keys 3 and 7 the call is
                                // notifyItemRangeChanged(3, 5), which also rebinds rows 4 to 6.
                                if (changedStart == -1) {
                                    changedStart = position;
                                    changedEnd = position;
                                } else {
                                    if (position > changedEnd) {
                                        changedEnd = position;
                                    }
                                    if (position < changedStart) {
                                        changedStart = position;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.logError(i + "倒计时异常：" + e);
                        }
                    }
                    if (changedStart != -1) {
                        adapter.notifyItemRangeChanged(changedStart, changedEnd + 1 - changedStart);
                    }
                    // Re-posts itself every second until onDestroy, an empty result or an empty
                    // countdown map stops message 1.
                    if (countdowns.size() > 0) {
                        sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
            }


        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen that finishes without a result intent does not trigger a reload, and only
        // request code 10011 is handled.
        if (data == null)
            return;
        switch (requestCode) {
            case 10011:
                refresh();
                break;
        }
    }

    @Override
    public int getLayoutId() {

        return R.layout.view_refresh_recycler;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping both messages keeps ticks from touching the adapter after the fragment is
        // destroyed.
        if (countdownHandler != null) {
            countdownHandler.removeMessages(0);
            countdownHandler.removeMessages(1);
        }
    }

}
