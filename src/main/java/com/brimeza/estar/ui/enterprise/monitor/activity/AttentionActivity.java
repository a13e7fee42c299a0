/*
 * Shows the current user's followed vehicles in a swipeable list, filled page by page by the
 * presenter, and lets the user tick up to 10 of them to submit together. Loads start from refresh,
 * onPresenterReady, onVisibilityChanged or a return from GroupActivity, and all of them call
 * presenter.loadAttentions with currentPage. The presenter answers through showAttentionList for
 * pages, onResult for a code-0 load result, showAttention after a delete and clearAttentionList
 * after a submit. currentPage and nextPage are shared between these callbacks, and attentionList
 * holds the ticked entities between taps and the confirm button.
 */
package com.brimeza.estar.ui.enterprise.monitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.AttentionEntity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.entity.EnterpriseUserEntity;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.SwipeRecyclerView;

import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.ItemClickListener;
import app.estar.base.listener.Refreshable;
import app.estar.base.listener.VisibilityListener;
import app.util.LogUtils;
import app.estar.monitor.view.AttentionView;
import app.enterprise.FleetPresenter;
import app.estar.monitor.adapter.AttentionAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Screen listing the user's followed vehicles: pull to refresh, paged loading, swipe to delete,
 * and a selection by tap of up to 10 vehicles that are submitted together.
 */
public class AttentionActivity extends BaseMvpActivity<FleetPresenter> implements AttentionView, Refreshable, VisibilityListener, AttentionAdapter.DeleteListener {
    /**
     * The four bound views are assigned by AttentionActivity_ViewBinding and set back to null when
     * it unbinds.
     */
    @BindView(R.id.pullToRefreshLayout)
    public PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.swipeRecyclerView)
    public SwipeRecyclerView recyclerView;
    @BindView(R.id.tv_loadState_recyclerView)
    public TextView tvLoadState;
    @BindView(R.id.btn_confirm_attention)
    public Button btnConfirm;

    public AttentionAdapter adapter;
    /**
     * Sets the request size and also the threshold for the end of data: any page shorter than 15
     * rows is treated as the last one.
     */
    public int pageSize = 15;
    public int currentPage = 0;//当前页
    /**
     * The page to request next. It only advances when a full page arrives, so after a first page
     * of 15 rows currentPage is 0 and nextPage is 1.
     */
    public int nextPage = 0;
    public EnterpriseUserEntity enterpriseUser;
    /**
     * Copy-on-write so removals from delete callbacks and the tap handler cannot disturb
     * the loop that builds the vehicle id list on confirm.
     */
    public List<AttentionEntity> attentionList = new CopyOnWriteArrayList<>();//选择的关注车辆数组


    /**
     * Runs after a delete succeeds. If rows remain but fit within one page, it reloads from page
     * zero so the list can fill again: with 16 rows, deleting one leaves 15, which is at most 15,
     * so refresh runs.
     */
    @Override
    public void showAttention(AttentionEntity attention, int index) {
        // Drops the deleted vehicle from the selection so it cannot be submitted later.
        attentionList.remove(attention);
        adapter.removeItem(index);
        if (adapter.getTotalCount() == 0) {
            tvLoadState.setText(R.string.load_null);
            tvLoadState.setVisibility(View.VISIBLE);
            btnConfirm.setVisibility(View.GONE);
        } else if (adapter.getTotalCount() <= pageSize) {
            refresh();
        }
    }

    @Override
    public void showAttentionList(List<AttentionEntity> data) {
        try {
            if (data == null || data.size() == 0) {
                // With an empty result during load-more, only the footer is removed. With an empty
                // page zero, the rows, the selection and the confirm button are all cleared.
                if (currentPage > 0) {//加载更多
                    //没有更多数据
                    adapter.clearExtraViews();
                } else {
                    attentionList.clear();
                    pullToRefreshLayout.finishRefresh();
                    adapter.clear();
                    tvLoadState.setText(R.string.load_null);
                    tvLoadState.setVisibility(View.VISIBLE);
                    btnConfirm.setVisibility(View.GONE);
                }
                return;
            }
            if (currentPage > 0) {//加载更多
                adapter.addAll(data);
                // For example, if page 1 returns 10 rows, 10 is below 15, so the end footer is
                // shown and nextPage stays at 1.
                if (data.size() < pageSize) { //暂无更多
                    adapter.showLoadEnd();
                } else {
                    nextPage++;
                }
            } else {
                // A page-zero reply replaces every row, and the selection is cleared along with
                // them.
                attentionList.clear();
                pullToRefreshLayout.finishRefresh();
                tvLoadState.setVisibility(View.GONE);//刷新隐藏暂无结果
                btnConfirm.setVisibility(View.VISIBLE);//显示确认按钮
                adapter.setData(data);
                // A short first page gets no footer. A full one shows the loading footer and moves
                // nextPage on to 1.
                if (data.size() < pageSize) { //暂无更多
                    adapter.clearExtraViews();
                } else {
                    adapter.showLoading();
                    nextPage++;
                }
            }
        } catch (Exception e) {
            LogUtils.logError("数据处理出错: " + e);
            // If processing fails, the refresh spinner is still stopped so the list does not stay
            // stuck.
            pullToRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onDelete(AttentionEntity attention, int position) {
        // Deleting takes two steps. The first tap marks the row as pending and keeps it swiped
        // open, and a tap on a row already marked asks the presenter to delete it.
        if(!attention.isDelCheck()){
            adapter.selectDelCheck(position);
            recyclerView.openItemDelayed(position);
        }else {
            presenter.deleteAttention(getCurrentUserId(), attention, position);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_attention;
    }

    @Override
    public void initView() {
        enterpriseUser = getEnterpriseUser();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBarWithRightText(true, "关注车辆", "添加", new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // enterpriseUser is only set in initView, so the add action does nothing while it
                // is null.
                if (enterpriseUser == null) return;
                Bundle bundle = new Bundle();
                bundle.putInt("dataTypeKey", 1);
                bundle.putString("titleKey", "添加");
                bundle.putBoolean("isSelectVehicle", true);
                bundle.putBoolean("isFirst", true);
                bundle.putInt("childrenType", 0);
                bundle.putString("orgId", enterpriseUser.getOrgId());
                // Request code 10011 is matched in onActivityResult to reload the list.
                gotoActivityForResultWithBundle(GroupActivity.class, 10011, bundle);
            }
        });

        pullToRefreshLayout.setOnRefreshListener(this);
        // The adapter starts empty. This activity acts as both its delete listener and its
        // load-more listener.
        adapter = new AttentionAdapter(activity, new ArrayList<AttentionEntity>(), this);
        adapter.setLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
    	recyclerView.setEventListener(new SwipeRecyclerView.SwipeListener() {
            @Override
            public void onSwipeClosed() {
                // When a swipe closes, -1 is passed in place of a position to reset the
                // pending-delete mark.
                adapter.selectDelCheck(-1);
            }
        });
        adapter.setItemListener(new ItemClickListener<AttentionEntity>() {
            @Override
            public void onItemLongClick(BaseViewHolder vh, AttentionEntity data, int position) {

            }

            @Override
            public void onItemClick(BaseViewHolder vh, AttentionEntity data, int position) {
                // A ticked row is unticked freely, but a new tick is refused once 10 are selected.
                // The flag is flipped only after the list has changed.
                if(data.isCheck()){//已经添加选中
                    attentionList.remove(data);
                }else{
                    if (attentionList.size() >= 10) {
                        showToast("最多只能同时监控10辆车");
                        return;
                    }
                    attentionList.add(data);
                }
                data.setCheck(!data.isCheck());
                adapter.notifyDataSetChanged();
            }
        });
        btnConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (attentionList == null || attentionList.size() == 0) {
                    showToast("请选择车辆");
                    return;
                }
                // The limit is checked again at submit time, after the empty check.
                if (attentionList.size() > 10) {
                    showToast("最多只能同时监控10辆车");
                    return;
                }
                List<String> vehicleIds = new ArrayList<>();
                // Ids are collected in tap order. Iterating the copy-on-write list reads a
                // snapshot.
                for(AttentionEntity bean :attentionList){
                    vehicleIds.add(bean.getVehicleId());
                }
                presenter.addVehicles(activity, getCurrentUserId(), vehicleIds);
            }
        });
    }

    @Override
    public void refresh() {
        // Both counters are reset, so showAttentionList treats the reply as page zero.
        nextPage = currentPage = 0;
        presenter.loadAttentions(this, getCurrentUserId(),currentPage,pageSize,false);
    }

    @Override
    public void clearAttentionList() {//提交关注车辆列表成功后 需要该页面关闭
        Intent data2 = new Intent();
        // The cast holds because CopyOnWriteArrayList implements Serializable. The selection is
        // returned with result code 10001.
        data2.putExtra("dataKey", (Serializable) attentionList);
        setResult(10001, data2);
        finish();
    }

    @Override
    public void onResult(int code, int reason, String message) {
        // With code 0, a load-more shows the failed footer. A page-zero load stops the spinner and
        // shows the failure text only if no rows are present.
        if (code == 0) {
            if (currentPage > 0) {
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
    public void onVisibilityChanged(boolean isVisibleToUser) {
        // The load is skipped only when the page is unchanged and the view is hidden. Otherwise
        // currentPage moves to nextPage and that page is requested.
        if (currentPage == nextPage && !isVisibleToUser) {
            return;
        }
        currentPage = nextPage;
        presenter.loadAttentions(this, getCurrentUserId(),currentPage, pageSize,false);
    }

    @Override
    public void onPresenterReady() {
        // The first load passes true as its last argument, while every other load passes false.
        presenter.loadAttentions(this, getCurrentUserId(),currentPage,pageSize,true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data intent causes no reload, even for request 10011.
        if (data == null) return;
        if (requestCode == 10011) {//从组织列表页返回后重新加载
            nextPage = currentPage = 0;
            onPresenterReady();
        }
    }
}
