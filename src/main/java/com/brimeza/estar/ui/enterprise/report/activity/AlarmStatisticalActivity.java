/*
 * Shows a paged list of alarm statistics that the user can refresh, page through, select and copy.
 * Filter values come from the launching intent in initView, and the presenter is first queried in
 * onPresenterReady. Results come back through showAlarmStatistics, which replaces or appends rows
 * depending on pageIndex, and failures come back through onResult. currentPage and pageIndex
 * together decide whether the next query loads another page or re-requests the current one. Edit
 * mode shows the bottom bar, where taps and select-all fill checkedEntities and the copy button
 * turns those rows into clipboard text.
 */
package com.brimeza.estar.ui.enterprise.report.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.AlarmStatisticalEntity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

import app.view.report.AlarmStatisticsView;
import app.enterprise.report.presenter.AlarmStatisticalPresenter;
import enterprise.alarm.adapter.AlarmStatisticalAdapter;
import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.ItemClickListener;
import app.estar.base.listener.Refreshable;
import app.estar.base.listener.VisibilityListener;
import app.util.CommonUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 警情统计
 */
public class AlarmStatisticalActivity extends BaseMvpActivity<AlarmStatisticalPresenter>
        implements AlarmStatisticsView, Refreshable, VisibilityListener {

    @BindView(R.id.refreshLayout_smart_car)
    public PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.recyclerView_smart_car)
    public PullableRecyclerView recyclerView;
    @BindView(R.id.tv_loadState_smart_car)
    public TextView tvLoadState;
    @BindView(R.id.tv_quantity_smart_car)
    public TextView tvQuantity;
    @BindView(R.id.rl_edit_smart_car)
    public RelativeLayout rlEdit;
    @BindView(R.id.tv_all_smart_car)
    public TextView tvAll;
    @BindView(R.id.tv_copy_smart_car)
    public TextView tvCopy;

    public AlarmStatisticalAdapter adapter;
    public String organizationId, groupId, vehiclePlate, alarmType;
    /**
     * After a full page arrives, currentPage holds the number of the next page to request;
     * pageIndex is the page most recently asked for, and a value above 1 makes responses append
     * instead of replace.
     */
    public int currentPage, pageSize = 10, pageIndex = 1;
    /**
     * Holds the rows the user has ticked in edit mode, in tap order, which is also the order they
     * are copied in.
     */
    public List<AlarmStatisticalEntity> checkedEntities = new CopyOnWriteArrayList<>();
    public boolean editMode = false, allChecked = false;//默认未进入编辑模式，未全选

    @Override
    public int getLayoutId() {
        return R.layout.activity_smart_car;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, all four filters stay null and are passed to the presenter as null.
        if (bundle != null) {
            organizationId = bundle.getString("organizationIdKey");
            groupId = bundle.getString("groupIdKey");
            vehiclePlate = bundle.getString("vehiclePlateKey");
            alarmType = bundle.getString("alarmType");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBarWithRightText(true, "警情统计", "编辑", new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                setEditMode(!editMode);
            }
        });
        pullToRefreshLayout.setOnRefreshListener(this);
        adapter = new AlarmStatisticalAdapter(activity, new ArrayList<>());
        adapter.setLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    //切换编辑模式
    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
        rightTitle.setText(editMode ? "完成" : "编辑");
        checkedEntities.clear();
        if (adapter != null) adapter.selectPosition(-1);
        rlEdit.setVisibility(editMode ? View.VISIBLE : View.GONE);
        if (editMode) {
            // With the selection just cleared this is true only for an empty list; with 10 rows, 0
            // != 10 gives false and the label reads "全选".
            allChecked = checkedEntities.size() == adapter.getTotalCount();
            tvAll.setText(allChecked ? "取消全选" : "全选");
            tvCopy.setEnabled(checkedEntities.size() != 0);
            tvCopy.setTextColor(ResourceUtils.getColor(activity, checkedEntities.size() == 0 ? R.color.black_nor_bg : R.color.text_gray));
        }
    }

    //查询
    @Override
    public void showAlarmStatistics(BasePageEntity<AlarmStatisticalEntity> entity) {
        try {
            // A null entity, null records or zero records all count as no data.
            if (null == entity || null == entity.getRecords() || entity.getRecords().size() == 0) {
                // An empty later page just ends the list; an empty first page clears the rows and
                // hides the edit button, since there is nothing to select.
                if (pageIndex > 1) {
                    adapter.showLoadEnd();
                } else {
                    pullToRefreshLayout.finishRefresh();
                    adapter.clear();
                    tvLoadState.setText(R.string.load_null);
                    tvLoadState.setVisibility(View.VISIBLE);
                    rightTitle.setVisibility(View.GONE);
                    tvQuantity.setText(String.format("共%1s条消息", 0));
                }
                return;
            }
            currentPage = entity.getCurrent();
            List<AlarmStatisticalEntity> records = entity.getRecords();
            if (pageIndex > 1) {
                adapter.addAll(records);
                // A short page is taken as the last one; for example, with pageSize 10, a page 2
                // of 4 rows shows the end footer and leaves currentPage at 2.
                if (records.size() < pageSize) {
                    adapter.showLoadEnd();
                } else {
                    ++currentPage;
                }
            } else {
                pullToRefreshLayout.finishRefresh();
                tvLoadState.setVisibility(View.GONE);
                rightTitle.setVisibility(View.VISIBLE);
                tvQuantity.setText(String.format("共%1s条消息", entity.getTotal()));
                adapter.setData(records);
                // For example, a first page of 10 rows with pageSize 10 shows the loading footer
                // and moves currentPage from 1 to 2; a page of 7 rows shows no footer.
                if (records.size() < pageSize) {
                    adapter.clearExtraViews();
                } else {
                    adapter.showLoading();
                    ++currentPage;
                }
            }
            //每次刷新或加载更多，都退出编辑模式
            setEditMode(false);
        } catch (Exception e) {
            LogUtils.logError("数据处理出错: " + e);
            pullToRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void initListener() {
        adapter.setItemListener(new ItemClickListener<AlarmStatisticalEntity>() {
            @Override
            public void onItemLongClick(BaseViewHolder holder, AlarmStatisticalEntity data, int position) {

            }

            @Override
            public void onItemClick(BaseViewHolder viewHolder, AlarmStatisticalEntity data, int position) {
                // Selection by tap works only in edit mode; outside it the tap does nothing.
                if (!editMode) return;
                data.setCheck(!data.isCheck());
                if (data.isCheck()) {
                    checkedEntities.add(data);
                } else {
                    checkedEntities.remove(data);
                }
                adapter.notifyDataChanged();
                allChecked = checkedEntities.size() == adapter.getTotalCount();
                tvAll.setText(allChecked ? "取消全选" : "全选");
                tvCopy.setEnabled(checkedEntities.size() != 0);
                tvCopy.setTextColor(ResourceUtils.getColor(activity, checkedEntities.size() == 0 ? R.color.black_nor_bg : R.color.text_gray));
            }
        });
        tvAll.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                toggleSelectAll();
            }
        });
        tvCopy.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (null == checkedEntities || checkedEntities.size() == 0) {
                    showToast("请选择要复制的内容");
                } else {
                    // Each row becomes an eight-line block ending in a blank line, with "--" for
                    // any empty field; the handling-opinion line is always "--".
                    String content = "";
                    for (int i = 0; i < checkedEntities.size(); i++) {
                        AlarmStatisticalEntity entity = checkedEntities.get(i);
                        if (null == entity) continue;
                        content += "车牌号:" + (TextUtils.isEmpty(entity.getPlateNumber()) ? "--" : entity.getPlateNumber()) + "\n";
                        content += "所属机构:" + (TextUtils.isEmpty(entity.getOrganizationName()) ? "--" : entity.getOrganizationName()) + "\n";
                        content += "警情类型:" + (TextUtils.isEmpty(entity.getVehiclestates()) ? "--" : entity.getVehiclestates()) + "\n";
                        content += "车辆位置:" + (TextUtils.isEmpty(entity.getPosition()) ? "--" : entity.getPosition()) + "\n";
                        content += "警情接收时间:" + (TextUtils.isEmpty(entity.getGpsTime()) ? "--" : entity.getGpsTime()) + "\n";
                        content += "是否处理:" + (TextUtils.isEmpty(entity.getType()) ? "--" : entity.getType()) + "\n";
                        content += "未处理时长(h):" + (TextUtils.isEmpty(entity.getDealTime()) ? "--" : entity.getDealTime()) + "\n";
                        content += "处理意见:" + "--" + "\n\n";
                    }
                    if (!TextUtils.isEmpty(content)) {
                        // Dropping the final character turns the trailing blank line after the
                        // last block into a single line break.
                        content = content.substring(0, content.length() - 1);//去掉最后一个换行符
                        LogUtils.logError("复制内容content: " + content);
                        // The success toast appears only when copyToClipboard returns true.
                        if (CommonUtils.copyToClipboard(activity, content)) showToast("复制成功");
                    }
                }
            }
        });
    }

    //全选/取消全选
    public final void toggleSelectAll() {
        allChecked = !allChecked;
        checkedEntities.clear();
        for (AlarmStatisticalEntity temp : adapter.getData()) {
            temp.setCheck(allChecked);
            if (allChecked) checkedEntities.add(temp);
        }
        adapter.notifyDataChanged();
        tvAll.setText(allChecked ? "取消全选" : "全选");
        tvCopy.setEnabled(allChecked);
        tvCopy.setTextColor(ResourceUtils.getColor(activity, allChecked ? R.color.text_gray : R.color.black_nor_bg));
    }

    @Override
    public void onPresenterReady() {
        // The first query uses pageIndex, which is 1 here, with true as the last argument where
        // later queries pass false.
        presenter.queryAlarmStatistics(activity, organizationId, groupId, vehiclePlate, alarmType, pageIndex, pageSize, true);
    }

    @Override
    public void onResult(int resType, int requestCode, String message) {
        // resType 0 is handled as a failed request; other values are ignored here.
        if (resType == 0) {
            if (pageIndex > 1) {
                adapter.showLoadFailed();
            } else {
                pullToRefreshLayout.finishRefresh();
                // The failure text is shown only when no rows are on screen, so a failed refresh
                // keeps an already loaded list.
                if (adapter.getTotalCount() == 0) {
                    tvLoadState.setText(R.string.load_failed_refresh);
                    tvLoadState.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void refresh() {
        // Resetting pageIndex to 1 makes the coming response replace the list instead of appending
        // to it.
        pageIndex = 1;
        presenter.queryAlarmStatistics(activity, organizationId, groupId, vehiclePlate, alarmType, 1, pageSize, false);
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        // When nothing new is pending and the view is not visible, no request is made; otherwise
        // the page held in currentPage is asked for, for example page 2 after a full first page,
        // and pageIndex is set to it so the result is appended.
        if (pageIndex == currentPage && !isVisibleToUser) return;
        pageIndex = currentPage;
        presenter.queryAlarmStatistics(activity, organizationId, groupId, vehiclePlate, alarmType, currentPage, pageSize, false);
    }
}
