/*
 * Shows a paged list of offline vehicle records, filtered by values passed in the launching
 * intent, and lets the user select rows and copy their details to the clipboard. The presenter is
 * asked for a page through queryOffline. It answers through showOffline on success or onResult on
 * failure. pageIndex holds the page being requested and currentPage the next page to fetch, and
 * together they decide whether a response replaces the list or is appended. Edit mode, toggled
 * from the title bar's right text, shows a bottom bar whose select-all and copy buttons work on
 * selectedEntities, and every non-empty load resets it through applyEditMode(false).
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
import com.brimeza.estar.entity.enterprise.OfflineEntity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

import app.view.report.OfflineView;
import app.enterprise.report.presenter.OfflinePresenter;
import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.ItemClickListener;
import app.estar.base.listener.Refreshable;
import app.estar.base.listener.VisibilityListener;
import app.util.CommonUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;
import enterprise.alarm.adapter.OfflineAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acts as the presenter's view, the pull-to-refresh listener and the adapter's load-more listener,
 * so both user gestures and list scrolling end up calling back into this class.
 */
public class OfflineActivity extends BaseMvpActivity<OfflinePresenter> implements OfflineView, Refreshable, VisibilityListener {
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
    public OfflineAdapter adapter;
    /**
     * Rows per request; a response with fewer rows than this is treated as the last page, so the
     * list footer switches to its end state.
     */
    public int pageSize = 10;
    /**
     * One-based page number of the request in flight; 1 means a first load or a refresh, and
     * anything larger means a load-more, which is the split onResult and showOffline branch on.
     */
    public int pageIndex = 1;
    /**
     * Next page to request: copied from the server's current page and raised by one only when a
     * full page arrives, so page 2 returning 10 rows makes it 3.
     */
    public int currentPage;
    public String organizationId;     //机构Id
    public String groupId;            //车组Id
    public String vehiclePlate;       //车牌号/Vin
    public String unitTypeId; // 终端设备类型Id
    public String attributes; // 新能源属性
    public String days; // 离线天数

    /**
     * Rows ticked in edit mode, in tap order for single taps or list order after select-all; the
     * copy button exports exactly these.
     */
    public List<OfflineEntity> selectedEntities = new CopyOnWriteArrayList<>();
    public boolean editMode = false; // 当前编辑模式
    /**
     * Drives the select-all button's label and which way the next onSelectAllClick toggles.
     */
    public boolean allSelected = false; // 是否点了全选,还是取消全选

    @Override
    public void initView() {
        // Without extras every filter stays null and is passed to queryOffline as null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            organizationId = bundle.getString("organizationIdKey");
            groupId = bundle.getString("groupIdKey");
            vehiclePlate = bundle.getString("vehiclePlateKey");
            unitTypeId = bundle.getString("unitTypeId");
            attributes = bundle.getString("attributes");
            days = bundle.getString("days");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The right title text toggles edit mode; applyEditMode also flips that text between its
        // two labels.
        setTitleBarWithRightText(true, "不在线统计", "编辑", new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                applyEditMode(!editMode);
            }
        });

        pullToRefreshLayout.setOnRefreshListener(this); // 设置刷新监听器
        // Starts empty; rows arrive only through showOffline.
        adapter = new OfflineAdapter(activity, new ArrayList<OfflineEntity>());
        adapter.setLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initListener() {
        adapter.setItemListener(new ItemClickListener<OfflineEntity>() {
             @Override
             public void onItemLongClick(BaseViewHolder holder, OfflineEntity data, int position) {
             }

            // Toggles the row's check flag and mirrors it in selectedEntities, then compares the
            // selection size with adapter.getTotalCount(): with 10 rows loaded, ticking the tenth
            // sets allSelected and relabels the button to deselect-all. The copy button is enabled
            // and recoloured only while at least one row is selected.
            @Override
            public void onItemClick(BaseViewHolder holder, OfflineEntity data, int position) {
                // A tap only changes the selection while selection mode is on; outside it the
                // tap does nothing.
                if (!editMode) return;

                data.setCheck(!data.isCheck());
                if (data.isCheck()) {
                    selectedEntities.add(data);
                } else {
                    selectedEntities.remove(data);
                }
                adapter.notifyDataSetChanged();
                allSelected = selectedEntities.size() == adapter.getTotalCount();
                tvAll.setText(allSelected ? "取消全选":"全选");

                tvCopy.setEnabled(!(selectedEntities.size() == 0));
                tvCopy.setTextColor(ResourceUtils.getColor(activity, selectedEntities.size() == 0
                        ? R.color.black_nor_bg : R.color.text_gray));
             }
        });

        tvAll.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onSelectAllClick();
            }
        });

        tvCopy.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (selectedEntities == null || selectedEntities.size() == 0) {
                    showToast("请选择要复制的内容");
                    return;
                }
                // Each non-null selected row becomes a block of labelled lines, with -- standing
                // in for any empty field, and every block ends in a blank line, so two rows give
                // two blocks separated by an empty line.
                String content = "";
                for (OfflineEntity selectData : selectedEntities) {
                    if (selectData == null) continue;
                    StringBuilder sb = new StringBuilder(content);
                    sb.append("车牌号:")
                            .append(TextUtils.isEmpty(selectData.getPlateNumber()) ? "--" : selectData.getPlateNumber())
                            .append("\n所属机构:")
                            .append(TextUtils.isEmpty(selectData.getOrganizationName()) ? "--" : selectData.getOrganizationName())
                            .append("\n车载号码:")
                            .append(TextUtils.isEmpty(selectData.getCallLetter()) ? "--" : selectData.getCallLetter())
                            .append("\n车辆识别码:")
                            .append(TextUtils.isEmpty(selectData.getVin()) ? "--" : selectData.getVin())
                            .append("\n终端序列号:")
                            .append(TextUtils.isEmpty(selectData.getSn()) ? "--" : selectData.getSn())
                            .append("\n终端类型:")
                            .append(TextUtils.isEmpty(selectData.getUnitType()) ? "--" : selectData.getUnitType())
                            .append("\n安装时间:")
                            .append(TextUtils.isEmpty(selectData.getServiceDate()) ? "--" : selectData.getServiceDate())
                            .append("\n离线位置:")
                            .append(TextUtils.isEmpty(selectData.getPosition()) ? "--" : selectData.getPosition())
                            .append("\n最新上报时间:")
                            .append(TextUtils.isEmpty(selectData.getStamp()) ? "--" : selectData.getStamp())
                            .append("\n离线时长(天):")
                            .append(TextUtils.isEmpty(selectData.getOfflineTime()) ? "--" : selectData.getOfflineTime())
                            .append("\n双离线:")
                            .append(TextUtils.isEmpty(selectData.getStatus()) ? "--" : selectData.getStatus())
                            .append("\n终端状态:")
                            .append(TextUtils.isEmpty(selectData.getStatusName()) ? "--" : selectData.getStatusName())
                            .append("\n离线原因(警情):")
                            .append(TextUtils.isEmpty(selectData.getOfflineReasons()) ? "--" : selectData.getOfflineReasons())
                            .append("\n\n");
                    content = sb.toString();
                }
                if (!TextUtils.isEmpty(content)) {
                    // Runs only on non-empty text; because every block ends in two newlines,
                    // removing one character leaves the text ending in a single newline. A success
                    // toast appears only when the clipboard helper returns true.
                    content = content.substring(0, content.length() - 1);
                    LogUtils.logError("复制内容content: " + content);
                    if (CommonUtils.copyToClipboard(activity, content)) {
                        showToast("复制成功");
                    }
                }
             }
        });
    }


    @Override
    public void onPresenterReady() {
        // First query for page 1 once the presenter exists; the last argument is true here, while
        // refresh and load-more pass false.
        presenter.queryOffline(activity, organizationId, groupId, vehiclePlate, unitTypeId, attributes, days, pageIndex, pageSize, true);
    }

    @Override
    public void onResult(int what, int requestCode, String msg) {
        // A what of 0 marks a failed request. A failed load-more keeps the loaded rows and shows
        // the retry footer; a failed first page stops the spinner and shows the failure text only
        // when no rows are loaded, so rows from earlier loads stay visible.
        if (what == 0) {
            if (pageIndex > 1) { // 加载失败，再次加载
                adapter.showLoadFailed();
            } else { // 不属于加载更多失败的常规加载失败
                pullToRefreshLayout.finishRefresh();
                if (adapter.getTotalCount() == 0) {
                    tvLoadState.setText(R.string.load_failed_refresh);
                    tvLoadState.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void showOffline(BasePageEntity<OfflineEntity> basePageEntity) {
        try {
            // A null, record-less or empty page counts as no data: on load-more it only ends the
            // list, while on page 1 it clears the rows, hides the edit action and shows a count of
            // 0.
            if (null == basePageEntity || null == basePageEntity.getRecords() || basePageEntity.getRecords().size() == 0) {
                if (pageIndex > 1) { // 判断加载更多的情况
                    adapter.showLoadEnd();
                } else { // 加载异常的情况和没有数据的情况
                    pullToRefreshLayout.finishRefresh();
                    adapter.clear(); // 清空适配器中的所有数据
                    tvLoadState.setText(R.string.load_null);
                    tvLoadState.setVisibility(View.VISIBLE);
                    rightTitle.setVisibility(View.GONE);
                    tvQuantity.setText(String.format("共%1s条消息", 0));
                }
            } else {
                // The server's page number, advanced below only after a full page so it points at
                // the next request.
                currentPage = basePageEntity.getCurrent();
                List<OfflineEntity> offlineList = basePageEntity.getRecords();
                if (pageIndex > 1) { // 加载更多的情况
                    adapter.addAll(offlineList);
                    // A short page means no more data, so the footer shows the end state and
                    // currentPage is not advanced.
                    if (offlineList.size() < pageSize) {
                        adapter.showLoadEnd();
                    } else {
                        currentPage += 1;
                    }
                } else { // 刷新或者第一次加载的情况
                    pullToRefreshLayout.finishRefresh();
                    tvLoadState.setVisibility(View.GONE);
                    rightTitle.setVisibility(View.VISIBLE);
                    // Shows the server's total rather than the number of rows loaded so far.
                    tvQuantity.setText(String.format("共%1s条消息", basePageEntity.getTotal()));
                    adapter.setData(offlineList);
                    if (offlineList.size() < pageSize) {
                        // A short first page removes any footer view, since there is nothing more
                        // to load.
                        adapter.clearExtraViews();
                    } else {
                        adapter.showLoading();
                        currentPage += 1;
                    }
                }
                // Leaves edit mode and drops any selection after each non-empty load, because rows
                // were just replaced or appended.
                applyEditMode(false);
            }
        } catch (Exception e) {
            // Any exception while applying the response is logged and the spinner is stopped, so
            // the screen does not stay in the refreshing state.
            LogUtils.logError("数据处理出错: " + e);
            pullToRefreshLayout.finishRefresh();
        }
    }


    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        // Requests currentPage when it differs from the last requested page or when the callback
        // reports visible. With 10-row pages, after page 1 returns full, currentPage is 2, so
        // pageIndex becomes 2 and showOffline appends the result.
        if (pageIndex != currentPage || isVisibleToUser) {
            pageIndex = currentPage;
            presenter.queryOffline(activity, organizationId, groupId, vehiclePlate, unitTypeId, attributes, days, pageIndex, pageSize, false);
        }
    }

    @Override
    public void refresh() {
        // Resetting to 1 makes both response handlers take their first-page branch, so the list is
        // replaced rather than extended.
        pageIndex = 1;
        presenter.queryOffline(activity, organizationId, groupId, vehiclePlate, unitTypeId, attributes, days, pageIndex, pageSize, false);
    }

    // ===================== 编辑模式下处理选择数据逻辑  {{{{ =======================

    public final void applyEditMode(boolean isCurrentEditMode) {
        editMode = isCurrentEditMode;
        // 修改右标题中的状态
        rightTitle.setText(isCurrentEditMode ? "完成" : "编辑");
        // 编辑状态改变，清空选择列表
        selectedEntities.clear();
        // 编辑状态改变，调用适配器 -1 进行刷新, 以保证清空选择状态
        if (null != adapter) adapter.selectPosition(-1);
        // 底部控制器的显示
        rlEdit.setVisibility(isCurrentEditMode ? View.VISIBLE : View.GONE);
        // 处于编辑模式
        if (isCurrentEditMode) {
            // The selection was cleared above, so this is true only when the adapter reports zero
            // rows, and the copy button always starts disabled on entering edit mode.
            allSelected = selectedEntities.size() == adapter.getTotalCount();
            tvAll.setText(allSelected ? "取消全选":"全选");
            tvCopy.setEnabled(selectedEntities.size() != 0);
            tvCopy.setTextColor(ResourceUtils.getColor(activity,
                    selectedEntities.size() == 0 ? R.color.black_nor_bg : R.color.text_gray));
        }
    }

    /**
     * Flips allSelected and rebuilds selectedEntities from adapter.getData(): selecting ticks and
     * adds every loaded row, and deselecting unticks them all and leaves the list empty. The copy
     * button's enabled state follows allSelected directly.
     */
    public final void onSelectAllClick() {
        // 是否全选 ： 标志改变
        allSelected = !allSelected;
        // 先清除已选中数据内容
        selectedEntities.clear();
        for (OfflineEntity data : adapter.getData()) {
            data.setCheck(allSelected);
            if (allSelected) {
                selectedEntities.add(data);
            }
        }
        adapter.notifyDataSetChanged();

        tvAll.setText(allSelected ? "取消全选" : "全选");
        tvCopy.setEnabled(allSelected);
        tvCopy.setTextColor(ResourceUtils.getColor(activity, allSelected ? R.color.text_gray : R.color.black_nor_bg));

    }


    @Override
    public int getLayoutId() {
        // Layout that holds every view bound to the annotated fields.
        return R.layout.activity_smart_car;
    }

}
