/*
 * Lists the vehicles the current user monitors, lets the user remove one with a two-step swipe
 * delete, and opens GroupActivity to add more. The presenter loads the list through
 * loadUserMonitor and answers via showMonitorDetail or onResult; a delete goes through
 * sendVehicles and the row is removed in showMonitorDetailCount. A result from the add screen
 * under request code 10011 triggers a full reload, and the screen reports RESULT_OK to its own
 * caller from the start.
 */
package com.brimeza.estar.ui.enterprise.monitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.MonitorEntity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.entity.EnterpriseUserEntity;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.SwipeRecyclerView;

import app.estar.monitor.view.MonitorDetailView;
import app.enterprise.MonitorPresenter;
import app.estar.monitor.adapter.MonitorAdapter;
import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.Refreshable;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 监控车辆列表
 */
public class MonitorActivity extends BaseMvpActivity<MonitorPresenter> implements MonitorDetailView, Refreshable, MonitorAdapter.MonitorListener {

    @BindView(R.id.pullToRefreshLayout)
    public PullToRefreshLayout pullToRefreshLayout;

    @BindView(R.id.swipeRecyclerView)
    public SwipeRecyclerView recyclerView;

    @BindView(R.id.tv_loadState_recyclerView)
    public TextView tvLoadState;

    /**
     * Read once in initView; its org id seeds the add screen, and the add button does nothing
     * while it is null.
     */
    public EnterpriseUserEntity user;

    public MonitorAdapter monitorAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_attention;
    }

    @Override
    public void initView() {
        user = getEnterpriseUser();
        // 返回时监控地图按删除、添加后的监控车辆重新加载（MonitorFragment 的 10011）
        setResult(RESULT_OK, new Intent());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The add button passes extras under the same keys GroupVehicleActivity reads
        // (dataTypeKey, titleKey, orgId), with type 0 and the user's own org, and waits on request
        // code 10011.
        setTitleBarWithRightText(true, "监控车辆", "添加", new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (user == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("dataTypeKey", 0);
                bundle.putString("titleKey", "添加");
                bundle.putBoolean("isSelectVehicle", true);
                bundle.putBoolean("isFirst", true);
                bundle.putInt("childrenType", 0);
                bundle.putString("orgId", user.getOrgId());
                gotoActivityForResultWithBundle(GroupActivity.class, 10011, bundle);
            }
        });
        pullToRefreshLayout.setOnRefreshListener(this);

        monitorAdapter = new MonitorAdapter(activity, new ArrayList<>(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(monitorAdapter);
    }

    @Override
    public void initListener() {
        recyclerView.setEventListener(new SwipeRecyclerView.SwipeListener() {
            @Override
            public void onSwipeClosed() {
                // Closing a swiped row clears the selection, so the next delete tap has to select
                // again.
                monitorAdapter.selectMonitor(-1);
            }
        });
    }

    @Override
    public void refresh() {
        presenter.loadUserMonitor(this, getCurrentUserId(), false);
    }

    /**
     * The first delete tap only selects the row and opens it; a second tap on the now checked row
     * sends the removal.
     */
    @Override
    public void onDelete(MonitorEntity.Monitors monitors, int position) {
        if (!monitors.isCheck()) {  //未选中时先选中
            monitorAdapter.selectMonitor(position);
            recyclerView.openItemDelayed(position);
            return;
        }
        // The presenter takes a list, so the single vehicle id is wrapped, and the row position is
        // passed with it.
        List<String> vehicleIds = new ArrayList<>();
        vehicleIds.add(monitors.getVehicleId());
        presenter.sendVehicles(getCurrentUserId(), vehicleIds, position);
    }

    /**
     * 展示车辆监控详情
     */
    @Override
    public void showMonitorDetail(MonitorEntity response) {
        try {
            pullToRefreshLayout.finishRefresh();
            // The adapter is cleared before the response is checked, so an empty or null response
            // leaves no stale rows; a null monitors list throws and is only logged by the catch.
            monitorAdapter.clear();
            if (response == null || response.getMonitors().size() == 0) {
                tvLoadState.setText(R.string.load_null);
                tvLoadState.setVisibility(View.VISIBLE);
                return;
            }
            monitorAdapter.setData(response.getMonitors());
            // The whole list comes in one response, so no paging footer is shown.
            monitorAdapter.clearExtraViews();
            tvLoadState.setVisibility(View.GONE);
        } catch (Exception e) {
            LogUtils.logError("数据处理出错: " + e);
            pullToRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showMonitorDetailCount(int position) {
        // Removes the row at position; when that was the last one the empty text is shown.
        monitorAdapter.removeItem(position);
        if (monitorAdapter.getTotalCount() == 0) {
            tvLoadState.setText(R.string.load_null);
            tvLoadState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(int code, int msgType, String msg) {
        // A failure keeps the rows already shown and only shows the failure text when nothing is
        // listed; other codes are ignored.
        if (code == 0) {    //获取数据失败
            pullToRefreshLayout.finishRefresh();
            if (monitorAdapter.getTotalCount() == 0) {
                tvLoadState.setText(R.string.load_failed_refresh);
                tvLoadState.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPresenterReady() {
        // Passes true here and false in refresh; onActivityResult also calls this to reload.
        presenter.loadUserMonitor(this, getCurrentUserId(), true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add screen's request code is handled, and a null data intent, as when that
        // screen closes without setting a result, skips the reload.
        if (requestCode == 10011) {
            if (data == null) {
                return;
            }
            onPresenterReady();
        }
    }
}
