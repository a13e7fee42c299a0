/*
 * Shows a selectable list whose mode and data source come from the dataTypeKey extra. For type 0
 * (alarm types) taps toggle checks, and the title-bar confirm button returns the ids of the
 * checked items as a list under dataKey with result code 10001. For any other type the first tap
 * returns the tapped entity under the same key and code and closes the screen. onPresenterReady
 * picks the presenter call for the type, and the presenter supplies rows through
 * showSelectOptions.
 */
package com.brimeza.estar.ui.enterprise.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.entity.SelectEntity;

import app.presenter.enterprise.AlarmTypePresenter;
import app.view.home.SelectView;
import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.ItemClickListener;
import app.ui.vehicle.adapter.SelectAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 选择列表，dataType 为 0 时为告警类型多选
 */
public class SelectActivity extends BaseMvpActivity<AlarmTypePresenter> implements SelectView {
    @BindView(R.id.recyclerView_select)
    public RecyclerView recyclerView;

    /**
     * Optional extra, -1 when absent; only the time-option load uses it.
     */
    public int selectKey;
    /**
     * Defaults to 0, alarm multi-select, when the extras or the key are missing.
     */
    public int dataType;
    public String title;
    public List<String> selectedIds;
    /**
     * Entities currently checked in multi-select mode; the confirm button builds its returned id
     * list from it.
     */
    public List<SelectEntity> selectedEntities = new CopyOnWriteArrayList<>();
    public SelectAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select;
    }

    @Override
    public void initListener() {
        // Dereferences the adapter built in initData, so it relies on initData running first.
        adapter.setItemListener(new ItemClickListener<SelectEntity>() {

            @Override
            public void onItemLongClick(BaseViewHolder holder, SelectEntity data, int position) {

            }

            @Override
            public void onItemClick(BaseViewHolder holder, SelectEntity data, int position) {
                if (dataType == 0) {
                    // Adds the entity when the tap checks it and removes it when the tap unchecks
                    // it, so the list matches the checked rows.
                    data.setCheck(!data.isCheck());
                    if (data.isCheck()){
                        selectedEntities.add(data);
                    }else {
                        selectedEntities.remove(data);
                    }
                    adapter.notifyDataChanged();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("dataKey", data);
                    setResult(10001, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("titleKey");
            dataType = bundle.getInt("dataTypeKey");
            selectKey = bundle.getInt("selectKey", -1);
            if (dataType == 0){
                // Incoming alarm-type ids are read only in multi-select mode and are handed to the
                // presenter in onPresenterReady.
                selectedIds = (List<String>) bundle.getSerializable("dataKey");
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBarWithRightText(true, title, dataType == 0 ? "确认" : "", new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Confirming with nothing checked shows a toast and keeps the screen open.
                if (selectedEntities != null && selectedEntities.size() != 0) {
                    selectedIds = new ArrayList<>();
                    for (SelectEntity entity : selectedEntities) {
                        selectedIds.add(entity.getId());
                    }
                    Intent intent = new Intent();
                    intent.putExtra("dataKey", (Serializable) selectedIds);
                    setResult(10001, intent);
                    finish();
                } else {
                    showToast("请选择告警类型");
                }
            }
        });

        adapter = new SelectAdapter(activity, new ArrayList<SelectEntity>());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onPresenterReady() {
        if (dataType == 0) {
            // Passes the incoming ids and the list that holds checked entities.
            presenter.checkAlarmTypes(selectedIds, selectedEntities);
        } else if (dataType == 1) {
            presenter.loadSelectEntities(activity);
        } else if (dataType == 4) {
            presenter.loadAlarmTypes(activity);
        } else {
            // Every type other than 0, 1 and 4 loads time options, passing the type and selectKey.
            presenter.loadTimeOptions(dataType, selectKey);
        }
    }

    @Override
    public void onResult(int taskID, int requestCode, String message) {

    }

    @Override
    public void showSelectOptions(List<SelectEntity> options) {
        adapter.setData(options);
    }
}
