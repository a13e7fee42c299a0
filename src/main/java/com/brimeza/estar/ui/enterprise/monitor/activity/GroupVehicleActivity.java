/*
 * Shows a paged list of the vehicles under one organisation, given by the orgPath and orgId
 * extras, and acts on a tapped vehicle according to the dataTypeKey extra. initView reads the
 * extras and derives queryType, and initData wires the adapter and pull-to-refresh. The presenter
 * is asked for pages through loadVehicles and answers via showGroupVehicleList or onResult,
 * sharing the requestedPage and nextPage counters with onVisibilityChanged. A tap either adds
 * vehicles or a group through the presenter, sends a track request over the websocket and waits
 * for the matching event, or returns the vehicle to the caller with result code 10006.
 */
package com.brimeza.estar.ui.enterprise.monitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.GroupVehicleEntity;
import com.brimeza.estar.websocket.WebSocketEvent;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.widget.dialog.LoadingDialog;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;

import app.estar.monitor.view.GroupVehicleListView;
import app.estar.monitor.adapter.GroupVehicleAdapter;
import app.enterprise.GroupVehiclePresenter;
import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.ItemClickListener;
import app.estar.base.listener.Refreshable;
import app.estar.base.listener.VisibilityListener;
import app.estar.websocket.WebSocketManager;
import app.util.LogUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 机构下的车辆列表
 */
public class GroupVehicleActivity extends BaseMvpActivity<GroupVehiclePresenter> implements GroupVehicleListView, Refreshable, VisibilityListener {

    @BindView(R.id.refreshLayout_group_vehicle)
    public PullToRefreshLayout pullToRefreshLayout;

    @BindView(R.id.recyclerView_group_vehicle)
    public RecyclerView recyclerView;

    @BindView(R.id.tv_loadState_group_vehicle)
    public TextView tvLoadState;

    /**
     * Set from dataTypeKey; it picks the tap behaviour in onItemClick and, through initView, the
     * queryType sent with every load. It stays 0 when the activity starts without extras.
     */
    public int dataType;
    public String title;
    public String orgPath;
    public String orgId;
    /**
     * Set only by a dataType 2 tap; onSubscribeEvent drops every event while it is empty.
     */
    public String plateNumber;

    public GroupVehicleAdapter vehicleAdapter;

    /**
     * Last tapped vehicle, saved before any branch runs so clearGroupVehicles and showEmpty can
     * hand it back; null until the first tap.
     */
    public GroupVehicleEntity selectedEntity;

    /**
     * Also the last-page threshold: a response shorter than this ends paging.
     */
    public int pageSize = 15;      //每一页的大小
    public int requestedPage = 0;  //当前正在请求的页
    /**
     * requestedPage is set to nextPage when a page is asked for, and nextPage only advances after
     * a full page arrives, so the two differ while a further page is due but not yet requested.
     */
    public int nextPage = 0;       //下一次请求的页数

    /**
     * Derived from dataType in initView and passed unchanged to every loadVehicles call.
     */
    public int queryType = 0;      //查询类型

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_vehicle;
    }

    @Override
    public void initView() {
        // Without extras every field keeps its default: dataType and queryType 0, title and the
        // org ids null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            dataType = bundle.getInt("dataTypeKey");
            title = bundle.getString("titleKey");
            orgPath = bundle.getString("orgPath");
            orgId = bundle.getString("orgId");

            LogUtils.logError(title + " 的dataType:" + dataType);

            // For example, dataType 5 gives queryType 1, 12 gives 2, and 0, 1, 6 or any other
            // value gives 0.
            if (dataType == 2 || dataType == 3 || dataType == 4 || dataType == 5 || dataType == 7 || dataType == 8 || dataType == 10) {
                queryType = 1;
            } else if (dataType == 12) {
                queryType = 2;
            } else {
                queryType = 0;
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle(title);
        pullToRefreshLayout.setOnRefreshListener(this);

        vehicleAdapter = new GroupVehicleAdapter(activity, new ArrayList<>(), true);
        vehicleAdapter.setLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(vehicleAdapter);
    }

    @Override
    public void initListener() {
        vehicleAdapter.setItemListener(new ItemClickListener<GroupVehicleEntity>() {
            @Override
            public void onItemLongClick(BaseViewHolder holder, GroupVehicleEntity data, int position) {}

            @Override
            public void onItemClick(BaseViewHolder holder, GroupVehicleEntity data, int position) {
                // Taps on rows without an entity are ignored.
                if (data == null) {
                    return;
                }
                selectedEntity = data;
                if (dataType == 0) {
                    // addVehicles takes a list, so the single tapped id is wrapped in one.
                    List<String> vehicleIds = new ArrayList<>();
                    vehicleIds.add(data.getVehicleId());
                    presenter.addVehicles(activity, getCurrentUserId(), vehicleIds);

                } else if (dataType == 1) {
                    presenter.addGroup(activity, getCurrentUserId(), data.getVehicleId());

                } else if (dataType == 2) {             //监控位置刷新
                    // The progress dialog gives up after 30 seconds, and only a failed result
                    // shows the timeout toast; a reply is handled in onSubscribeEvent, which
                    // closes the dialog.
                    loadingDialog = new LoadingDialog.LoadingDialogBuilder(activity)
                            .setTimeoutSeconds(30L)
                            .setProgressText("加载中...")
                            .setResultListener(new LoadingDialog.LoadingResultListener() {
                                @Override
                                public void onResult(boolean isSuccess) {
                                    if (!isSuccess) {
                                        ToastUtils.showToast("连接超时，请稍后重试");
                                    }
                                }
                            })
                            .show();
                    // Stored before sending because onSubscribeEvent needs it to be non-empty and
                    // uses it in the success toast.
                    plateNumber = data.getPlateNumber();
                    // If sendTrack reports failure the dialog is closed at once rather than left
                    // to time out.
                    if (!WebSocketManager.getInstance().sendTrack(plateNumber, data.getSn(), data.getCallLetter(), data.getAttributes())) {
                        dismissLoadingDialog();
                    }

                } else {
                    // Any other dataType returns the tapped vehicle to the caller, tagged with
                    // this screen's title as group name and orgId as group id.
                    Intent intent = new Intent();
                    data.setGroupName(title);
                    data.setGroupId(orgId);
                    intent.putExtra("dataKey", data);
                    setResult(10006, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void refresh() {
        // Both counters go back to 0 so the response is handled as a first page and replaces the
        // list.
        nextPage = 0;
        requestedPage = 0;
        presenter.loadVehicles(this, orgPath, orgId, queryType, 0, pageSize, false);
    }

    @Override
    public void onVisibilityChanged(boolean loadMoreAction) {
        // Requests page nextPage when it has not been requested yet, or again when loadMoreAction
        // is true. Example: after a full first page nextPage is 1 and requestedPage 0, so page 1
        // is requested; if it brings fewer than 15 rows nextPage stays 1 and later calls with
        // loadMoreAction false do nothing.
        if (requestedPage != nextPage || loadMoreAction) {
            requestedPage = nextPage;
            presenter.loadVehicles(this, orgPath, orgId, queryType, nextPage, pageSize, false);
        }
    }

    @Override
    public void onPresenterReady() {
        // Initial load of page requestedPage; unlike refresh it does not reset the counters and
        // passes true as the last argument.
        presenter.loadVehicles(this, orgPath, orgId, queryType, requestedPage, pageSize, true);
    }

    /**
     * EventBus delivers this on the main thread, so the dialog and toasts are touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(WebSocketEvent event) {
        if (event == null || TextUtils.isEmpty(plateNumber)) {
            return;
        }
        // Only message id 21 is handled: it closes the dialog, and result 0 ends the screen with
        // code 10006 and an empty intent, while any other result shows the event's result message.
        if (event.getMsgId() == 21) {
            dismissLoadingDialog();
            if (event.getResult() == 0) {
                showToast(String.format("[%1s]位置点刷新成功！", plateNumber));
                Intent intent = new Intent();
                setResult(10006, intent);
                finish();
            } else {
                showToast(event.getResultMsg());
            }
        }
    }

    /**
     * 展示车辆列表
     */
    @Override
    public void showGroupVehicleList(List<GroupVehicleEntity> vehicleList) {
        try {
            // A null or empty list means no more rows: after a load-more it ends the footer, and
            // on a first page it clears the list and shows the empty text.
            if (vehicleList == null || vehicleList.size() == 0) {
                if (requestedPage > 0) {
                    vehicleAdapter.showLoadEnd();
                } else {
                    pullToRefreshLayout.finishRefresh();
                    vehicleAdapter.clear();
                    tvLoadState.setText(R.string.load_null);
                    tvLoadState.setVisibility(View.VISIBLE);
                }
                return;
            }

            // requestedPage above 0 marks a load-more response, which is appended instead of
            // replacing the list.
            if (requestedPage > 0) {
                vehicleAdapter.addAll(vehicleList);
                // With pageSize 15, a page of 15 rows advances nextPage so the next visibility
                // callback fetches another page, while 9 rows show the end footer and stop paging.
                if (vehicleList.size() < pageSize) {
                    vehicleAdapter.showLoadEnd();
                } else {
                    nextPage++;
                }

            } else {
                // First page or refresh: the refresh spinner stops and all rows are replaced.
                pullToRefreshLayout.finishRefresh();
                tvLoadState.setVisibility(View.GONE);
                vehicleAdapter.setData(vehicleList);
                if (vehicleList.size() < pageSize) {
                    // A short first page has no further pages, so no footer is shown.
                    vehicleAdapter.clearExtraViews();
                } else {
                    // A full first page shows the loading footer and makes page 1 the next one
                    // due.
                    vehicleAdapter.showLoading();
                    nextPage++;
                }
            }
        } catch (Exception e) {
            // A failure while updating the list is only logged; finishing the refresh keeps the
            // spinner from staying on.
            LogUtils.logError("数据处理出错: " + e);
            pullToRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void clearGroupVehicles() {
        // Returns the last tapped vehicle to the caller with code 10006 and closes the screen;
        // showEmpty does the same.
        Intent intent = new Intent();
        intent.putExtra("dataKey", selectedEntity);
        setResult(10006, intent);
        finish();
    }

    @Override
    public void showEmpty() {
        Intent intent = new Intent();
        intent.putExtra("dataKey", selectedEntity);
        setResult(10006, intent);
        finish();
    }

    @Override
    public void onResult(int code, int msgType, String msg) {
        // Codes other than 0 are ignored here.
        if (code == 0) {    //获取数据失败
            // A failed load-more only puts the footer in its failed state and leaves nextPage
            // unchanged, so the same page can be requested again.
            if (requestedPage > 0) {
                vehicleAdapter.showLoadFailed();
            } else {
                pullToRefreshLayout.finishRefresh();
                // After a failed first page or refresh the rows already shown stay; the failure
                // text appears only when the list is empty.
                if (vehicleAdapter.getTotalCount() == 0) {
                    tvLoadState.setText(R.string.load_failed_refresh);
                    tvLoadState.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
