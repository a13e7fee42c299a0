/*
 * Lists saved address items for in-car sync, loaded through AddressPresenter.loadAddressList.
 * Pull-to-refresh repeats the same load. Tapping an item records its position and opens
 * MapSearchActivity for a result. The chosen PoiItem then overwrites that item's location fields
 * and is sent to presenter.saveAddress. showSynchronizedItems and onResult receive the load
 * outcome, stop the refresh indicator and switch the empty or failed message.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.amap.api.services.core.PoiItem;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.SynchronizeEntity;
import com.brimeza.estar.ui.personal.map.activity.MapSearchActivity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

import app.mall.order.SyncView;
import app.mall.presenter.AddressPresenter;
import app.personal.adapter2.SynchronizeAdapter;
import app.estar.base.listener.Refreshable;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 车机同步
 */
public class SynchronizeActivity extends BaseMvpActivity<AddressPresenter> implements SyncView, Refreshable, SynchronizeAdapter.SynchronizeListener {

    @BindView(R.id.pullToRefreshLayout)
    public PullToRefreshLayout pullToRefreshLayout;

    @BindView(R.id.pullableRecyclerView)
    public PullableRecyclerView recyclerView;

    @BindView(R.id.tv_loadState_recyclerView)
    public TextView tvLoadState;

    public SynchronizeAdapter adapter;

    /**
     * This links a tap to its later result. It is written in onItemClick and read in
     * onActivityResult, and stays 0 until an item is tapped.
     */
    public int selectedPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_synchronize;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onItemClick(SynchronizeEntity item, int position) {
        selectedPosition = position;

        // Request code 10011 must match the check in onActivityResult, or the picked place is
        // ignored.
        gotoActivityForResultWithExtra(MapSearchActivity.class, 10011, "dataTypeKey", 1);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("车机同步");

        // A pull gesture calls refresh(), which reloads through onPresenterReady().
        pullToRefreshLayout.setOnRefreshListener(this);

        // The list starts empty and is filled by showSynchronizedItems.
        adapter = new SynchronizeAdapter(activity, new ArrayList<>(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefreshComplete() {
        adapter.notifyDataSetChanged();
    }

    /**
     * The failure text is shown only when the adapter holds no items, so items from an earlier
     * load stay visible after a failed reload.
     */
    @Override
    public void onResult(int total, int pageSize, String error) {
        pullToRefreshLayout.finishRefresh();
        if (adapter.getTotalCount() == 0) {
            tvLoadState.setText(R.string.load_failed_refresh);
            tvLoadState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPresenterReady() {
        // This is the single load entry point, used both on the first load and by refresh().
        presenter.loadAddressList(this, getCurrentUserId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that carries no Intent is ignored, whatever its resultCode.
        if (data == null) {
            return;
        }

        // result of the map search started from an item click
        if (requestCode == 10011) {
            PoiItem poiItem = data.getParcelableExtra("dataKey");
            // The save call needs latitude and longitude, so a place without a point changes
            // nothing.
            if (poiItem == null || poiItem.getLatLonPoint() == null) {
                return;
            }

            if (adapter != null) {
                // The tapped entity is updated in place. Its own addrName is kept and sent along
                // with the new place fields. The county comes from the AMap district name
                // (getAdName), and the detail comes from the snippet.
                SynchronizeEntity item = (SynchronizeEntity) adapter.getItem(selectedPosition);
                item.setAddress(poiItem.getTitle());
                item.setProvince(poiItem.getProvinceName());
                item.setCity(poiItem.getCityName());
                item.setCounty(poiItem.getAdName());
                item.setDetail(poiItem.getSnippet());

                presenter.saveAddress(getCurrentUserId(), item.getAddrName(),
                        poiItem.getTitle(), poiItem.getProvinceName(),
                        poiItem.getCityName(), poiItem.getAdName(),
                        poiItem.getSnippet(), poiItem.getLatLonPoint().getLatitude(),
                        poiItem.getLatLonPoint().getLongitude());
            }
        }
    }

    @Override
    public void refresh() {
        onPresenterReady();
    }

    @Override
    public void showSynchronizedItems(List<SynchronizeEntity> list) {
        // Any exception while applying the list is logged, and the refresh indicator is still
        // stopped so it does not keep spinning.
        try {
            pullToRefreshLayout.finishRefresh();
            adapter.setData(list);
            // An empty or null list shows the "no data" text. Otherwise the status text is hidden.
            if (list == null || list.size() == 0) {
                tvLoadState.setText(R.string.load_null);
                tvLoadState.setVisibility(View.VISIBLE);
            } else {
                tvLoadState.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtils.logError("数据处理出异常： " + e);
            pullToRefreshLayout.finishRefresh();
        }
    }
}
