/*
 * Lists speeding records page by page for the organization, group, plate and time range passed in
 * the launching intent, and lets the user select records and copy them to the clipboard as text.
 * The presenter is asked for a page in onPresenterReady, refresh and onVisibilityChanged, and
 * answers through showSpeeding or onResult. pageIndex holds the page last requested and
 * currentPage the page to request next; showSpeeding advances currentPage only after a full page.
 * editMode, selectedList and allSelected are shared selection state, and every non-empty page
 * resets it.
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
import com.brimeza.estar.entity.enterprise.SpeedingEntity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

import app.view.report.SpeedingView;
import app.enterprise.report.presenter.SpeedingPresenter;
import enterprise.alarm.adapter.SpeedingAdapter;
import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.ItemClickListener;
import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.Refreshable;
import app.estar.base.listener.VisibilityListener;
import app.util.CommonUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/*
 * 超速
 */

public class SpeedingActivity extends BaseMvpActivity<SpeedingPresenter> implements SpeedingView, Refreshable, VisibilityListener {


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
     * Query filters read from the intent extras in initView and passed unchanged to every
     * querySpeeding call; each stays null when the activity starts without extras.
     */
    public String organizationId;
    public String groupId;
    public String vehiclePlate;
    public String startTime;
    public String endTime;
    /**
     * pageSize is also the full-page threshold: a page with fewer records than this is treated as
     * the last one.
     */
    public int pageSize = 10;
    /**
     * pageIndex starts at 1 and goes back to 1 on refresh; showSpeeding appends when it is above 1
     * and replaces the list otherwise.
     */
    public int pageIndex = 1;
    /**
     * Set from the response's current page and incremented after a full page, so it names the next
     * page to fetch.
     */
    public int currentPage;
    public SpeedingAdapter adapter;
    /**
     * Entities picked in edit mode, in the order they were picked; the copy text follows this
     * order.
     */
    public List<SpeedingEntity> selectedList = new CopyOnWriteArrayList<>();
    public boolean editMode = false;
    public boolean allSelected = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_smart_car;
    }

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

    @Override
    public void initData(Bundle bundle) {
        // The title bar's right text toggles edit mode, and updateEditMode relabels it.
        setTitleBarWithRightText(true, "超速统计", "编辑", new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                updateEditMode(!editMode);
            }
        });
        pullToRefreshLayout.setOnRefreshListener(this);
        adapter = new SpeedingAdapter(activity, new ArrayList<>());
        // The activity itself serves as the adapter's load-more listener.
        adapter.setLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        adapter.setItemListener(new ItemClickListener<SpeedingEntity>() {
            @Override
            public void onItemLongClick(BaseViewHolder holder, SpeedingEntity data, int position) {
            }

            @Override
            public void onItemClick(BaseViewHolder holder, SpeedingEntity data, int position) {
                // A tap toggles selection only in edit mode. Outside it, a tap does
                // nothing.
                if(!editMode){
                    return;
                }
                // The entity's own check flag decides whether it is added or removed, so
                // selectedList stays in step with the flags.
                data.setCheck(!data.isCheck());
                if (data.isCheck()) {
                    selectedList.add(data);
                } else {
                    selectedList.remove(data);
                }
                adapter.notifyDataSetChanged();
                // All-selected holds when the picked count equals the adapter's total: with 10
                // loaded, 10 picked shows "取消全选" and 9 shows "全选". The copy button is enabled only
                // while at least one item is picked.
                allSelected = (selectedList.size() == adapter.getTotalCount());
                tvAll.setText(allSelected ? "取消全选" : "全选");
                tvCopy.setEnabled(!(selectedList.size()==0));
                tvCopy.setTextColor(ResourceUtils.getColor(activity, selectedList.size() == 0 ? R.color.black_nor_bg : R.color.text_gray));
            }
        });
        tvAll.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                selectAllItems();
            }
        });
        tvCopy.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if(selectedList!=null && selectedList.size()!=0){
                    String content = "";
                    for (SpeedingEntity entity : selectedList){
                        if(entity==null){
                            continue;
                        }
                        // Each selected entity adds a six-line block, with "--" for any empty
                        // field, followed by a blank line; null entries are skipped.
                        content = content +"车牌号:"+(TextUtils.isEmpty(entity.getPlateNumber())?"--":entity.getPlateNumber())
                                +"\n所属机构:"+(TextUtils.isEmpty(entity.getOrganizationName())?"--":entity.getOrganizationName())
                                +"\n车载号码:"+(TextUtils.isEmpty(entity.getCallLetter())?"--":entity.getCallLetter())
                                +"\n速度(km/h):"+(TextUtils.isEmpty(entity.getSpeed())?"--":entity.getSpeed())
                                +"\n超速发生时间:"+(TextUtils.isEmpty(entity.getStamp())?"--":entity.getStamp())
                                +"\n最后定位时间:"+(TextUtils.isEmpty(entity.getGpsTime())?"--":entity.getGpsTime())+"\n\n";
                    }
                    if(!TextUtils.isEmpty(content)){
                        // Dropping the last character turns the final "\n\n" into one trailing
                        // newline. content is empty only if every selected entry was null, and
                        // then nothing is copied.
                        content = content.substring(0,content.length()-1);
                        LogUtils.logError("复制内容content: "+content);
                        boolean copyToClipboard = CommonUtils.copyToClipboard(activity, content);
                        // The toast appears only when copyToClipboard reports success.
                        if(copyToClipboard){
                            showToast("复制成功");
                        }
                    }
                }else{
                    showToast("请选择要复制的内容");
                }
            }
        });
    }


    @Override
    public void showSpeeding(BasePageEntity<SpeedingEntity> data) {
        try {
            // An empty or null response past the first page only marks the end of the list. On the
            // first page it clears the list, shows the empty-state text, hides the edit action and
            // shows a count of 0.
            if(data==null || data.getRecords()==null || data.getRecords().size()==0){
                if(pageIndex>1){
                    adapter.showLoadEnd();
                    return;
                }
                pullToRefreshLayout.finishRefresh();
                adapter.clear();
                tvLoadState.setText(R.string.load_null);
                tvLoadState.setVisibility(View.VISIBLE);
                rightTitle.setVisibility(View.GONE);
                tvQuantity.setText(String.format("共%1s条消息", 0));
            }else {
                // After a short page currentPage stays equal to pageIndex. Example: page 1 returns
                // 10 records with pageSize 10, so currentPage becomes 2; page 2 then returns 4,
                // currentPage stays 2 and the load-end footer shows.
                currentPage = data.getCurrent();
                List<SpeedingEntity> records = data.getRecords();
                if (pageIndex > 1) {
                    adapter.addAll(records);
                    if (records.size() < pageSize) {
                        adapter.showLoadEnd();
                    } else {
                        currentPage = currentPage + 1;
                    }
                } else {
                    // The first page replaces the list and shows the server total. A short first
                    // page removes the footer views; a full one shows the loading footer.
                    pullToRefreshLayout.finishRefresh();
                    tvLoadState.setVisibility(View.GONE);
                    rightTitle.setVisibility(View.VISIBLE);
                    tvQuantity.setText(String.format("共%1s条消息", data.getTotal()));
                    adapter.setData(records);
                    if (records.size() < pageSize) {
                        adapter.clearExtraViews();
                    } else {
                        adapter.showLoading();
                        currentPage = currentPage + 1;
                    }
                }
                // Every non-empty page leaves edit mode and clears the selection.
                updateEditMode(false);
            }
        } catch (Exception e) {
            LogUtils.logError("数据处理出错: " + e);
            pullToRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onResult(int requestCode, int resultCode, String msg) {
        // Only request code 0 is handled. Past the first page the footer shows a load failure. On
        // the first page the refresh stops, and the failure text shows only if the list is empty,
        // so rows already loaded stay visible.
        if (requestCode == 0) {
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
    public void onVisibilityChanged(final boolean visible) {
        // The request is skipped when visible is false and the next page equals the last one
        // requested, as after a short page. Otherwise pageIndex moves to currentPage first, so
        // showSpeeding treats the response as an appended page whenever currentPage is above 1.
        if (pageIndex == currentPage && !visible) {
            return;
        }
        pageIndex = currentPage;
        presenter.querySpeeding(activity, organizationId,groupId,vehiclePlate,startTime,endTime,currentPage,pageSize,false);

    }

    @Override
    public void onPresenterReady() {
        // The first query passes true as its last argument; refresh and load-more pass false.
        presenter.querySpeeding(activity, organizationId,groupId,vehiclePlate,startTime,endTime,pageIndex,pageSize,true);
    }

    @Override
    public void refresh() {
        // Resetting pageIndex to 1 makes showSpeeding replace the list instead of appending.
        pageIndex = 1;
        presenter.querySpeeding(activity, organizationId,groupId,vehiclePlate,startTime,endTime,pageIndex,pageSize,false);
    }

    /***
     * 请求编辑
     */
    public final void updateEditMode(boolean isEdit) {
        this.editMode = isEdit;
        rightTitle.setText(isEdit ? "完成" : "编辑");
        // The selection is cleared on every call, both on entering and on leaving edit mode.
        selectedList.clear();
        if (adapter != null) {
            adapter.selectPosition(-1);
        }
        rlEdit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (isEdit) {
            // Because the selection was just cleared, allSelected is true only when the adapter
            // holds no items, and the copy button always starts disabled.
            allSelected = (selectedList.size() == adapter.getTotalCount());
            tvAll.setText(allSelected ? "取消全选" : "全选");
            tvCopy.setEnabled(!(selectedList.size()==0));
            tvCopy.setTextColor(ResourceUtils.getColor(activity, selectedList.size() == 0 ? R.color.black_nor_bg : R.color.text_gray));
        }
    }

    /**
     * 全选/取消全选
     */
    public final void selectAllItems() {
        // Flips allSelected and applies it to every non-null loaded entity, rebuilding
        // selectedList in adapter order with either all entries or none.
        allSelected = !allSelected;
        selectedList.clear();
        for (SpeedingEntity entity : adapter.getData()) {
            if(entity==null){
                continue;
            }
            entity.setCheck(allSelected);
            if (allSelected) {
                selectedList.add(entity);
            }
        }
        adapter.notifyDataSetChanged();
        tvAll.setText(allSelected ? "取消全选" : "全选");
        // Here the copy button follows allSelected alone, not the size of the selection as on item
        // clicks.
        tvCopy.setEnabled(allSelected);
        tvCopy.setTextColor(ResourceUtils.getColor(activity, allSelected ? R.color.text_gray : R.color.black_nor_bg));
    }

}
