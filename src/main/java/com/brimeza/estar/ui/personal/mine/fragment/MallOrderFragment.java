/*
 * Shows one tab of the mall order list, with pull-to-refresh and paging, and handles the pay,
 * refund, logistics and cancel actions on each order. initData reads the arguments and a cached
 * page, initView builds the adapter and shows that cache, and loadData asks the presenter for
 * requestPage, which answers through showMallOrders, onResult, showLogistics, showTabBadge or
 * showOrdersEmpty. For unpaid orders, per-second countdowns are kept by adapter position and
 * ticked by a Handler; when one runs out, the host activity is asked to refresh tab 1.
 * initListener relies on the adapter that initView creates.
 */
package com.brimeza.estar.ui.personal.mine.fragment;

import androidx.recyclerview.widget.SimpleItemAnimator;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.MallLogisticsEntity;
import com.brimeza.estar.entity.personal.MallOrderEntity;
import com.brimeza.estar.ui.personal.mine.activity.MallOrderActivity;
import com.brimeza.estar.ui.personal.mine.activity.MallOrderDetailActivity;
import com.brimeza.estar.ui.personal.mine.activity.MallPayActivity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.widget.dialog.BaseDialog;
import com.brimeza.library.widget.dialog.PromptDialog;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.ItemClickListener;
import app.estar.base.listener.Refreshable;
import app.estar.base.listener.VisibilityListener;
import app.fragment.BasePresenterFragment;
import app.mall.order.MallOrderListView;
import app.mall.presenter.MallOrderListPresenter;
import app.personal.adapter2.MallOrderAdapter;
import app.util.CacheUtils;
import app.util.CommonUtils;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MallOrderFragment extends BasePresenterFragment<MallOrderListPresenter> implements MallOrderListView, Refreshable, VisibilityListener, MallOrderAdapter.MallOrderListener {

    @BindView(R.id.pullToRefreshLayout)
    public PullToRefreshLayout pullToRefreshLayout; //下拉刷新和上拉加载更多
    @BindView(R.id.pullableRecyclerView)
    public PullableRecyclerView recyclerView; // RecycleView实现
    @BindView(R.id.tv_loadState_recyclerView)
    public TextView tvLoadState;   //加载中状态
    /**
     * Created in initView; its positions are the keys used in countdowns.
     */
    public MallOrderAdapter adapter;
    /**
     * Host activity cast in initData; it is asked to refresh tab 1, 2 or 3 when countdowns expire,
     * pages come back empty or actions finish.
     */
    public MallOrderActivity orderActivity;
    /**
     * Both come from the arguments set in newInstance; dataKey also forms part of the cache key,
     * and only dataKey <= 0 turns on countdowns.
     */
    public int dataType, dataKey;
    public int pageSize = 10;              //列表每页的数量
    public int requestPage = 1;   //记录要加载的页码
    /**
     * Once a full page arrives this is one past the server's page, so it names the next page to
     * fetch.
     */
    public int currentPage = 1;   //记录当前加载的页码
    public BasePageEntity<MallOrderEntity> cachedPage; //缓存的列表
    /**
     * Maps an adapter position to the seconds left, decremented once per tick; it is filled only
     * for orderStatus 1 orders.
     */
    public SparseArray<Long> countdowns = new SparseArray<>();    //各订单倒计时
    /**
     * Message 0 starts the tick chain and message 1 is one tick that reschedules itself; for
     * example, an entry of 3 becomes 2, then 1, and on the next tick it is removed and tab 1 is
     * refreshed.
     */
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Dropping any pending tick first keeps a single chain running, so repeated
                    // starts don't decrement faster than once a second.
                    removeMessages(1);
                    sendEmptyMessage(1);
                    break;
                case 1:
                    for (int i = 0; i < countdowns.size(); i++) {
                        try {
                            int position = countdowns.keyAt(i);
                            // Positions past the current row count are skipped and not
                            // decremented.
                            if (position < adapter.getTotalCount()) {
                                long left = countdowns.get(position) - 1;
                                if (left <= 0) {
                                    countdowns.remove(position);
                                    if (orderActivity != null) orderActivity.refreshFragment(1);
                                } else countdowns.put(position, left);
                            }
                        } catch (Exception e) {
                            LogUtils.logError(i + "倒计时异常：" + e);
                        }
                    }
                    // Rescheduled even when the map is empty, so ticking lasts until onDestroy
                    // removes the messages.
                    sendEmptyMessageDelayed(1, 1000);
                    break;
            }
        }
    };
    /**
     * Last logistics result, reused in onPay when the same order is tapped again instead of
     * reloading.
     */
    public MallLogisticsEntity lastLogistics;

    /**
     * The argument keys written here are the ones read back in initData.
     */
    public static MallOrderFragment newInstance(int dataType, int dataKey) {
        MallOrderFragment fragment = new MallOrderFragment();
        Bundle args = new Bundle();
        args.putInt("dataTypeKey", dataType);
        args.putInt("dataKey", dataKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_refresh_recycler;
    }

    @Override
    public void initData() {
        // Throws ClassCastException if the host is not a MallOrderActivity.
        orderActivity = (MallOrderActivity) getActivity();
        if (getArguments() != null) {
            dataType = getArguments().getInt("dataTypeKey");
            dataKey = getArguments().getInt("dataKey");
        }
        // The key joins dataKey and the user id, so tabs and users keep separate caches; a null
        // result is handled by showMallOrders.
        cachedPage = (BasePageEntity<MallOrderEntity>) CacheUtils.readObject(activity, "mallOrderListKey" + dataKey + getUserId());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        pullToRefreshLayout.setOnRefreshListener(this);
        adapter = new MallOrderAdapter(activity, new ArrayList<>(), this, this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        recyclerView.setAdapter(adapter);

        // Shows the cached page before any network load; requestPage is still 1, so the list is
        // replaced.
        showMallOrders(cachedPage);
    }

    @Override
    public void initListener() {
        adapter.setItemListener(new ItemClickListener<MallOrderEntity>() {
            @Override
            public void onItemLongClick(BaseViewHolder holder, MallOrderEntity order, int position) {
            }

            @Override
            public void onItemClick(BaseViewHolder holder, MallOrderEntity order, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("dataTypeKey", dataType);
                // The order goes under "dataKey" as a Serializable, while newInstance puts an int
                // under the same key; result code 10011 is handled in onActivityResult.
                bundle.putSerializable("dataKey", order);
                launchActivity(MallOrderDetailActivity.class, 10011, bundle);
            }
        });
    }

    @Override
    public void refresh() {
        // Resetting both pages makes showMallOrders treat the reply as a first page.
        requestPage = currentPage = 1;
        loadData();
    }

    @Override
    public void loadData() {
        // With no presenter this does nothing, and the list keeps what it shows.
        if (presenter != null) {
            presenter.loadOrderPage(activity, getUserId(), dataType, dataKey, requestPage, pageSize);
        }
    }

    @Override
    public void showOrdersEmpty() {
        // Only tabs with dataKey <= 0 or 2 react, by asking for tab 2 to refresh.
        if (dataKey <= 0 || dataKey == 2) if (orderActivity != null) orderActivity.refreshFragment(2);
    }

    @Override
    public void showMallOrders(BasePageEntity<MallOrderEntity> orderPage) {
        try {
            // An empty later page just shows the end footer, while an empty first page clears the
            // rows, the countdowns and shows the empty text.
            if (orderPage == null || orderPage.getRecords() == null || orderPage.getRecords().size() == 0) {
                if (requestPage > 1) {
                    adapter.showLoadEnd();
                } else {
                    pullToRefreshLayout.finishRefresh();
                    adapter.clear();
                    tvLoadState.setText(R.string.load_null);
                    tvLoadState.setVisibility(View.VISIBLE);
                    countdowns.clear();
                }
                return;
            }

            // Example with pageSize 10: page 2 holding 10 records sets currentPage to 3, but 4
            // records shows the end footer and leaves it at 2.
            currentPage = orderPage.getCurrent();
            List<MallOrderEntity> currentPageOrders = orderPage.getRecords();
            int position = 0;
            if (requestPage > 1) {
                // The count before appending is the first new row's position; for example, with 10
                // rows already, record 3 of this page gets key 13.
                position = adapter.getTotalCount();
                adapter.addAll(currentPageOrders);
                if (currentPageOrders.size() < pageSize) {
                    adapter.showLoadEnd();
                } else currentPage++;
            } else {
                // A first page replaces all rows, so old position keys are dropped.
                countdowns.clear();
                pullToRefreshLayout.finishRefresh();
                tvLoadState.setVisibility(View.GONE);
                adapter.setData(currentPageOrders);
                if (currentPageOrders.size() < pageSize) {
                    adapter.clearExtraViews();
                } else {
                    adapter.showLoading();
                    currentPage++;
                }
            }

            // Only orders with status 1 and a positive time left get a countdown; an expired one
            // is only logged.
            if (dataKey <= 0) {
                for (int i = 0; i < currentPageOrders.size(); i++) {
                    MallOrderEntity order = currentPageOrders.get(i);
                    if (order.orderStatus == 1) {
                        long overdue = order.getOverdueSubTime();
                        if (overdue > 0) {
                            countdowns.put(position + i, overdue);
                        } else
                            LogUtils.logError("已过期，支付状态未变position：" + (position + i));
                    }
                }
                LogUtils.logError("倒计时数量：" + countdowns.size());
                // Message 0 restarts ticking without starting a second chain.
                if (countdowns.size() > 0) countdownHandler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            // Any failure while handling the page still stops the refresh spinner.
            LogUtils.logError("数据处理出异常： " + e);
            pullToRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showLogistics(MallLogisticsEntity goodsSend) {
        // Stored before the null check, so a null result also clears the reuse in onPay.
        lastLogistics = goodsSend;
        if (goodsSend == null) return;
        // Shows the carrier name and tracking number; confirming copies the number and reports
        // success only if the copy worked.
        new PromptDialog.PromptBuilder(activity)
                .title(goodsSend.logisticsName)
                .message(goodsSend.logisticsNo)
                .confirmText("复制快递单号")
                .cancelText("关闭")
                .listener(new BaseDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm() {
                        if (CommonUtils.copyToClipboard(activity, goodsSend.logisticsNo))
                            showToast("复制成功");
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onDismiss() {

                    }
                }).build();
    }

    @Override
    public void showTabBadge(int position) {
        // Only for dataKey <= 0 or 1: it drops the countdown at that position and asks for tab 1
        // to refresh.
        if (dataKey <= 0 || dataKey == 1) {
            if (countdowns.size() > 0) countdowns.remove(position);
            if (orderActivity != null) orderActivity.refreshFragment(1);
        }
    }

    @Override
    public void onPay(MallOrderEntity order, int position) {
        // A null order maps to -1, which matches no case, so nothing happens. Status 1 opens
        // payment, 2 asks to confirm a refund and 3 shows logistics.
        switch (order == null ? -1 : order.orderStatus) {
            case 1:
                Bundle bundle = new Bundle();
                bundle.putInt("dataTypeKey", dataType);
                bundle.putInt("mallFromKey", 1);
                bundle.putSerializable("dataKey", order);
                launchActivity(MallPayActivity.class, 10011, bundle);
                break;
            case 2:
                new PromptDialog.PromptBuilder(activity)
                        .message("申请退款后，订单将取消。订单金额将原路退回，请确认是否申请退款？")
                        .confirmText("申请退款")
                        .cancelText("取消")
                        .listener(new BaseDialog.OnDialogActionListener() {
                            @Override
                            public void onConfirm() {
                                presenter.applyRefund(activity, getUserId(), order.orderNo, dataType);
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onDismiss() {

                            }
                        }).build();
                break;
            case 3:
                // Fetches again unless the stored logistics belong to this same order id.
                if (lastLogistics == null || !TextUtils.equals(lastLogistics.orderId, order.id))
                    presenter.loadLogistics(activity, order.id, dataType);
                else showLogistics(lastLogistics);
                break;
        }
    }

    @Override
    public void onCancel(MallOrderEntity order, int position) {
        // The order is cancelled only after the user confirms; the presenter gets the order id,
        // position and dataType.
        new PromptDialog.PromptBuilder(activity)
                .message("订单取消后无法恢复，确认取消吗？")
                .confirmText("确认取消")
                .cancelText("暂不取消")
                .listener(new BaseDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm() {
                        presenter.cancelOrder(activity, getUserId(), order.id, position, dataType);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                }).build();
    }

    @Override
    public void onResult(int from, int code, String message) {
        // from 0 mirrors the page-load split in showMallOrders; from 1 and 2 show a dialog only
        // for codes 566 and 567, and otherwise a toast with the message.
        switch (from) {
            case 0:
                if (requestPage > 1) {
                    adapter.showLoadFailed();
                } else {
                    pullToRefreshLayout.finishRefresh();
                    // A failed refresh keeps rows already shown, such as the cache; the error text
                    // shows only when the list is empty, and code 500 shows the server's message.
                    if (adapter.getTotalCount() == 0) {
                        if (code == 500) tvLoadState.setText(message);
                        else tvLoadState.setText(R.string.load_failed_refresh);
                        tvLoadState.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 1:
                if (code == 566)
                    new PromptDialog.PromptBuilder(activity)
                            .message("订单已超时，请重新下单！")
                            .cancelable(false)
                            .listener(new BaseDialog.OnDialogActionListener() {
                                @Override
                                public void onConfirm() {
                                    orderActivity.refreshFragment(1);
                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onDismiss() {

                                }
                            }).build();
                else showToast(message);
                break;
            case 2:
                if (code == 567)
                    new PromptDialog.PromptBuilder(activity)
                            .message("订单已发货，不可申请退款。如需退款，请与客服联系。")
                            .cancelVisible(false)
                            .listener(new BaseDialog.OnDialogActionListener() {
                                @Override
                                public void onConfirm() {
                                    orderActivity.refreshFragment(3);
                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onDismiss() {

                                }
                            }).build();
                else showToast(message);
                break;
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Example: after a full page 1, currentPage is 2, so becoming visible sets requestPage to
        // 2 and loads it; when not visible, the same page is fetched again if the two counters
        // differ.
        if (requestPage != currentPage || visible) {
            requestPage = currentPage;
            loadData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an Intent are ignored; result 10001 refreshes tab 1 and 10004 refreshes
        // tab 2.
        if (data == null) return;
        if (requestCode == 10011) {
            if (resultCode == 10001) orderActivity.refreshFragment(1);
            else if (resultCode == 10004) orderActivity.refreshFragment(2);
        } else if (requestCode == 10011) orderActivity.refreshFragment(3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes both message kinds and drops the handler, so no tick runs after destruction.
        if (countdownHandler != null) {
            countdownHandler.removeMessages(1);
            countdownHandler.removeMessages(0);
            countdownHandler = null;
        }
    }
}
