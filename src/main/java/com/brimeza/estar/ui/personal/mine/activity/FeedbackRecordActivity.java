/*
 * Shows the user's past feedback as a paged list. A cached page, keyed by "feedbackRecordKey" plus
 * the mobile number, is shown at once. The presenter then fetches page pageNum of pageSize records
 * and answers through showFeedbackList, or through onResult on failure. pageNum decides the mode:
 * 1 replaces the list and ends pull-to-refresh, and anything higher appends. currentPage holds the
 * next page to request, and refresh and onVisibilityChanged move pageNum back to 1 or forward to
 * currentPage before reloading.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.FeedbackEntity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

import app.estar.base.listener.Refreshable;
import app.estar.base.listener.VisibilityListener;
import app.util.CacheUtils;
import app.util.LogUtils;
import app.mall.order.FeedbackView;
import app.mall.presenter.FeedbackListPresenter;
import app.personal.adapter2.FeedbackRecordAdapter;

import java.util.ArrayList;
import java.util.List;

@skin.support.annotation.Skinable
public class FeedbackRecordActivity extends BaseMvpActivity<FeedbackListPresenter> implements FeedbackView, Refreshable, VisibilityListener {

    @BindView(R.id.pullToRefreshLayout)
    public PullToRefreshLayout  pullToRefreshLayout;
    @BindView(R.id.pullableRecyclerView)
    public PullableRecyclerView recyclerView;
    @BindView(R.id.tv_loadState_recyclerView)
    public TextView             tvLoadState;

    /**
     * Holds the page number the server reported, plus one when a full page arrived; it stays 0
     * until the first records come back.
     */
    public int                          currentPage;
    public int                          pageSize     = 10;
    public int                          pageNum      = 1;
    public FeedbackRecordAdapter        adapter;
    public BasePageEntity<FeedbackEntity> feedbackPage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_record;
    }

    @Override
    public void initView() {
        feedbackPage = (BasePageEntity<FeedbackEntity>) CacheUtils.get(this, "feedbackRecordKey" + getMobile());
    }

    @Override
    public void initData(Bundle bundle) {
        showTitle("反馈记录");

        pullToRefreshLayout.setOnRefreshListener(this);
        adapter = new FeedbackRecordAdapter(activity, new ArrayList<>(), skinSuffix);
        adapter.setLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);

        // Cached records fill the list before the network answers; a null or empty cache leaves
        // the list empty.
        if (feedbackPage != null && feedbackPage.getRecords() != null && feedbackPage.getRecords().size() > 0) {
            adapter.setData(feedbackPage.getRecords());
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Example: a full first page reported as page 1 sets currentPage to 2, so pageNum 1
        // differs and page 2 is requested. After a short last page currentPage is not raised, so a
        // call with visible false requests nothing, while visible true requests that same page
        // again.
        if (pageNum != currentPage || visible) {
            pageNum = currentPage;
            onPresenterReady();
        }
    }
    @Override
    public void onPresenterReady() {
        presenter.loadFeedbackRecords(this, getCurrentUserId(), getMobile(), pageNum, pageSize);
    }

    @Override
    public void refresh() {
        pageNum = 1;
        onPresenterReady();
    }

    @Override
    public void showFeedbackList(BasePageEntity<FeedbackEntity> feedbackPage) {
        try {
            if (feedbackPage == null || feedbackPage.getRecords() == null || feedbackPage.getRecords()
                    .size() == 0) {
                // An empty answer on a later page only marks the end of the list. On the first
                // page it also clears any cached records and shows the empty text.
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

            currentPage = feedbackPage.getCurrent();
            List<FeedbackEntity> list = feedbackPage.getRecords();

            // 设置适配器
            if (pageNum > 1) {
                adapter.addAll(list);
                // A short page, for example 7 of 10, is the last one, so the end footer shows and
                // currentPage is not advanced.
                if (list.size() < pageSize)

                {
                    adapter.showLoadEnd();
                } else {
                    currentPage++;
                }

            } else {
                pullToRefreshLayout.finishRefresh();
                tvLoadState.setVisibility(View.GONE);
                adapter.setData(list);

                // A full first page shows the loading footer and moves currentPage on, so the next
                // load asks for the following page.
                if (list.size() < pageSize) {
                    adapter.clearExtraViews();
                } else {
                    adapter.showLoading();
                    currentPage++;
                }
            }
        } catch (Exception e) {
            // Any error while applying the page is logged, and the only recovery is stopping the
            // refresh spinner.
            LogUtils.logError("数据处理出错: " + e);
            pullToRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onResult(int requestCode, int resultCode, String message) {
        if (pageNum > 1) {
            adapter.showLoadFailed();
        } else {
            pullToRefreshLayout.finishRefresh();
            // 没有缓存数据时才显示加载失败
            if (adapter.getTotalCount() == 0) {
                tvLoadState.setText(R.string.load_failed_refresh);
                tvLoadState.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void finish() {
        // Always returns an empty Intent with 10011, which FeedbackActivity takes as its cue to
        // query the count again.
        setResult(10011, new Intent());
        super.finish();
    }
}
