/*
 * Shows a paged list of purchase records with pull-to-refresh and load-more, and first shows a
 * page cached for the current plate number. Loads go through onPresenterReady with pageNo and
 * pageSize. Results arrive in showFlowRecords or onResult, which both branch on whether pageNo is
 * 1 (refresh) or higher (load more). Unpaid records with time left are stored in countdownTimes by
 * adapter position, and countdownHandler counts them down each second into the adapter items.
 * Adapter callbacks open the pay screen, ask to confirm a cancel, or send a request and reload
 * when a countdown ends.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.FlowRecordEntity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.entity.event.PushCustomEvent;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.widget.dialog.BaseDialog;
import com.brimeza.library.widget.dialog.PromptDialog;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

import app.estar.base.listener.Refreshable;
import app.estar.base.listener.VisibilityListener;
import app.util.CacheUtils;
import app.util.LogUtils;
import app.mall.order.FlowRecordView;
import app.mall.presenter.FlowRecordPresenter;
import app.personal.adapter2.FlowRecordAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as the pull layout's refresh listener and as the adapter's load-more listener, and
 * also receives the adapter's per-row pay, cancel and countdown-end callbacks.
 */
public class FlowRecordActivity extends BaseMvpActivity<FlowRecordPresenter> implements FlowRecordView, Refreshable, VisibilityListener,
        FlowRecordAdapter.FlowRecordListener {
    @BindView(R.id.pullToRefreshLayout)
    public PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.pullableRecyclerView)
    public PullableRecyclerView recyclerView;
    @BindView(R.id.tv_loadState_recyclerView)
    public TextView tvLoadState;

    /**
     * pageNo is the page to request next. A value of 1 selects the refresh branch and anything
     * larger selects load more. pageSize is also the test for the last page: a page with fewer
     * records ends the list.
     */
    public int pageNo = 1, pageSize = 10;
    /**
     * Set from the page number the server reports, plus one when that page came back full, so it
     * is the next page to fetch; onVisibilityChanged copies it into pageNo.
     */
    public int currentPage;

    public BasePageEntity<FlowRecordEntity> cachedPage;
    public FlowRecordAdapter adapter;
    /**
     * Remaining countdown per absolute adapter position, lowered by one on each tick of
     * countdownHandler.
     */
    public SparseArray<Long> countdownTimes = new SparseArray<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_flow_record;
    }

    @Override
    public void initView() {
        // initData shows this cached page before any network result arrives, so it must already be
        // loaded here.
        cachedPage = (BasePageEntity<FlowRecordEntity>) CacheUtils.get(this, "flowRecordKey" + getPlateNumber());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("购买记录");
        pullToRefreshLayout.setOnRefreshListener(this);

        adapter = new FlowRecordAdapter(activity, new ArrayList<>(), this);
        adapter.setLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // 避免刷新闪烁
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);

        // Only a non-empty cached list is shown; otherwise the list stays empty until the first
        // load returns.
        if (cachedPage != null && cachedPage.getRecords() != null && cachedPage.getRecords().size() > 0) {
            adapter.setData(cachedPage.getRecords());
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onPresenterReady() {
        // Every load, first or later, uses the current pageNo, so callers set pageNo before
        // calling this.
        presenter.loadFlowRecords(this, getCurrentUserId(), getPlateNumber(), pageNo, pageSize);
    }

    @Override
    public void onResult(int code, int step, String msg) {
        // On a later page only the adapter footer shows the failure. On the first page the spinner
        // stops, and the failure text appears only when no rows (such as cached ones) are listed.
        if (pageNo > 1) {
            adapter.showLoadFailed();
        } else {
            pullToRefreshLayout.finishRefresh();
            if (adapter.getTotalCount() == 0) {
                tvLoadState.setText(R.string.load_failed_refresh);
                tvLoadState.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示购买记录
     *
     * @param data 分页数据
     */
    @Override
    public void showFlowRecords(BasePageEntity<FlowRecordEntity> data) {
        try {
            if (data == null || data.getRecords() == null || data.getRecords().size() == 0) {
                // 无数据(加载更多；首次加载/重新刷新)
                if (pageNo > 1) {
                    adapter.showLoadEnd();
                    showToastRes(R.string.load_end);
                } else {
                    pullToRefreshLayout.finishRefresh();
                    adapter.clear();
                    tvLoadState.setText(R.string.load_null);
                    tvLoadState.setVisibility(View.VISIBLE);
                    // Dropping the stored times and the queued tick stops the countdown once the
                    // list is empty.
                    countdownTimes.clear();
                    // onDestroy sets the handler to null, so a late result must not touch it.
                    if (countdownHandler!=null){
                        countdownHandler.removeMessages(1);
                    }
                }
                return;
            }
            // Example with pageSize 10: a first page reporting current 1 with 10 records leaves
            // currentPage at 2, but with 7 records it stays 1 and the footer is cleared.
            currentPage = data.getCurrent();
            List<FlowRecordEntity> records = data.getRecords();
            int startIndex = 0;
            // 加载更多
            if (pageNo > 1) {
                // startIndex is the row count before appending, so this page's countdown positions
                // follow the existing rows. For example, with 10 existing rows the page's third
                // record maps to position 12.
                startIndex = adapter.getTotalCount();
                adapter.addAll(records);
                if (records.size() < pageSize) {
                    // 已到最后一页
                    adapter.showLoadEnd();
                } else {
                    currentPage++;
                }
            }
            // 刷新
            else {
                // A refresh replaces every row, so times keyed by old positions are dropped before
                // the new page's are stored.
                countdownTimes.clear();
                pullToRefreshLayout.finishRefresh();
                tvLoadState.setVisibility(View.GONE);
                adapter.setData(records);
                if (records.size() < pageSize) {
                    adapter.clearExtraViews();
                } else {
                    adapter.showLoading();
                    currentPage++;
                }
            }
            // 存储倒计时
            for (int index = 0; index < records.size(); index++) {
                FlowRecordEntity entity = records.get(index);
                // Only records with status 0 get a countdown, and only if their remaining time is
                // positive; expired ones are logged and skipped.
                if (entity.getStatus() == 0) {
                    long subTime = entity.getSubTime();
                    if (subTime > 0) {
                        int position = startIndex + index;
                        countdownTimes.put(position, subTime);
                    } else {
                        LogUtils.logError("已过期，支付状态未变position:" + (startIndex + index));
                    }
                }
            }
            LogUtils.logError("倒计时数量：" + countdownTimes.size() + " ,pageNo:" + pageNo);
            // 开始倒计时
            if (countdownTimes.size() > 0 && pageNo <= 2) {
                countdownHandler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            LogUtils.logError("数据处理出错: " + e);
            pullToRefreshLayout.finishRefresh();
        }
    }

    /**
     * Message 0 starts the countdown by removing any queued tick and sending one at once, so
     * repeated starts never stack two loops. Message 1 is the tick, which queues itself again
     * every 1000 ms until showFlowRecords or onDestroy removes it.
     */
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    removeMessages(1);
                    sendEmptyMessage(1);
                    break;
                case 1:
                    int maxCountdownPosition = -1;
                    int minCountdownPosition = -1;
                    int position;
                    int index;
                    Long time;
                    long countdownTime;
                    FlowRecordEntity entity;
                    // Positions at or past the adapter's row count are left untouched and stay
                    // stored.
                    for (index = 0; index < countdownTimes.size(); index++) {
                        try {
                            position = countdownTimes.keyAt(index);
                            // 当前列表中存在该元素位
                            if (position < adapter.getTotalCount()) {
                                time = countdownTimes.get(position);
                                // 时间-1
                                countdownTime = time - 1;
                                // 存入SparseArray
                                countdownTimes.put(position, countdownTime);
                                // 刷新倒计时
                                entity = adapter.getItem(position);
                                if (entity != null) {
                                    // 设置倒计时
                                    entity.setCountdownTime(countdownTime);
                                }
                                // Tracks the lowest and highest position changed so that one range
                                // update covers them all.
                                if (index == 0) {
                                    minCountdownPosition = position;
                                    maxCountdownPosition = position;
                                } else {
                                    if (position > maxCountdownPosition) {
                                        maxCountdownPosition = position;
                                    }
                                    if (position < minCountdownPosition) {
                                        minCountdownPosition = position;
                                    }
                                }
                            }

                        } catch (Exception e) {
                            LogUtils.logError(index + "倒计时异常：" + e);
                        }
                    }
                    // Example: countdowns at positions 2, 5 and 9 give a range starting at 2 with
                    // length 8, so the rows between them are rebound too. Change animations were
                    // turned off in initData, which keeps this from flashing.
                    adapter.notifyItemRangeChanged(minCountdownPosition, maxCountdownPosition + 1 - minCountdownPosition);
                    // The next tick is queued even when no stored position was in range.
                    sendEmptyMessageDelayed(1, 1000);
                    break;
            }
        }
    };

    @Override
    public void refresh() {
        // Resetting to page 1 makes showFlowRecords and onResult take the refresh branch.
        pageNo = 1;
        onPresenterReady();
    }

    @Override
    public void showRecordEmpty() {
        // 滚动到顶部后刷新
        recyclerView.scrollToPosition(0);
        refresh();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Reloads when pageNo differs from currentPage or whenever visible is true. Either way it
        // fetches page currentPage; nothing happens only when the two match and visible is false.
        if (pageNo != currentPage || visible) {
            pageNo = currentPage;
            onPresenterReady();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent never refreshes, even for request code 10011.
        if (data == null) {
            return;
        }
        // 10011 is the request code onPay uses for FlowPayActivity, so a return from payment that
        // carries data reloads from page 1.
        if (requestCode == 10011) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both message types are removed before the handler is dropped, so no queued tick runs
        // after destroy.
        if (countdownHandler != null) {
            countdownHandler.removeMessages(1);
            countdownHandler.removeMessages(0);
            countdownHandler = null;
        }
    }

    /**
     * Runs on the main thread. Only msgType 10007 reloads the list; other types are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(PushCustomEvent event) {
        LogUtils.logError("接收友盟支付成功推送：" + event.title + "/" + event.msgType + " /msgStatus: " + event.msgStatus);
        switch (event.msgType) {
            case 10007:
                refresh();
                break;
        }
    }

    @Override
    public void onCountdownRefresh(FlowRecordEntity data, int position) {
        // When a row's countdown ends, its stored time is removed and a request for that record is
        // sent with false as the last flag. The list reloads whether or not data is null.
        if (data != null) {
            LogUtils.logError("倒计时结束？position：" + position + " ,name:" + data.getGoodName());
            // 置空
            if (countdownTimes.size() > 0) {
                countdownTimes.remove(position);
            }
            presenter.submitFlowRequest(getCurrentUserId(), data.getId(), false);
        }
        refresh();
    }

    @Override
    public void onPay(FlowRecordEntity data, int position) {
        Bundle bundle = new Bundle();
        // Sends the record id and amount to the pay screen under request code 10011, which
        // onActivityResult checks for before refreshing.
        bundle.putInt("dataTypeKey", 1);
        bundle.putString("dataKey", data.getId());
        bundle.putDouble("payPriceKey", data.getMoney());
        gotoActivityForResultWithBundle(FlowPayActivity.class, 10011, bundle);
    }

    @Override
    public void onCancel(FlowRecordEntity data, int position) {
        // Only confirming sends the request, with true as the last flag, whereas countdown end
        // passes false; this method makes no refresh of its own.
        new PromptDialog.PromptBuilder(activity).message("请确认是否取消该订单")
                .cancelText("否").confirmText("是")
                .listener(new BaseDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm() {
                        presenter.submitFlowRequest(getCurrentUserId(), data.getId(), true);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onDismiss() {
                    }
                }).build();
    }

}
