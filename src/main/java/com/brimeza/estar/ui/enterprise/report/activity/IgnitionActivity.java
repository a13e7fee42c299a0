/*
 * Shows a paged list of vehicles that have gone several days without ignition, and lets the user
 * select rows and copy them as text. The list is filtered by organization, group, plate and day
 * count taken from the launching intent. Queries go through the presenter, and showIgnition or
 * onResult decide from pageNum whether the response replaces the list (page 1) or is appended to
 * it. pageNum is the page last requested and currentPage the next page to ask for, so
 * pull-to-refresh and load-more both work by moving these two counters. Edit mode,
 * selectedEntities, allSelected and each entity's check flag are changed together so the
 * select-all and copy buttons match the rows.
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
import com.brimeza.estar.entity.enterprise.IgnitionEntity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

import app.enterprise.report.presenter.IgnitionPresenter;
import app.view.report.IgnitionView;
import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.ItemClickListener;
import app.estar.base.listener.Refreshable;
import app.estar.base.listener.VisibilityListener;
import app.util.CommonUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;
import enterprise.alarm.adapter.IgnitionAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @描述: 连续未点火数据展示
 */
public class IgnitionActivity extends BaseMvpActivity<IgnitionPresenter> implements IgnitionView, Refreshable, VisibilityListener {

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
     * Filter values from the intent extras; without extras they stay null and are passed to every
     * query as null.
     */
    public String organizationId;
    public String groupId;
    public String vehiclePlate;
    public String days;
    /**
     * Next page to request: set from the server's current page and advanced by one only when a
     * full page came back.
     */
    public int currentPage;
    /**
     * A response with fewer than pageSize records is treated as the last page.
     */
    public int pageSize = 10;
    /**
     * Page of the request in flight; 1 means the response replaces the list, anything larger means
     * it is appended.
     */
    public int pageNum = 1;
    public IgnitionAdapter adapter;
    /**
     * A copy-on-write list, so the copy loop can iterate it without
     * ConcurrentModificationException even if the selection changes meanwhile.
     */
    public List<IgnitionEntity> selectedEntities = new CopyOnWriteArrayList<>();  // 选中的数据列表
    public boolean editMode = false;  // 是否处于编辑模式
    public boolean allSelected = false;  // 是否全选

    @Override
    public void initView() {
        // The keys must match those the launching screen puts into the extras; a missing key
        // yields null.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {

            organizationId = bundle.getString("organizationIdKey");
            groupId = bundle.getString("groupIdKey");
            vehiclePlate = bundle.getString("vehiclePlateKey");
            days = bundle.getString("days");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 显示右侧文本按钮
        setTitleBarWithRightText(true, "连续未点火", "编辑", new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // 在这里处理右侧文本按钮的点击事件
                // 切换编辑模式
                updateEditMode(!editMode);
            }
        });

        pullToRefreshLayout.setOnRefreshListener(this);
        // The adapter starts empty; rows arrive through showIgnition, and later pages are
        // requested from onVisibilityChanged.
        adapter = new IgnitionAdapter(activity, new ArrayList<>());
        adapter.setLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 更新编辑模式
     */
    public final void updateEditMode(boolean editMode) {
        // Entering or leaving edit mode always empties selectedEntities, and the adapter's
        // selected position is reset to -1.
        this.editMode = editMode;
        rightTitle.setText(editMode ? "完成" : "编辑");

        // 清空选中数据
        this.selectedEntities.clear();
        if (adapter != null) {
            adapter.selectPosition(-1);
        }

        // 显示或隐藏编辑栏
        rlEdit.setVisibility(editMode ? View.VISIBLE : View.GONE);

        // Because the selection was just emptied, allSelected is true only when the adapter holds
        // no rows (0 == 0), and the copy button always ends up disabled here.
        if (editMode) {
            // 重新绘制选中按钮
            allSelected =  this.selectedEntities.size() == adapter.getTotalCount();
            tvAll.setText(allSelected ? "取消全选" : "全选");
            // 复制按钮是否可点击
            tvCopy.setEnabled(this.selectedEntities.size() != 0);
            // 重置复制按钮的颜色
            tvCopy.setTextColor(ResourceUtils.getColor(activity, this.selectedEntities.size() == 0 ? R.color.black_nor_bg : R.color.text_gray));
        }
    }

    @Override
    public void initListener() {
        // item事件监听
        adapter.setItemListener(new ItemClickListener<IgnitionEntity>() {
            // 编辑模式下切换选中状态
            @Override
            public void onItemClick(BaseViewHolder holder, IgnitionEntity item, int position ) {
                // Outside edit mode a tap does nothing; selection is only possible after
                // tapping the title button.
                if (!editMode){
                    return;
                }
                // 更新选中状态
                item.setCheck(!item.isCheck());

                // The entity's check flag drives the row; selectedEntities mirrors it, and
                // List.remove matches the entity by equals.
                if (item.isCheck()){
                    selectedEntities.add(item);
                }else {
                    selectedEntities.remove(item);
                }
                // Redraws every row so the changed check state is shown.
                adapter.notifyDataSetChanged();

                // 是否都选中
                allSelected = selectedEntities.size() == adapter.getTotalCount();
                // The label flips once the selection count equals adapter.getTotalCount(), for
                // example 10 of 10 rows selected.
                tvAll.setText(allSelected ? "取消全选" : "全选");
                // 复制按钮是否可点击
                tvCopy.setEnabled(selectedEntities.size() != 0);
                tvCopy.setTextColor(ResourceUtils.getColor(activity, selectedEntities.size() ==0?R.color.black_nor_bg : R.color.text_gray));
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, IgnitionEntity item, int position) {

            }
        });

        // 全选按钮点击事件
        tvAll.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                toggleSelectAll();
            }
        });

        // 复制按钮点击事件
        tvCopy.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // 处理复制逻辑
                if (selectedEntities == null || selectedEntities.size() == 0) {
                    showToast("请选择要复制的内容");
                    return;
                }

                // Each selected entity becomes a block of seven labelled lines, with "--" for any
                // empty field, and blocks are separated by a blank line; null entries are skipped.
                String content = "";
                for (IgnitionEntity en: selectedEntities){
                    if (en == null) {
                        continue;
                    }

                    content = content + "车牌号:" + (TextUtils.isEmpty(en.getPlateNumber())?"--" : en.getPlateNumber()) + "\n所属机构:" + (TextUtils.isEmpty(en.getOrganizationName())?"--" : en.getOrganizationName())
                            + "\n位置:" + (TextUtils.isEmpty(en.getPosition())?"--" : en.getPosition()) + "\n最新上报时间:" + (TextUtils.isEmpty(en.getLastAccOn())?"--" : en.getLastAccOn()) + "\n连续未点火时长(天):" + (TextUtils.isEmpty(en.getDifferenceTime())?"--" : en.getDifferenceTime())
                            + "\n电压(V):" + (TextUtils.isEmpty(en.getVoltage())?"--" : en.getVoltage()) + "\n油量(L):" + (TextUtils.isEmpty(en.getTotaloil())?"--" : en.getTotaloil()) + "\n\n" ;
                }
                if (!TextUtils.isEmpty(content)){
                    // Each block ends in two newlines, so dropping the last character leaves one
                    // trailing newline. A toast appears only when copyToClipboard returns true;
                    // otherwise nothing is shown.
                    content = content.substring(0, content.length() - 1);
                    LogUtils.logError("复制内容content: " + content);

                    // 调用复制到粘贴板
                    boolean success = CommonUtils.copyToClipboard(activity, content);
                    if (success){
                        showToast("复制成功");
                    }
                }
            }
        });
    }

    @Override
    public void showIgnition(BasePageEntity<IgnitionEntity> ignitionEntity) {
        try {
            // No records: on a later page this only ends load-more. On page 1 it clears the list,
            // shows the empty text, hides the edit button and shows a count of 0. Edit mode is
            // left unchanged on this path.
            if (null == ignitionEntity || ignitionEntity.getRecords() == null || ignitionEntity.getRecords().size() == 0) {
                if (pageNum > 1)
                    adapter.showLoadEnd();
                else {
                    pullToRefreshLayout.finishRefresh();
                    adapter.clear();
                    tvLoadState.setText(R.string.load_null);
                    tvLoadState.setVisibility(View.VISIBLE);
                    rightTitle.setVisibility(View.GONE);
                    tvQuantity.setText(String.format("共%1s条消息", 0));
                }
                return;
            }

            // Example: page 1 returns current=1 with 10 records, so currentPage becomes 2 and the
            // loading footer stays. With 7 records currentPage stays 1 and the footer is removed.
            currentPage = ignitionEntity.getCurrent();
            List<IgnitionEntity> list = ignitionEntity.getRecords();

            // A later page is appended, and a short page shows the end footer instead of advancing
            // currentPage.
            if (pageNum > 1) {
                adapter.addAll(list);
                if (list.size() < pageSize)
                    adapter.showLoadEnd();
                else currentPage++;
            } else {
                pullToRefreshLayout.finishRefresh();
                tvLoadState.setVisibility(View.GONE);
                rightTitle.setVisibility(View.VISIBLE);
                tvQuantity.setText(String.format("共%1s条消息", ignitionEntity.getTotal()));
                adapter.setData(list);
                if (list.size() < pageSize)
                    adapter.clearExtraViews();
                else {
                    adapter.showLoading();
                    currentPage++;
                }
            }
            // Every successful load leaves edit mode and clears the selection, including after a
            // page is appended.
            updateEditMode(false);
        } catch (Exception e) {
            // Errors while applying the response are only logged, and the refresh spinner is
            // stopped so it does not keep spinning.
            LogUtils.logError("数据处理出错: " + e);
            pullToRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onResult(int integer, int taskType, String msg) {
        // Only result code 0 is acted on. A later page shows the load-failed footer. Page 1 stops
        // the spinner and shows the failure text only when no rows are shown, so earlier data
        // stays visible.
        if (integer == 0) {
            if (pageNum > 1)
                adapter.showLoadFailed();
            else {
                pullToRefreshLayout.finishRefresh();
                if (adapter.getTotalCount() == 0) {
                    tvLoadState.setText(R.string.load_failed_refresh);
                    tvLoadState.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean isLoad) {
        // Skips the request when the next page equals the one last requested, unless isLoad forces
        // it. Example: after page 1 returns 10 rows, pageNum=1 and currentPage=2, so page 2 is
        // queried. After a short page 2, both are 2 and nothing is sent unless isLoad is true.
        if (pageNum == currentPage && !isLoad) {
            return;
        }
        pageNum = currentPage;
        presenter.queryIgnition(activity, organizationId, groupId, vehiclePlate, days, pageNum, pageSize, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_smart_car;
    }

    @Override
    public void onPresenterReady() {
        // Only this first query passes true; refresh and page loads pass false.
        presenter.queryIgnition(activity, organizationId, groupId, vehiclePlate, days, pageNum, pageSize, true);
    }

    @Override
    public void refresh() {
        // Resetting to 1 makes showIgnition replace the list rather than append to it.
        pageNum = 1;
        presenter.queryIgnition(activity, organizationId, groupId, vehiclePlate, days, pageNum, pageSize, false);
    }

    /**
     * 切换全选状态
     */
    public final void toggleSelectAll() {
        // Select-all covers only the rows in adapter.getData(), and the selection is rebuilt from
        // scratch on each toggle.
        allSelected = !allSelected;
        selectedEntities.clear();
        for (IgnitionEntity entity : adapter.getData()) {
            entity.setCheck(allSelected);
            if (allSelected) {
                selectedEntities.add(entity);
            }
        }
        adapter.notifyDataSetChanged();

        // 更新全选按钮的文本和复制按钮的状态
        tvAll.setText(allSelected ? "取消全选" : "全选");
        // The copy button follows allSelected directly. With no rows loaded it can be enabled
        // while the selection is empty, and the copy handler then only shows its prompt toast.
        tvCopy.setEnabled(allSelected);
        tvCopy.setTextColor(ResourceUtils.getColor(activity, allSelected ? R.color.text_gray : R.color.black_nor_bg));
    }

}
