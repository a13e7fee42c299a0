/*
 * Shows a paged list of driving records filtered by organization, group, plate and time range
 * taken from the launching intent, and lets the user select records in an edit mode and copy them
 * to the clipboard as text. The presenter's queryDriveRecords is called for page 1 when the
 * presenter is ready and on pull-to-refresh, and for later pages from onVisibilityChanged. Results
 * come back through showDrive, or through onResult on failure. pageNum holds the page last
 * requested and currentPage the page to request next; showDrive checks pageNum to decide whether
 * to replace the list or append to it. Every successful load ends in setEditMode(false), which
 * empties the selection.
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
import com.brimeza.estar.entity.enterprise.DriveEntity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

import app.enterprise.report.presenter.DrivePresenter;
import app.view.report.DriveView;
import enterprise.alarm.adapter.DriveAdapter;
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
 * @desc: 行驶记录
 */
public class DriveActivity extends BaseMvpActivity<DrivePresenter> implements DriveView, Refreshable, VisibilityListener {

    /**
     * Filled by DriveActivity_ViewBinding from the layout returned by getLayoutId; each of these
     * views is required there.
     */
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

    /**
     * Query filters read once in initView; they stay null when the intent has no extras and are
     * passed unchanged to every queryDriveRecords call.
     */
    public String organizationId;
    public String groupId;
    public String vehiclePlate;
    public String startTime;
    public String endTime;

    public DriveAdapter adapter;
    /**
     * Also the end-of-data test: a page with fewer than 10 rows is treated as the last one.
     */
    public int pageSize = 10;
    /**
     * Page of the most recent request; showDrive and onResult treat 1 as the first page and
     * anything larger as a later page.
     */
    public int pageNum = 1;
    /**
     * Next page to request: after a full page it is the server's current page plus one, after a
     * short page it stays at the server's page, e.g. server page 2 with 10 rows gives 3, with 4
     * rows gives 2.
     */
    public int currentPage;
    /**
     * Selected records in tap order; the copied text follows this order.
     */
    public List<DriveEntity> selectedEntities = new CopyOnWriteArrayList<>();

    /**
     * editMode gates item taps; allSelected drives the select-all label and is flipped by
     * toggleSelectAll.
     */
    public boolean editMode = false;
    public boolean allSelected = false;

    /**
     * 读取页面参数
     */
    @Override
    public void initView() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            organizationId = bundle.getString("organizationIdKey");
            groupId = bundle.getString("groupIdKey");
            vehiclePlate = bundle.getString("vehiclePlateKey");
            startTime = bundle.getString("startTimeKey");
            endTime = bundle.getString("endTimeKey");
        }
    }

    /**
     * 初始化标题栏和列表
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // The right title text toggles edit mode, and setEditMode relabels it between 编辑 and 完成.
        setTitleBarWithRightText(true, "行驶记录", "编辑", new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                setEditMode(!editMode);
            }
        });
        pullToRefreshLayout.setOnRefreshListener(this);
        adapter = new DriveAdapter(activity, new ArrayList<DriveEntity>());
        // The activity is registered as the load-more listener, so the adapter can ask it for the
        // next page.
        adapter.setLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 设置监听器
     */
    @Override
    public void initListener() {
        adapter.setItemListener(new ItemClickListener<DriveEntity>() {
            @Override
            public void onItemLongClick(BaseViewHolder holder, DriveEntity entity, int pos) {

            }

            @Override
            public void onItemClick(BaseViewHolder holder, DriveEntity entity, int pos) {
                // A tap toggles selection only in edit mode. Outside it, a tap does
                // nothing.
                if (!editMode) return;
                // The check flag and selectedEntities are updated together so they stay in step;
                // comparing the selection size with adapter.getTotalCount sets the label, e.g. 10
                // rows with 10 selected shows 取消全选.
                entity.setCheck(!entity.isCheck());
                if (entity.isCheck()) {
                    selectedEntities.add(entity);
                } else {
                    selectedEntities.remove(entity);
                }
                adapter.notifyDataSetChanged();
                allSelected = selectedEntities.size() == adapter.getTotalCount();
                tvAll.setText(allSelected ? "取消全选" : "全选");
                // Copy is enabled only with a non-empty selection; the colour switches to
                // text_gray when something is selected, black_nor_bg otherwise.
                tvCopy.setEnabled(selectedEntities.size() != 0);
                tvCopy.setTextColor(ResourceUtils.getColor(activity, selectedEntities.size() == 0 ? R.color.black_nor_bg : R.color.text_gray));
            }
        });

        tvAll.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                toggleSelectAll();
            }
        });
        tvCopy.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (selectedEntities == null || selectedEntities.size() == 0) {
                    showToast("请选择要复制的内容");
                    return;
                }
                String content = "";
                // Each record becomes seven labelled lines plus a blank line; empty or null fields
                // print as "--" and null records are skipped.
                for (DriveEntity driveRecord : selectedEntities) {
                    if (driveRecord == null) continue;
                    content = content + "车牌号:" + (!TextUtils.isEmpty(driveRecord.getPlateNumber()) ? driveRecord.getPlateNumber() : "--")
                            + "\n所属机构:" + (!TextUtils.isEmpty(driveRecord.getOrganizationName()) ? driveRecord.getOrganizationName() : "--")
                            + "\n点火时间:" + (!TextUtils.isEmpty(driveRecord.getBeginStamp()) ? driveRecord.getBeginStamp() : "--")
                            + "\n熄火时间:" + (!TextUtils.isEmpty(driveRecord.getEndStamp()) ? driveRecord.getEndStamp() : "--")
                            + "\n熄火位置:" + (!TextUtils.isEmpty(driveRecord.getEndPosition()) ? driveRecord.getEndPosition() : "--")
                            + "\n油量(L):" + (!TextUtils.isEmpty(driveRecord.getSingleRunOil()) ? driveRecord.getSingleRunOil() : "--")
                            + "\n里程(km):" + (!TextUtils.isEmpty(driveRecord.getSingleRunMile()) ? driveRecord.getSingleRunMile() : "--")
                            + "\n\n";
                }
                // The text ends in two newlines, and the substring drops one of them, so the
                // copied text ends with a single newline.
                if (!TextUtils.isEmpty(content)) {
                    //去掉末尾的一个换行
                    String copyContent = content.substring(0, content.length() - 1);
                    LogUtils.logError("复制内容content: " + copyContent);
                    // The success toast shows only when copyToClipboard returns true.
                    if (CommonUtils.copyToClipboard(activity, copyContent)) {
                        showToast("复制成功");
                    }
                }
            }
        });
    }

    /**
     * 显示行驶记录信息
     */
    @Override
    public void showDrive(BasePageEntity<DriveEntity> entities) {
        // Any exception while applying a page is logged and the refresh indicator is stopped so it
        // does not keep spinning.
        try {
            //判断是否取到数据
            if (entities == null || entities.getRecords() == null || entities.getRecords().size() == 0) {
                // No rows on a later page keeps the existing list and shows the end footer; no
                // rows on the first page clears the list, shows the empty message, hides the edit
                // button and shows a count of 0.
                if (pageNum > 1) { //暂无更多数据
                    adapter.showLoadEnd();
                } else { //首次无数据
                    pullToRefreshLayout.finishRefresh();
                    adapter.clear();
                    tvLoadState.setText(R.string.load_null);//没有找到数据
                    tvLoadState.setVisibility(View.VISIBLE);
                    rightTitle.setVisibility(View.GONE);
                    tvQuantity.setText(String.format("共%1s条消息", 0));
                }
                return;
            }

            currentPage = entities.getCurrent(); //当前页

            List<DriveEntity> list = entities.getRecords();
            // A later page is appended; a short page marks the end, and a full page advances
            // currentPage so the next load-more fetches the following page.
            if (pageNum > 1) { //非首页
                adapter.addAll(list);
                if (list.size() < pageSize) {
                    adapter.showLoadEnd();
                } else {
                    currentPage++; //为当前页 下个请求的页数
                }
            } else { //首页
                // The first page replaces the list and shows the server total; a short page
                // removes the footer, a full one shows the loading footer.
                pullToRefreshLayout.finishRefresh();
                tvLoadState.setVisibility(View.GONE);
                rightTitle.setVisibility(View.VISIBLE);
                tvQuantity.setText(String.format("共%1s条消息", entities.getTotal()));
                adapter.setData(list);
                if (list.size() < pageSize) {
                    adapter.clearExtraViews();
                } else {
                    adapter.showLoading();
                    currentPage++; //为当前页 下个请求的页数
                }
            }
            // Leaving edit mode after each load clears the selection so it never refers to rows
            // from an earlier load.
            setEditMode(false);
        } catch (Exception e) {
            LogUtils.logError("数据处理出错: " + e);
            pullToRefreshLayout.finishRefresh();
        }
    }

    /**
     * 提示信息
     */
    @Override
    public void onResult(int code, int ex, String msg) {
        // Only code 0 is handled. A later-page failure shows the failed footer; a first-page
        // failure stops the refresh and shows the retry prompt only if no rows are loaded, so a
        // failed refresh keeps old rows visible.
        if (code == 0) {
            if (pageNum > 1) { //非首页
                adapter.showLoadFailed();
            } else { //首页
                pullToRefreshLayout.finishRefresh();
                if (adapter.getTotalCount() == 0) { //首次无数据
                    tvLoadState.setText(R.string.load_failed_refresh);
                    tvLoadState.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 加载下一页，页码未变且未强制时不请求
     */
    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        // Requests currentPage when it differs from the last requested page, or whenever
        // isVisibleToUser is true; after a short page both are equal, so a false call sends
        // nothing.
        if (pageNum != currentPage || isVisibleToUser) {
            pageNum = currentPage;
            presenter.queryDriveRecords(activity, organizationId, groupId, vehiclePlate, startTime, endTime, currentPage, pageSize, false);
        }
    }

    @Override
    public void onPresenterReady() {
        // Initial load of page 1; it passes true as the last argument, where refresh and paging
        // pass false.
        presenter.queryDriveRecords(activity, organizationId, groupId, vehiclePlate, startTime, endTime, pageNum, pageSize, true);
    }

    /**
     * @desc: 下拉刷新
     */
    @Override
    public void refresh() {
        // Resetting pageNum makes showDrive treat the response as the first page; currentPage is
        // then recomputed from that response.
        pageNum = 1;
        presenter.queryDriveRecords(activity, organizationId, groupId, vehiclePlate, startTime, endTime, pageNum, pageSize, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_smart_car;
    }

    /**
     * Always empties selectedEntities, so entering and leaving edit mode both start with nothing
     * selected; in edit mode the select-all label and copy button are then recomputed from that
     * empty selection.
     */
    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
        rightTitle.setText(editMode ? "完成" : "编辑");
        selectedEntities.clear();
        if (adapter != null) {
            adapter.selectPosition(-1);
        }
        rlEdit.setVisibility(editMode ? View.VISIBLE : View.GONE);
        if (editMode) {
            allSelected = selectedEntities.size() == adapter.getTotalCount();
            tvAll.setText(allSelected ? "取消全选" : "全选");
            tvCopy.setEnabled(selectedEntities.size() != 0);
            tvCopy.setTextColor(ResourceUtils.getColor(activity, selectedEntities.size() == 0 ? R.color.black_nor_bg : R.color.text_gray));
        }
    }

    /**
     * Applies the flipped allSelected to every row in adapter.getData(): either all rows are
     * checked and selected or all are unchecked and the selection is emptied; copy is enabled
     * exactly when allSelected is true.
     */
    public final void toggleSelectAll() {
        allSelected = !allSelected;
        selectedEntities.clear();
        for (DriveEntity entity : adapter.getData()) {
            entity.setCheck(allSelected);
            if (allSelected) {
                selectedEntities.add(entity);
            }
        }
        adapter.notifyDataSetChanged();
        tvAll.setText(allSelected ? "取消全选" : "全选");
        tvCopy.setEnabled(allSelected);
        tvCopy.setTextColor(ResourceUtils.getColor(activity, allSelected ? R.color.text_gray : R.color.black_nor_bg));
    }
}
