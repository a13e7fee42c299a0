/*
 * Shows a paged list of electricity records, filtered by values from the launching intent, with
 * pull-to-refresh, page-by-page loading and an edit mode for selecting records and copying them to
 * the clipboard as text. The presenter is asked for a page in onPresenterReady, refresh and
 * onVisibilityChanged, and answers through showElectricity with data or through onResult with
 * event 0 when a load fails. pageNum holds the page being requested and currentPage the next page
 * to ask for. showElectricity reads a response against pageNum to decide whether to replace or
 * append rows. Selection state lives in checkedList, allChecked and each entity's check flag, and
 * setEditMode resets it after every non-empty page.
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
import com.brimeza.estar.entity.enterprise.ElectricityEntity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

import app.view.report.ElectricityView;
import app.enterprise.report.presenter.ElectricityPresenter;
import enterprise.alarm.adapter.ElectricityAdapter;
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

public class ElectricityActivity extends BaseMvpActivity<ElectricityPresenter> implements ElectricityView, Refreshable,
        VisibilityListener {
    /**
     * pageSize is sent with each query and also serves as the limit: a page shorter than 10 rows
     * is taken as the last one. pageNum is the page of the query in flight, and 1 means a fresh
     * list.
     */
    private int pageSize = 10, pageNum = 1;
    /**
     * Set from the response's current page and raised by one when that page came back full, so it
     * names the page the next load-more request should ask for.
     */
    private int currentPage;
    @BindView(R.id.refreshLayout_smart_car)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.recyclerView_smart_car)
    PullableRecyclerView recyclerView;
    @BindView(R.id.tv_loadState_smart_car)
    TextView tvLoadState;
    @BindView(R.id.tv_quantity_smart_car)
    TextView tvQuantity;

    @BindView(R.id.rl_edit_smart_car)
    RelativeLayout rlEdit;
    @BindView(R.id.tv_all_smart_car)
    TextView tvAll;
    @BindView(R.id.tv_copy_smart_car)
    TextView tvCopy;

    private ElectricityAdapter adapter;

    /**
     * Holds the entities checked in edit mode; it is emptied whenever edit mode changes and
     * rebuilt by select-all.
     */
    private List<ElectricityEntity> checkedList = new CopyOnWriteArrayList<>();
    private boolean editMode = false, allChecked = false;
    private String organizationId;
    private String groupId;
    private String vehiclePlate;
    private String remainingPercent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_smart_car;
    }

    @Override
    public void initView() {
        // Filters read here are passed unchanged to every query; with no extras they stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            organizationId = bundle.getString("organizationIdKey");
            groupId = bundle.getString("groupIdKey");
            vehiclePlate = bundle.getString("vehiclePlateKey");
            remainingPercent = bundle.getString("percent");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The right title text toggles edit mode, and setEditMode rewrites that text to match the
        // new state.
        setTitleBarWithRightText(true, "无源电量统计", "编辑", new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                setEditMode(!editMode);
            }
        });
        //刷新监听。
        pullToRefreshLayout.setOnRefreshListener(this);

        // Starts empty; rows arrive only through showElectricity. The activity itself is
        // registered as the adapter's load-more listener.
        adapter = new ElectricityAdapter(activity, new ArrayList<>());
        adapter.setLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        adapter.setItemListener(new ItemClickListener<ElectricityEntity>() {
            @Override
            public void onItemLongClick(BaseViewHolder holder, ElectricityEntity entity, int position) {
                // Long presses only toggle selection in edit mode; outside it they do nothing.
                if (!editMode) return;
                entity.setCheck(!entity.isCheck());
                if (entity.isCheck()) checkedList.add(entity);
                else checkedList.remove(entity);
                adapter.notifyDataSetChanged();
                // Compares against the adapter's total count, so checking items one by one until
                // all are selected switches the button to the cancel-all label, e.g. 3 of 3
                // checked.
                allChecked = checkedList.size() == adapter.getTotalCount();
                tvAll.setText(allChecked ? "取消全选" : "全选");
                tvCopy.setEnabled(checkedList.size() != 0);
                // The copy button is greyed with black_nor_bg while nothing is selected and shown
                // with text_gray once one or more items are.
                tvCopy.setTextColor(ResourceUtils.getColor(activity, checkedList.size() == 0 ? R.color.black_nor_bg : R.color.text_gray));
            }

            @Override
            public void onItemClick(BaseViewHolder holder, ElectricityEntity entity, int position) {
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
                // An empty selection only shows a prompt, and nothing is written to the clipboard.
                if (checkedList == null || checkedList.size() == 0) showToast("请选择要复制的内容");
                else {
                    String content = "";
                    // Each record becomes six labelled lines, with "--" for any empty field,
                    // followed by a blank line.
                    for (ElectricityEntity smartCarEntity : checkedList) {
                        if (smartCarEntity == null) continue;
                        content += "车牌号:" + (TextUtils.isEmpty(smartCarEntity.getPlateNumber()) ? "--" : smartCarEntity.getPlateNumber())
                                + "\n所属机构:" + (TextUtils.isEmpty(smartCarEntity.getOrganizationName()) ? "--" : smartCarEntity.getOrganizationName())
                                + "\n位置:" + (TextUtils.isEmpty(smartCarEntity.getPosition()) ? "--" : smartCarEntity.getPosition())
                                + "\n最新上报时间:" + (TextUtils.isEmpty(smartCarEntity.getStamp()) ? "--" : smartCarEntity.getStamp())
                                + "\n无源剩余电量:" + (TextUtils.isEmpty(smartCarEntity.getPercent()) ? "--" : smartCarEntity.getPercent())
                                + "\n终端状态:" + (TextUtils.isEmpty(smartCarEntity.getStatus()) ? "--" : smartCarEntity.getStatus()) + "\n\n";
                    }
                    if (!TextUtils.isEmpty(content)) {
                        // Drops the last character so the text ends in a single newline rather
                        // than two; e.g. two records give ...状态A\n\n...状态B\n.
                        content = content.substring(0, content.length() - 1);
                        LogUtils.logError("复制内容content: " + content);
                        // The success toast appears only when the clipboard helper reports true.
                        if (CommonUtils.copyToClipboard(activity, content)) {
                            showToast("复制成功");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void showElectricity(BasePageEntity<ElectricityEntity> entity) {
        try {
            // A null or empty response means no rows. On a later page it marks the list end; on
            // page 1 it clears the list, shows the empty message, hides the edit button and sets
            // the count to 0.
            if (entity == null || entity.getRecords() == null || entity.getRecords().size() == 0) {
                if (pageNum > 1) adapter.showLoadEnd();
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
            // Trace: page 1 returns current=1 with 10 rows, so currentPage becomes 2 and the
            // footer shows loading. A later page 2 with 4 rows is appended, the end footer is
            // shown and currentPage stays 2.
            currentPage = entity.getCurrent();
            List<ElectricityEntity> list = entity.getRecords();
            // pageNum decides the branch: above 1 appends to the existing rows, otherwise the list
            // is replaced and the total from the response is shown.
            if (pageNum > 1) {
                adapter.addAll(list);
                if (list.size() < pageSize) adapter.showLoadEnd();
                else ++currentPage;
            } else {
                pullToRefreshLayout.finishRefresh();
                tvLoadState.setVisibility(View.GONE);
                rightTitle.setVisibility(View.VISIBLE);
                tvQuantity.setText(String.format("共%1s条消息", entity.getTotal()));
                adapter.setData(list);
                if (list.size() < pageSize) adapter.clearExtraViews();
                else {
                    adapter.showLoading();
                    ++currentPage;
                }
            }
            // Every non-empty response leaves edit mode and empties checkedList.
            setEditMode(false);
        } catch (Exception e) {
            LogUtils.logError("数据处理出错: " + e);
            pullToRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onResult(int event, int resultCode, String msg) {
        // Only event 0 is handled, as a failed query; resultCode and msg are not used. A failed
        // later page shows the footer's failure state. A failed page 1 stops the refresh and shows
        // the retry message only when no rows are on screen, so older rows stay visible.
        if (event == 0) {
            if (pageNum > 1) adapter.showLoadFailed();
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
    public void onVisibilityChanged(boolean isVisibleToUser) {
        // Requests page currentPage unless it equals pageNum and the call reports not visible, so
        // a visible call always sends a request; e.g. after the end footer with currentPage 2 it
        // asks for page 2 again.
        if (!(pageNum == currentPage && !isVisibleToUser)) {
            pageNum = currentPage;
            presenter.queryElectricity(activity, organizationId, groupId, vehiclePlate, remainingPercent, pageNum, pageSize, false);
        }
    }

    @Override
    public void onPresenterReady() {
        // The first load uses the same filters and page 1; the last argument is true here and
        // false in refresh and load-more.
        presenter.queryElectricity(activity, organizationId, groupId, vehiclePlate, remainingPercent, pageNum, pageSize, true);
    }

    @Override
    public void refresh() {
        // Resetting pageNum makes showElectricity treat the response as a fresh list. currentPage
        // is not reset here but is overwritten from the response.
        pageNum = 1;
        presenter.queryElectricity(activity, organizationId, groupId, vehiclePlate, remainingPercent, pageNum, pageSize, false);
    }

    /**
     * Called by the title button and after each loaded page. It always clears checkedList and
     * passes -1 to the adapter's selectPosition, then shows or hides the bottom bar.
     */
    private void setEditMode(boolean editMode) {
        this.editMode = editMode;
        rightTitle.setText(editMode ? "完成" : "编辑");
        checkedList.clear();
        if (adapter != null) adapter.selectPosition(-1);
        rlEdit.setVisibility(editMode ? View.VISIBLE : View.GONE);
        if (editMode) {
            // With checkedList just cleared, allChecked is true only if the adapter holds no rows,
            // and the copy button always starts disabled.
            allChecked = checkedList.size() == adapter.getTotalCount();
            tvAll.setText(allChecked ? "取消全选" : "全选");
            tvCopy.setEnabled(checkedList.size() != 0);
            tvCopy.setTextColor(ResourceUtils.getColor(activity, checkedList.size() == 0 ? R.color.black_nor_bg : R.color.text_gray));
        }
    }

    /**
     * Flips allChecked and applies it to every row in adapter.getData(): it checks and lists them
     * all, or unchecks them all and leaves checkedList empty. The copy button follows allChecked
     * directly.
     */
    private void toggleSelectAll() {
        allChecked = !allChecked;
        checkedList.clear();
        for (ElectricityEntity smartCarEntity : adapter.getData()) {
            smartCarEntity.setCheck(allChecked);
            if (allChecked) checkedList.add(smartCarEntity);
        }
        adapter.notifyDataSetChanged();
        tvAll.setText(allChecked ? "取消全选" : "全选");
        tvCopy.setEnabled(allChecked);
        tvCopy.setTextColor(ResourceUtils.getColor(activity, allChecked ? R.color.text_gray : R.color.black_nor_bg));
    }
}
