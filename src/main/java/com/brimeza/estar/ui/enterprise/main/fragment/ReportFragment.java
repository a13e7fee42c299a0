/*
 * Shows report types as a three-column grid and opens a settings screen for the one the user taps.
 * loadData asks ReportListPresenter for the current user's types, and showReports is the view
 * callback that receives the list and hands it to the adapter. initView must run before
 * initListener and showReports, since both use the adapter it creates.
 */
package com.brimeza.estar.ui.enterprise.main.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.ReportEntity;
import com.brimeza.estar.ui.enterprise.report.activity.OfflineSettingActivity;
import com.brimeza.estar.ui.enterprise.report.activity.SmartCarSettingActivity;

import app.view.report.ReportView;
import app.estar.base.adapter.SpaceItemDecoration;
import app.estar.base.adapter.BaseViewHolder;
import app.fragment.BasePresenterFragment;
import app.estar.base.listener.ItemClickListener;
import app.enterprise.report.presenter.ReportListPresenter;
import enterprise.alarm.adapter.ReportAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReportFragment extends BasePresenterFragment<ReportListPresenter> implements ReportView {
    @BindView(R.id.recyclerView_report)
    public RecyclerView recyclerView;

    public ReportAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_report;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        adapter = new ReportAdapter(activity, new ArrayList<>());
        // The layout manager and the SpaceItemDecoration below are both given 3, so a change to
        // the column count touches both lines.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(3, 30, 30, true));
    }

    @Override
    public void showReports(List<ReportEntity> reportList) {
        adapter.setData(reportList);
    }

    @Override
    public void loadData() {
        // Passes the host activity and the current user id to the presenter, which must already
        // exist when this runs.
        presenter.loadReportTypes(activity, getUserId());
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResult(int requestCode, int resultCode, String message) {

    }

    @Override
    public void initListener() {
        adapter.setItemListener(new ItemClickListener<ReportEntity>() {
            @Override
            public void onItemLongClick(BaseViewHolder holder, ReportEntity data, int position) {

            }

            @Override
            public void onItemClick(BaseViewHolder holder, ReportEntity data, int position) {
                // Type 6 opens OfflineSettingActivity with no extras. Every other type opens
                // SmartCarSettingActivity with the item's content under dataKey and its id under
                // dataTypeKey, so an item with id 3 arrives there with dataTypeKey 3.
                if (data.getId() == 6) {//离线设置页面特殊处理
                    startActivity(OfflineSettingActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("dataKey", data.getContent());
                    bundle.putInt("dataTypeKey", data.getId());
                    startActivityWithBundle(SmartCarSettingActivity.class, bundle);
                }
            }
        });
    }
}
