/*
 * Shows a paged list of vehicles with their position, last report time, days without moving,
 * voltage and fuel, filtered by the organization, group, plate and days values read from the
 * launching intent, and lets the user select rows and copy their details to the clipboard. Loading
 * starts at page 1 in onPresenterReady, and showOnline applies each response. onVisibilityChanged
 * asks for later pages using currentPage, and refresh starts again from page 1. pageNum records
 * the page last requested and decides whether a response replaces the list or extends it. Edit
 * mode, toggled from the title bar, shows the selection bar, and every successful load leaves edit
 * mode.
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
import com.brimeza.estar.entity.enterprise.OnlineEntity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.ItemClickListener;
import app.estar.base.listener.Refreshable;
import app.estar.base.listener.VisibilityListener;
import app.util.CommonUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;
import app.enterprise.report.presenter.OnlinePresenter;
import enterprise.alarm.adapter.OnlineAdapter;
import app.view.report.OnlineView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 在线未移动
 */
public class OnlineActivity extends BaseMvpActivity<OnlinePresenter> implements OnlineView,
        Refreshable, VisibilityListener {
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
    public OnlineAdapter adapter;

    public String organizationId;
    public String groupId;
    public String vehiclePlate;
    /**
     * Passed through to the query as the string it arrived as.
     */
    public String days;
    /**
     * Used as the request size and as the threshold for the last page: a page with fewer records
     * than this ends paging.
     */
    public int pageSize = 10;
    /**
     * showOnline treats a response as the first page only while this is 1.
     */
    public int pageNum = 1;
    /**
     * The next page to fetch. It is set from the response's current value and incremented when the
     * page was full, so current 1 with 10 records gives 2.
     */
    public int currentPage;

    /**
     * Holds the same entity objects the adapter shows, in tap order, and the copy button builds
     * its text from this list.
     */
    public List<OnlineEntity> selectedList = new CopyOnWriteArrayList<>();//选中的数据
    public boolean editMode = false;//编辑状态
    public boolean allSelected = false;//是否全选

    @Override
    public int getLayoutId() {
        return R.layout.activity_smart_car;
    }

    @Override
    public void initView() {
        // Without extras, every filter stays null and is passed to queryOnline as null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            organizationId = extras.getString("organizationIdKey");
            groupId = extras.getString("groupIdKey");
            vehiclePlate = extras.getString("vehiclePlateKey");
            days = extras.getString("days");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBarWithRightText(true, "在线未移动", "编辑", new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                setEditMode(!editMode);
            }
        });
        pullToRefreshLayout.setOnRefreshListener(this);
        adapter = new OnlineAdapter(activity, new ArrayList<>());
        adapter.setLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        adapter.setItemListener(new ItemClickListener<OnlineEntity>() {
            @Override
            public void onItemLongClick(BaseViewHolder viewHolder, OnlineEntity data, int position) {
            }

            @Override
            public void onItemClick(BaseViewHolder viewHolder, OnlineEntity data, int position) {
                // Outside edit mode a tap does nothing. In edit mode it flips the row's check flag
                // and adds the row to selectedList or removes it, keeping the two in step.
                if (!editMode)
                    return;
                data.setCheck(!data.isCheck());
                if (data.isCheck()) {
                    selectedList.add(data);
                } else {
                    selectedList.remove(data);
                }
                adapter.notifyDataSetChanged();
                // Example: with 10 rows loaded, checking the tenth gives 10 == 10, so the label
                // becomes 取消全选.
                allSelected = selectedList.size() == adapter.getTotalCount();
                tvAll.setText(allSelected ? "取消全选" : "全选");
                tvCopy.setEnabled(selectedList.size() != 0);
                tvCopy.setTextColor(ResourceUtils.getColor(activity, selectedList.size() == 0 ? R.color.black_nor_bg : R.color.text_gray));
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
                if (selectedList == null || selectedList.size() == 0) {
                    showToast("请选择要复制的内容");
                    return;
                }
                // Each selected record adds seven labelled lines, shows -- for an empty field and
                // ends with a blank line; null entries are skipped.
                String content = "";
                for (OnlineEntity data : selectedList) {
                    if (data == null)
                        continue;
                    content += "车牌号:" + (TextUtils.isEmpty(data.getPlateNumber()) ? "--" : data.getPlateNumber()) +
                            "\n所属机构:" + (TextUtils.isEmpty(data.getOrganizationName()) ? "--" : data.getOrganizationName()) +
                            "\n位置:" + (TextUtils.isEmpty(data.getPosition()) ? "--" : data.getPosition()) +
                            "\n最新上报时间:" + (TextUtils.isEmpty(data.getStamp()) ? "--" : data.getStamp()) +
                            "\n未移动时长(天):" + (TextUtils.isEmpty(data.getDifferenceTime()) ? "--" : data.getDifferenceTime()) +
                            "\n电压(V):" + (TextUtils.isEmpty(data.getVoltage()) ? "--" : data.getVoltage()) +
                            "\n油量(L):" + (TextUtils.isEmpty(data.getTotaloil()) ? "--" : data.getTotaloil()) + "\n\n";
                }
                if (!TextUtils.isEmpty(content)) {
                    // Drops the final character, so the copied text ends with one newline instead
                    // of two.
                    content = content.substring(0, content.length() - 1);
                    LogUtils.logError("复制内容content: " + content);
                    // The success toast appears only when copyToClipboard returns true; otherwise
                    // no message is shown.
                    boolean copy = CommonUtils.copyToClipboard(activity, content);
                    if (copy) {
                        showToast("复制成功");
                    }
                }
            }
        });
    }

    /**
     * 切换编辑状态
     */
    public final void setEditMode(boolean isEdit) {
        editMode = isEdit;
        rightTitle.setText(isEdit ? "完成" : "编辑");
        selectedList.clear();
        if (adapter != null) {
            adapter.selectPosition(-1);
        }
        rlEdit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (isEdit) {
            // selectedList was just cleared, so allSelected is true only when the adapter holds no
            // rows. Otherwise the label reads 全选 and copy starts disabled.
            allSelected = selectedList.size() == adapter.getTotalCount();
            tvAll.setText(allSelected ? "取消全选" : "全选");
            tvCopy.setEnabled(selectedList.size() != 0);
            tvCopy.setTextColor(ResourceUtils.getColor(activity, selectedList.size() == 0 ? R.color.black_nor_bg : R.color.text_gray));
        }
    }

    /**
     * 全选/取消全选
     */
    public final void toggleSelectAll() {
        // Rebuilds selectedList from scratch. Every row in getData() gets the new check flag and
        // is added only when selecting, so deselecting leaves the list empty.
        allSelected = !allSelected;
        selectedList.clear();
        for (OnlineEntity data : adapter.getData()) {
            data.setCheck(allSelected);
            if (allSelected)
                selectedList.add(data);
        }
        adapter.notifyDataSetChanged();
        tvAll.setText(allSelected ? "取消全选" : "全选");
        tvCopy.setEnabled(allSelected);
        tvCopy.setTextColor(ResourceUtils.getColor(activity, allSelected ? R.color.text_gray : R.color.black_nor_bg));
    }

    @Override
    public void onPresenterReady() {
        // First load of page 1. This call passes true as the last argument, where refresh and
        // paging pass false.
        presenter.queryOnline(activity, organizationId, groupId, vehiclePlate, days, pageNum, pageSize, true);
    }

    @Override
    public void showOnline(BasePageEntity<OnlineEntity> pageEntity) {
        try {
            // A null or empty record list on a later page marks the end of data. On the first page
            // it clears the list, shows the empty text, hides the 编辑 title button and sets the
            // count to 0. This path returns before setEditMode(false).
            if (pageEntity == null || pageEntity.getRecords() == null || pageEntity.getRecords().size() == 0) {
                if (pageNum > 1) {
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
            // A page shorter than pageSize shows load end and leaves currentPage on the page just
            // loaded. A full page advances currentPage, so the next request fetches the following
            // page.
            currentPage = pageEntity.getCurrent();
            List<OnlineEntity> list = pageEntity.getRecords();
            if (pageNum > 1) {
                adapter.addAll(list);
                if (list.size() < pageSize) {
                    adapter.showLoadEnd();
                } else {
                    currentPage++;
                }
            } else {
                pullToRefreshLayout.finishRefresh();
                tvLoadState.setVisibility(View.GONE);
                rightTitle.setVisibility(View.VISIBLE);
                // The count comes from the response's total, not from the records on this page.
                tvQuantity.setText(String.format("共%1s条消息", pageEntity.getTotal()));
                adapter.setData(list);
                if (list.size() < pageSize) {
                    adapter.clearExtraViews();
                } else {
                    adapter.showLoading();
                    currentPage++;
                }
            }
            // Leaving edit mode here also clears selectedList after each successful load.
            setEditMode(false);
        } catch (Exception e) {
            // An exception while applying the response is logged, and only the refresh indicator
            // is closed.
            LogUtils.logError("数据处理出错: " + e);
            pullToRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onResult(int what, int type, String error) {
        // Only what == 0 is handled. A failed later page shows the adapter's load-failed footer,
        // while a failed first page shows the retry text only when no rows are shown.
        if (what == 0) {
            if (pageNum > 1) {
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
    public void onVisibilityChanged(boolean visible) {
        // No request is made when pageNum already equals currentPage and visible is false;
        // otherwise currentPage is requested. Example: after a full first page, pageNum 1 differs
        // from currentPage 2, so page 2 is fetched and pageNum becomes 2.
        if (pageNum == currentPage && !visible) {
            return;
        }
        pageNum = currentPage;
        presenter.queryOnline(activity, organizationId, groupId, vehiclePlate, days, currentPage, pageSize, false);
    }

    @Override
    public void refresh() {
        // Setting pageNum to 1 makes showOnline replace the list, and currentPage is then
        // overwritten from the response.
        pageNum = 1;
        presenter.queryOnline(activity, organizationId, groupId, vehiclePlate, days, pageNum, pageSize, false);
    }
}
