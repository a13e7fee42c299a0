/*
 * Shows a paged list of alarms for the signed-in enterprise user's organization, filtered by a
 * per-user cached list of alarm types. The presenter loads a page into showAlarms, which records
 * the total and page number and passes the records to GeocodeService. The records come back as a
 * GeocodeEvent, and onSubscribeEvent puts them into the adapter. pageNo decides whether a response
 * replaces the list (page 1) or is appended (later pages). currentPage holds the next page to
 * request, and onVisibilityChanged uses it to load more. The title-bar icon opens SelectActivity
 * to change the alarm types, and the list reloads from page 1 with the new types.
 */
package com.brimeza.estar.ui.enterprise.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.AlarmEntity;
import com.brimeza.estar.entity.event.GeocodeEvent;
import com.brimeza.estar.service.GeocodeService;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.entity.EnterpriseUserEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

import app.presenter.enterprise.AlarmListPresenter;
import app.view.home.AlarmView;
import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.Refreshable;
import app.estar.base.listener.VisibilityListener;
import app.ui.vehicle.adapter.AlarmAdapter;
import app.util.CacheUtils;
import app.util.LogUtils;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 企业端-告警列表
 */
public class AlarmActivity extends BaseMvpActivity<AlarmListPresenter> implements AlarmView, Refreshable, VisibilityListener {
    @BindView(R.id.pullToRefreshLayout)
    public PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.pullableRecyclerView)
    public PullableRecyclerView recyclerView;
    @BindView(R.id.tv_loadState_recyclerView)
    public TextView tvLoadState;
    @BindView(R.id.tv_quantity_alarm)
    public TextView tvQuantity;

    /**
     * Starts on an empty CopyOnWriteArrayList in initData; showAlarms and onResult read it, so
     * both assume initData has run.
     */
    public AlarmAdapter adapter;

    public EnterpriseUserEntity user;
    public String orgId;

    /**
     * Rows per request; a reply shorter than this is treated as the last page.
     */
    public int pageSize = 10; // 默认分页大小
    /**
     * Page number of the latest request; 1 means the reply replaces the list and drives the
     * refresh and loading UI, and more than 1 means it is appended with footer states.
     */
    public int pageNo = 1; // 初始页数
    /**
     * Next page to fetch: set from the server's current page, then advanced by one when a full
     * page arrives.
     */
    public int currentPage;
    /**
     * Server-side total, kept from showAlarms until the geocoded event arrives to fill the count
     * header.
     */
    public int totalCount;
    public List<String> alarmTypes;

    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm;
    }

    @Override
    public void initListener() {
        
    }

    @Override
    public void initView() {
        user = getEnterpriseUser();
        orgId = user.getOrgId();

        // The key joins a fixed prefix with the user id, the same prefix onActivityResult writes
        // to, so each user keeps their own type selection.
        alarmTypes = (List) CacheUtils.readObject(activity, "alarmTypeKey" + user.getUserId());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBarWithIcon(true,
                "告警详情",
                R.mipmap.enterprise_alarm_setting,
                new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("titleKey", "告警设置");
                        // Data type 0 puts SelectActivity in multi-select mode; the current types
                        // go with it as its starting selection.
                        bundle.putInt("dataTypeKey", 0);
                        bundle.putSerializable("dataKey", (Serializable) alarmTypes);
                        gotoActivityForResultWithBundle(SelectActivity.class, 10011, bundle);
                    }
                });

        pullToRefreshLayout.setOnRefreshListener(this);
        adapter = new AlarmAdapter(activity, new CopyOnWriteArrayList<AlarmEntity>());
        // The activity itself is the adapter's load-more listener.
        adapter.setLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onPresenterReady() {
        showLoading("加载中...");
        // The trailing false is the same in every load call here.
        presenter.loadAlarms(activity, orgId, alarmTypes, pageNo, pageSize, false);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // 请求 currentPage 对应的页；visible 为 true 时即使页码未变也重新请求
        if (pageNo != currentPage || visible) {
            pageNo = currentPage;
            presenter.loadAlarms(activity, orgId, alarmTypes, pageNo, pageSize, false);
        }
    }

    @Override
    public void refresh() {
        pageNo = 1;
        presenter.loadAlarms(activity, orgId, alarmTypes, pageNo, pageSize, false);
    }

    @Override
    public void onResult(int taskId, int requestCode, String message) {
        if (taskId == 0) {
            // Only later pages show a failure footer; a failed first page ends the dialog and
            // pull-refresh and shows a message over the list.
            if (pageNo > 1) {
                adapter.showLoadFailed();
            } else {
                dismissLoadingDialog();
                pullToRefreshLayout.finishRefresh();

                // -1 means no alarm types are set; pull-down is disabled until onActivityResult
                // receives a non-empty selection.
                if (requestCode == -1) {
                    recyclerView.setCanPullDown(false);
                    tvLoadState.setText("未设置告警类型，请点击右上角设置");
                    tvLoadState.setVisibility(View.VISIBLE);
                } else if (adapter.getTotalCount() == 0) {
                    tvLoadState.setText(R.string.load_failed_refresh);
                    tvLoadState.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void showAlarms(BasePageEntity<AlarmEntity> page) {
        try {
            if (page == null || page.getRecords() == null || page.getRecords().size() == 0) {
                // An empty reply past page 1 only marks the end of the list.
                if (pageNo > 1) {
                    adapter.showLoadEnd();
                } else {
                    dismissLoadingDialog();
                    pullToRefreshLayout.finishRefresh();
                    adapter.clear();
                    tvLoadState.setText(R.string.load_null);
                    tvLoadState.setVisibility(View.VISIBLE);
                    tvQuantity.setText(String.format("共%1s条消息", 0));
                }
            } else {
                totalCount = page.getTotal();
                currentPage = page.getCurrent();
                // Records are not shown here; they come back geocoded through onSubscribeEvent,
                // matched by id 0.
                GeocodeService.startGeocode(activity, 0, page.getRecords());
            }
        } catch (Exception e) {
            LogUtils.logError("数据处理出错: " + e);
            pullToRefreshLayout.finishRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(GeocodeEvent event) {
        try {
            List<AlarmEntity> dataList = event.getDataList();
            if (pageNo > 1) {
                adapter.addAll(dataList);
                // Example: with pageSize 10, a page of 7 ends the list, while a page of 10 moves
                // currentPage on so the next visibility change loads more.
                if (dataList.size() < pageSize) {
                    adapter.showLoadEnd();
                } else {
                    currentPage += 1;
                    LogUtils.logError("加载1pageNo:" + pageNo);
                }
            } else {
                dismissLoadingDialog();
                pullToRefreshLayout.finishRefresh();
                tvLoadState.setVisibility(View.GONE);
                tvQuantity.setText(String.format("共%1s条消息", totalCount));
                adapter.setData(dataList);
                if (dataList.size() < pageSize) {
                    adapter.clearExtraViews();
                } else {
                    adapter.showLoading();
                    currentPage += 1;
                    LogUtils.logError("刷新pageNo:" + pageNo);
                }
            }
        } catch (Exception e) {
            LogUtils.logError("数据处理异常：" + e);
            pullToRefreshLayout.finishRefresh();
            dismissLoadingDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null){
            return;
        }
        if (requestCode == 10011) {
            // The list and count are cleared before the selection is checked, so an empty
            // selection leaves an empty list with no reload and no cache write.
            tvQuantity.setText(String.format("共%1s条消息", 0));
            adapter.clear();
            alarmTypes = (List<String>) data.getSerializableExtra("dataKey");
            if (alarmTypes == null || alarmTypes.size() == 0) {
                return;
            }
            CacheUtils.saveObject(activity, "alarmTypeKey" + getCurrentUserId(), alarmTypes);
            recyclerView.setCanPullDown(true);
            pageNo = 1;
            // Reuses the first-load path: a loading dialog, then page 1 with the new types.
            onPresenterReady();
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // Tells the caller, under result code 10002, whether any alarms were listed when the
        // screen closed.
        intent.putExtra("dataKey", adapter != null && adapter.getTotalCount() > 0);
        setResult(10002, intent);
        super.finish();
    }
}
