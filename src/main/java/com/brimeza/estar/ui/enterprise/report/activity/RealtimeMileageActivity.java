/*
 * Shows a paged list of vehicle mileage records from the presenter, with pull-to-refresh,
 * load-more, and an edit mode where rows are picked and their fields copied to the clipboard as
 * text. The first query goes out in onPresenterReady, refresh restarts at page 1, and load-more
 * goes through onVisibilityChanged. Results come back to showRealtimeMileage, and failures come
 * back to onResult. pageIndex is the page last requested and currentPage is the page to request
 * next. selectedList, editMode and allSelected hold the selection state shared by the click
 * handlers.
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
import com.brimeza.estar.entity.enterprise.RealtimeMileageEntity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

import app.view.report.RealtimeMileageView;
import app.enterprise.report.presenter.RealtimeMileagePresenter;
import enterprise.alarm.adapter.RealtimeMileageAdapter;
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

public class RealtimeMileageActivity extends BaseMvpActivity<RealtimeMileagePresenter>
        implements RealtimeMileageView, Refreshable, VisibilityListener {
    @BindView(R.id.recyclerView_smart_car)
    public PullableRecyclerView recyclerView;
    @BindView(R.id.refreshLayout_smart_car)
    public PullToRefreshLayout pullToRefreshLayout;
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

    public RealtimeMileageAdapter adapter;//适配器
    public String organizationId, groupId, vehiclePlate;//机构id，集团id，车牌号
    /**
     * Next page to fetch: taken from the server's current page, then incremented only when a full
     * page arrived.
     */
    public int currentPage;
    public int pageSize = 10;//分页大小
    public int pageIndex = 1;//页查询页码
    /**
     * Iteration over this list sees a snapshot, so the copy loop cannot throw if the selection
     * changes meanwhile.
     */
    public List<RealtimeMileageEntity> selectedList = new CopyOnWriteArrayList<RealtimeMileageEntity>();//选择列表
    public boolean editMode = false;//编辑模式
    public boolean allSelected = false;//是否全选

    /**
     * 编辑模式
     *
     * @param editMode editMode
     */
    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
        rightTitle.setText(editMode ? "完成" : "编辑");
        // selectedList is empty from here on, so the checks below always see a size of 0.
        selectedList.clear();
        if (adapter != null)
            adapter.selectPosition(-1);
        rlEdit.setVisibility(editMode ? View.VISIBLE : View.GONE);
        if (editMode) {
            // With an empty selection this is true only when the adapter holds no rows. For
            // example, 0 rows gives "取消全选" and 10 rows gives "全选".
            allSelected = selectedList.size() == adapter.getTotalCount();
            tvAll.setText(allSelected ? "取消全选" : "全选");
            tvCopy.setEnabled(selectedList.size() != 0);
            // An empty selection gets black_nor_bg, so entering edit mode always starts with copy
            // disabled in that color.
            tvCopy.setTextColor(ResourceUtils.getColor(activity, selectedList.size() == 0 ? R.color.black_nor_bg : R.color.text_gray));
        }
    }

    @Override
    public void initView() {
        // Without extras, all three filters stay null and are passed to the presenter as null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            organizationId = bundle.getString("organizationIdKey");
            groupId = bundle.getString("groupIdKey");
            vehiclePlate = bundle.getString("vehiclePlateKey");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_smart_car;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBarWithRightText(true, "实时总里程", "编辑", new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                setEditMode(!editMode);
            }
        });
        pullToRefreshLayout.setOnRefreshListener(this);
        // The adapter starts empty, and the activity itself is registered as its load-more
        // listener.
        adapter = new RealtimeMileageAdapter(activity, new ArrayList<RealtimeMileageEntity>());
        adapter.setLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        adapter.setItemListener(new ItemClickListener<RealtimeMileageEntity>() {
            @Override
            public void onItemLongClick(BaseViewHolder holder, RealtimeMileageEntity entity, int position) {

            }

            @Override
            public void onItemClick(BaseViewHolder holder, RealtimeMileageEntity entity, int position) {
                if (!editMode)
                    return;
                // Selection is toggled by tap only; a long press does nothing, and outside
                // edit mode taps are ignored.
                entity.setCheck(!entity.isCheck());
                // selectedList follows each row's check flag. Checked rows are added and unchecked
                // rows are removed.
                if (entity.isCheck()) {
                    selectedList.add(entity);
                } else {
                    selectedList.remove(entity);
                }
                adapter.notifyDataChanged();
                // For example, with 10 rows, checking the tenth one switches the label to "取消全选".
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
                StringBuilder content = new StringBuilder();
                for (RealtimeMileageEntity entity : selectedList) {
                    if (entity == null)
                        continue;
                    // Every empty field prints as "--", and each record ends with a blank line.
                    content.append("车牌号:").append(TextUtils.isEmpty(entity.getPlateNumber()) ? "--" : entity.getPlateNumber()).append("\n")
                            .append("所属机构:").append(TextUtils.isEmpty(entity.getOrganizationName()) ? "--" : entity.getOrganizationName()).append("\n")
                            .append("OBD里程:").append(TextUtils.isEmpty(entity.getObdMileage()) ? "--" : entity.getObdMileage()).append("\n")
                            .append("GPS里程:").append(TextUtils.isEmpty(entity.getGpsMileage()) ? "--" : entity.getGpsMileage()).append("\n")
                            .append("最后移动时间:").append(TextUtils.isEmpty(entity.getLastMoveTime()) ? "--" : entity.getLastMoveTime()).append("\n").append("\n");
                }
                if (!TextUtils.isEmpty(content)) {
                    // Each record ends in two newlines, so dropping the last character leaves one
                    // trailing newline. If every selected entry was null, content stays empty and
                    // nothing is copied.
                    String text = content.substring(0, content.length() - 1);
                    LogUtils.logError("复制内容content: " + text);
                    if (CommonUtils.copyToClipboard(activity, text))
                        showToast("复制成功");
                }
            }
        });
    }

    @Override
    public void showRealtimeMileage(BasePageEntity<RealtimeMileageEntity> entity) {
        try {
            // An empty page after page 1 only marks the end of the list. An empty first page
            // clears the rows, shows the empty text, hides the right title, and shows a count of
            // 0.
            if (entity == null || entity.getRecords() == null || entity.getRecords().size() == 0) {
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
            // Example: page 1 returns current 1 with 10 records, so currentPage becomes 2 and the
            // loading footer shows. If page 2 then returns 4 records, currentPage stays 2 and the
            // end footer shows.
            currentPage = entity.getCurrent();
            List<RealtimeMileageEntity> list = entity.getRecords();
            // Later pages are appended, and the first page replaces the data.
            if (pageIndex > 1) {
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
                tvQuantity.setText(String.format("共%1s条消息", entity.getTotal()));
                adapter.setData(list);
                if (list.size() < pageSize) {
                    // A short first page means no further pages, so the footer is removed.
                    adapter.clearExtraViews();
                } else {
                    adapter.showLoading();
                    currentPage++;
                }
            }
            // After each non-empty page, this leaves edit mode and empties selectedList, so the
            // selection never mixes old and new rows.
            setEditMode(false);
        } catch (Exception e) {
            // Any exception thrown while filling the list is logged, and the refresh spinner is
            // still stopped.
            LogUtils.logError("数据处理出错: " + e);
            pullToRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onResult(int tag, int code, String message) {
        // Only tag 0 is handled. A failed load-more shows the adapter's failure footer. A failed
        // first page keeps any rows already shown and shows the failure text only when the list is
        // empty.
        if (tag == 0) {
            if (pageIndex > 1) {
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
    public void onVisibilityChanged(boolean visibility) {
        // Skip when the next page is already the one requested, unless forced
        if (pageIndex == currentPage && !visibility)
            return;
        // Example: after a full page 1, currentPage is 2 and pageIndex is 1, so page 2 is
        // requested. Once page 2 comes back short, both are 2 and the call returns early unless
        // visibility is true.
        pageIndex = currentPage;
        presenter.queryRealtimeMileage(activity, organizationId, groupId, vehiclePlate, pageIndex, pageSize, false);
    }

    @Override
    public void onPresenterReady() {
        // This is the first query, and it passes true as the last argument. Refresh and load-more
        // pass false.
        presenter.queryRealtimeMileage(activity, organizationId, groupId, vehiclePlate, pageIndex, pageSize, true);
    }

    @Override
    public void refresh() {
        // currentPage is not reset here; the first-page result sets it again.
        pageIndex = 1;
        presenter.queryRealtimeMileage(activity, organizationId, groupId, vehiclePlate, pageIndex, pageSize, false);
    }

    /**
     * Each click flips allSelected and rebuilds selectedList from every row. Copy is enabled
     * exactly when all rows are selected. With zero rows, copy becomes enabled, but tapping it
     * shows the "请选择要复制的内容" toast.
     */
    public final void toggleSelectAll() {
        allSelected = !allSelected;
        selectedList.clear();
        for (RealtimeMileageEntity entity : adapter.getData()) {
            entity.setCheck(allSelected);
            if (allSelected)
                selectedList.add(entity);
        }
        adapter.notifyDataChanged();
        tvAll.setText(allSelected ? "取消全选" : "全选");
        tvCopy.setEnabled(allSelected);
        tvCopy.setTextColor(ResourceUtils.getColor(activity, allSelected ? R.color.text_gray : R.color.black_nor_bg));
    }
}
