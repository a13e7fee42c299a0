/*
 * Shows a paged list of smart-car statistics, filtered by values taken from the launching intent,
 * with pull-to-refresh, paging and an edit mode where rows can be selected and their fields copied
 * to the clipboard as text. initView reads the filters, onPresenterReady asks the presenter for
 * page 1, and the presenter answers through showSmartCars with data or onResult with a failure.
 * refresh restarts at page 1, and onVisibilityChanged requests the page held in currentPage.
 * Paging state (pageIndex, currentPage) and selection state (checkedList, editMode, allChecked)
 * are shared by the list callbacks, the edit toggle and the select-all and copy buttons.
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
import com.brimeza.estar.entity.enterprise.SmartCarEntity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

import app.view.report.SmartCarView;
import app.enterprise.report.presenter.SmartCarPresenter;
import enterprise.alarm.adapter.SmartCarAdapter;
import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.ItemClickListener;
import app.estar.base.listener.Refreshable;
import app.estar.base.listener.VisibilityListener;
import app.estar.base.adapter.BaseViewHolder;
import app.util.CommonUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 智能车
 */

public class SmartCarActivity extends BaseMvpActivity<SmartCarPresenter> implements SmartCarView, Refreshable, VisibilityListener {
    /**
     * These views are assigned by SmartCarActivity_ViewBinding, which throws if any id is missing
     * from the layout or has another view type.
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

    public SmartCarAdapter adapter;

    public String organizationId;//机构id
    public String groupId;//分组id
    public String vehiclePlate;//车牌
    public String vin;//车架号
    public String deviceMode;//所选设备模式
    public String startTime;//开始时间
    public String endTime;//结束时间
    /**
     * pageIndex is the page last requested, and showSmartCars uses it to choose between replacing
     * the list (1) and appending (above 1).
     */
    public int pageSize = 10;
    public int pageIndex = 1;
    /**
     * Next page to request: taken from the server's current page and raised by one only when a
     * full page arrives, e.g. page 1 with 10 of 10 records gives 2.
     */
    public int currentPage;

    /**
     * Holds the entities selected in edit mode, kept in step with each entity's check flag; it is
     * emptied whenever edit mode is switched or select-all is toggled.
     */
    public List<SmartCarEntity> checkedList = new CopyOnWriteArrayList<>();
    public boolean editMode = false;//是否处于编辑模式
    public boolean allChecked = false;//当前是否选中全部

    @Override
    public int getLayoutId() {
        return R.layout.activity_smart_car;
    }

    @Override
    public void initView() {
        // With no extras every filter stays null and is passed to the query as is; note the mixed
        // key names, some ending in "Key" and some not.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            organizationId = bundle.getString("organizationIdKey");
            groupId = bundle.getString("groupIdKey");
            vehiclePlate = bundle.getString("vehiclePlateKey");
            vin = bundle.getString("vin");
            deviceMode = bundle.getString("deviceMode");
            startTime = bundle.getString("startTimeKey");
            endTime = bundle.getString("endTimeKey");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The right-hand title text switches edit mode, and each switch drops the current
        // selection.
        setTitleBarWithRightText(true, "智能车统计", "编辑", new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                setEditMode(!editMode);
            }
        });

        pullToRefreshLayout.setOnRefreshListener(this);
        // The adapter starts empty and is filled only by showSmartCars; the activity is also
        // registered as its load-more listener.
        adapter = new SmartCarAdapter(activity, new ArrayList<>());
        adapter.setLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        //列表项点击
        adapter.setItemListener(new ItemClickListener<SmartCarEntity>() {
            @Override
            public void onItemLongClick(BaseViewHolder holder, SmartCarEntity smartCarEntity, int pos) {
            }

            @Override
            public void onItemClick(BaseViewHolder holder, SmartCarEntity smartCarEntity, int pos) {
                // Selection by tap only works in edit mode; outside it a tap does
                // nothing.
                if (!editMode) return;

                smartCarEntity.setCheck(!smartCarEntity.isCheck());
                if (smartCarEntity.isCheck()) {
                    checkedList.add(smartCarEntity);
                } else {
                    checkedList.remove(smartCarEntity);
                }
                adapter.notifyDataSetChanged();

                // Select-all reads as active once the checked count equals the adapter's total,
                // e.g. 10 rows with all 10 tapped shows "取消全选".
                allChecked = checkedList.size() == adapter.getTotalCount();
                tvAll.setText(allChecked ? "取消全选" : "全选");
                //复制点亮
                tvCopy.setEnabled(checkedList.size() != 0);
                tvCopy.setTextColor(ResourceUtils.getColor(activity, checkedList.size() == 0 ? R.color.black_nor_bg : R.color.text_gray));
            }
        });

        //全选
        tvAll.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                toggleAllChecked();
            }
        });

        //复制
        tvCopy.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Guard for a copy with nothing selected; the button is also disabled in that
                // state, so this mostly covers a stale enabled state.
                if (checkedList == null || checkedList.size() == 0) {
                    showToast("请选择要复制的内容");
                    return;
                }
                String content = "";
                for (SmartCarEntity entity : checkedList) {
                    if (entity == null) {
                        continue;
                    }

                    // Each entity becomes 15 labelled lines, with "--" for any empty value, and
                    // each block ends in a blank line so entries are separated in the pasted text.
                    content += "车牌号:" + (TextUtils.isEmpty(entity.getPlateNumber()) ? "--" : entity.getPlateNumber()) +
                            "\n所属机构:" + (TextUtils.isEmpty(entity.getOrganizationName()) ? "--" : entity.getOrganizationName()) +
                            "\n车辆识别码:" + (TextUtils.isEmpty(entity.getVin()) ? "--" : entity.getVin()) +
                            "\n设备模式:" + (TextUtils.isEmpty(entity.getVehicleTypeName()) ? "--" : entity.getVehicleTypeName()) +
                            "\n总里程(km):" + (TextUtils.isEmpty(entity.getTotalMile()) ? "--" : entity.getTotalMile()) +
                            "\n累计行驶里程(km):" + (TextUtils.isEmpty(entity.getAccumulateMile()) ? "--" : entity.getAccumulateMile()) +
                            "\n累计行驶时长(分):" + (TextUtils.isEmpty(entity.getTripTime()) ? "--" : entity.getTripTime()) +
                            "\n日均行驶里程(km):" + (TextUtils.isEmpty(entity.getDayMile()) ? "--" : entity.getDayMile()) +
                            "\n剩余油量(L):" + (TextUtils.isEmpty(entity.getTotaloil()) ? "--" : entity.getTotaloil()) +
                            "\n累计行驶油耗(L):" + (TextUtils.isEmpty(entity.getAccumulateOil()) ? "--" : entity.getAccumulateOil()) +
                            "\n百公里油耗(L):" + (TextUtils.isEmpty(entity.getPreOil()) ? "--" : entity.getPreOil()) +
                            "\n急加速(次):" + (TextUtils.isEmpty(entity.getHardAcceleration()) ? "--" : entity.getHardAcceleration()) +
                            "\n急减速(次):" + (TextUtils.isEmpty(entity.getBrakes()) ? "--" : entity.getBrakes()) +
                            "\n急转弯(次):" + (TextUtils.isEmpty(entity.getSharp()) ? "--" : entity.getSharp()) +
                            "\n超速报警(次):" + (TextUtils.isEmpty(entity.getOverSpeed()) ? "--" : entity.getOverSpeed()) + "\n\n";
                }

                if (!TextUtils.isEmpty(content)) {
                    // Drops only the final character, so the text ends with one newline instead of
                    // two, e.g. "...:3\n\n" becomes "...:3\n".
                    content = content.substring(0, content.length() - 1);
                    LogUtils.logError("复制内容content: " + content);
                    // The success toast appears only when copyToClipboard reports true; a failed
                    // copy is silent.
                    if (CommonUtils.copyToClipboard(activity, content)) {
                        showToast("复制成功");
                    }
                }
            }
        });

    }

    @Override
    public void onPresenterReady() {
        // The first load passes true as the last argument, while refresh and later page loads pass
        // false.
        presenter.querySmartCars(activity, getCurrentUserId(), organizationId, groupId, vehiclePlate, vin, deviceMode, startTime, endTime, pageIndex, pageSize, true);
    }

    @Override
    public void showSmartCars(BasePageEntity<SmartCarEntity> entity) {
        try {
            // An empty page after the first only marks the end of the list; an empty first page
            // clears it, shows the empty text, hides the edit button and shows a count of 0.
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

            // A short page means no more data: on later pages the end footer is shown, and on the
            // first page the extra footer views are removed; only a full page advances
            // currentPage.
            currentPage = entity.getCurrent();
            List<SmartCarEntity> records = entity.getRecords();
            if (pageIndex > 1) {
                adapter.addAll(records);
                if (records.size() < pageSize) {
                    adapter.showLoadEnd();
                } else {
                    currentPage++;
                }
            } else {
                pullToRefreshLayout.finishRefresh();
                tvLoadState.setVisibility(View.GONE);
                rightTitle.setVisibility(View.VISIBLE);
                tvQuantity.setText(String.format("共%1s条消息", entity.getTotal()));
                adapter.setData(records);
                if (records.size() < pageSize) {
                    adapter.clearExtraViews();
                } else {
                    adapter.showLoading();
                    currentPage++;
                }
            }

            // Any non-empty load leaves edit mode and clears the selection, because rows were
            // replaced or added.
            setEditMode(false);
        } catch (Exception e) {
            LogUtils.logError("数据处理出错: " + e);
            pullToRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onResult(int action, int code, String message) {
        // Only action 0 is handled: a failed later page shows the load-failed footer, while a
        // failed first page stops refreshing and shows the failure text only when no rows are
        // shown, so rows already on screen stay visible.
        if (action == 0) {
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
    public void refresh() {
        // Resetting to 1 makes showSmartCars replace the list instead of appending to it.
        pageIndex = 1;
        presenter.querySmartCars(activity, getCurrentUserId(), organizationId, groupId, vehiclePlate, vin, deviceMode, startTime, endTime, pageIndex, pageSize, false);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // The request is skipped only when the page is already current and visible is false, so a
        // true value requests currentPage again even when it equals pageIndex; e.g. after a full
        // first page, pageIndex 1 and currentPage 2 lead to a request for page 2.
        if (pageIndex == currentPage && !visible) return;

        pageIndex = currentPage;
        presenter.querySmartCars(activity, getCurrentUserId(), organizationId, groupId, vehiclePlate, vin, deviceMode, startTime, endTime, pageIndex, pageSize, false);
    }

    //更改编辑状态
    public final void setEditMode(boolean edit) {
        // The select-all and copy state is reset here as well as the mode, because every row set
        // the caller passes through starts with nothing selected.
        editMode = edit;
        rightTitle.setText(editMode ? "完成" : "编辑");
        //操作之前先清空
        checkedList.clear();
        if (adapter != null) {
            adapter.selectPosition(-1);
        }
        //编辑栏
        rlEdit.setVisibility(editMode ? View.VISIBLE : View.GONE);
        if (editMode) {
            // checkedList was just cleared, so select-all shows as active only when the adapter's
            // total is 0, and copy always starts disabled.
            allChecked = checkedList.size() == adapter.getTotalCount();
            tvAll.setText(allChecked ? "取消全选" : "全选");
            //复制点亮
            tvCopy.setEnabled(checkedList.size() != 0);
            tvCopy.setTextColor(ResourceUtils.getColor(activity, checkedList.size() == 0 ? R.color.black_nor_bg : R.color.text_gray));
        }
    }

    //切换全选状态
    public final void toggleAllChecked() {
        // Rebuilds the selection from the rows loaded in the adapter: each one takes the new flag
        // and, when selecting, is added, so unloaded pages are never included.
        allChecked = !allChecked;
        checkedList.clear();
        List<SmartCarEntity> dataList = adapter.getData();
        for (SmartCarEntity car : dataList) {
            car.setCheck(allChecked);
            if (allChecked) checkedList.add(car);
        }
        adapter.notifyDataSetChanged();

        tvAll.setText(allChecked ? "取消全选" : "全选");
        //复制点亮
        tvCopy.setEnabled(allChecked);
        tvCopy.setTextColor(ResourceUtils.getColor(activity, allChecked ? R.color.text_gray : R.color.black_nor_bg));
    }
}
