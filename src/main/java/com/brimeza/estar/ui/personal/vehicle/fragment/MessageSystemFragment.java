/*
 * Shows a paged list of system messages of one type for the current user, and lets the user select
 * and delete them. initData reads the type and a cached page, initView seeds the adapter from that
 * cache, and refresh, loadData and onVisibilityChanged ask MessagePresenter for pages. Results
 * come back through showSystemMessagePage, showMessagesDeleted and onResult. requestPage is the
 * page asked for and loadedPage the page to ask for next; together they decide whether a response
 * replaces or extends the list. checkedEntities, allSelected and the edit bar hold the selection,
 * and setEditMode, onMessageClick and checkAllItems keep them in step.
 */
package com.brimeza.estar.ui.personal.vehicle.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.MessageSystemEntity;
import com.brimeza.estar.ui.personal.vehicle.activity.MessageActivity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.widget.dialog.BaseDialog;
import com.brimeza.library.widget.dialog.PromptDialog;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

import app.fragment.BasePresenterFragment;
import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.Refreshable;
import app.estar.base.listener.VisibilityListener;
import app.info.adapter.SystemMessageAdapter;
import app.personal.presenter.MessageSystemView;
import app.presenter.personal.MessagePresenter;
import app.util.CacheUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 功能：系统信息 Fragment
 */
public class MessageSystemFragment extends BasePresenterFragment<MessagePresenter> implements MessageSystemView, Refreshable, VisibilityListener, SystemMessageAdapter.MessageClickListener {

    //系统信息集合数据缓存key
    private final String TAG = "messageSystemListKey";
    /**
     * These six views are assigned by MessageSystemFragment_ViewBinding from the layout named in
     * getLayoutId, so they are null before binding and after unbind.
     */
    @BindView(R.id.pullToRefreshLayout)
    public PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.pullableRecyclerView)
    public PullableRecyclerView recyclerView;
    @BindView(R.id.tv_loadState_recyclerView)
    public TextView tvLoadState;
    @BindView(R.id.tv_all_message)
    public TextView tvAll;
    @BindView(R.id.tv_delete_message)
    public TextView tvDelete;
    @BindView(R.id.rl_edit_message)
    public RelativeLayout rlEdit;
    /**
     * Its size is compared with the adapter's total count to derive allSelected, and
     * deleteSelected sends the msgId of each entry to the presenter.
     */
    public List<MessageSystemEntity> checkedEntities = new CopyOnWriteArrayList<>();//已选中
    /**
     * pageSize is both the request size and the end-of-list threshold; requestPage is the page
     * last requested, loadedPage the page to request next, and deletePosition -1 means no
     * single-row delete is pending.
     */
    public int pageSize = 10, requestPage = 1, dataType, loadedPage = 1, deletePosition = -1;
    /**
     * Host activity, cast in initData; the fragment calls its resetEditMode and setEditVisible to
     * keep the activity's edit control in step.
     */
    public MessageActivity messageActivity;
    public SystemMessageAdapter adapter;
    /**
     * Page restored from the cache in initData; it is only used to seed the adapter before the
     * first network response.
     */
    public BasePageEntity<MessageSystemEntity> pageEntity;
    public boolean allSelected = false;

    /**
     * The type is stored under "dataTypeKey", which initData reads back into dataType, so the key
     * must match in both places.
     */
    public static MessageSystemFragment newInstance(int type) {
        MessageSystemFragment fragment = new MessageSystemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dataTypeKey", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_messge_system;
    }

    /**
     * The selection is cleared first, so the delete button always ends disabled with the hint
     * colour. allSelected is then true only when the adapter holds no items (0 == 0), which labels
     * the button "取消全选".
     */
    public void setEditMode(boolean edit) {
        checkedEntities.clear();
        if (adapter != null) {
            adapter.selectItem(-1);
            adapter.setCheckable(edit);
        }
        rlEdit.setVisibility(edit ? View.VISIBLE : View.GONE);
        tvDelete.setEnabled(checkedEntities.size() != 0);
        tvDelete.setTextColor(ResourceUtils.getColor(activity, checkedEntities.size() != 0 ? R.color.text_gray : R.color.text_hint));
        allSelected = checkedEntities.size() == adapter.getTotalCount();
        tvAll.setText(allSelected ? "取消全选" : "全选");
    }

    @Override
    public void initData() {
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MessageActivity.
        messageActivity = (MessageActivity) getActivity();
        if (getArguments() != null) {
            dataType = getArguments().getInt("dataTypeKey");
        }
        // The cache key appends the user id to TAG, so each user has a separate cached page; the
        // result may be null, and initView checks for that.
        pageEntity = (BasePageEntity<MessageSystemEntity>) CacheUtils.get(activity, TAG + getUserId());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        pullToRefreshLayout.setOnRefreshListener(this);
        // The fragment registers itself for item clicks and, as Refreshable, for load-more events,
        // so list events reach this class's methods.
        adapter = new SystemMessageAdapter(activity, new CopyOnWriteArrayList<>(), this);
        adapter.setLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Only a non-empty cached page is shown; otherwise the list stays empty until the first
        // response.
        if (pageEntity != null && pageEntity.getRecords() != null && pageEntity.getRecords().size() > 0) {
            adapter.setData(pageEntity.getRecords());
        }
    }

    @Override
    public void initListener() {
        // The delete prompt acts only on confirm, which calls deleteSelected; cancel and dismiss
        // leave the selection as it is.
        tvDelete.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                new PromptDialog.PromptBuilder(activity)
                        .message("确认删除已选信息？")
                        .listener(new BaseDialog.OnDialogActionListener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm() {
                                deleteSelected();
                            }

                            @Override
                            public void onDismiss() {
                            }
                        }).build();
            }
        });
        // Select-all flips allSelected, applies it to every adapter item through checkAllItems,
        // and enables delete exactly when everything is selected.
        tvAll.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                allSelected = !allSelected;
                checkAllItems(allSelected);
                tvAll.setText(allSelected ? "取消全选" : "全选");
                tvDelete.setEnabled(allSelected);
            }
        });
    }

    @Override
    public void refresh() {
        // Both counters are reset to 1 so the response is treated as a first page and replaces the
        // list instead of appending.
        loadedPage = 1;
        requestPage = 1;
        presenter.loadSystemMessages(activity, getUserId(), requestPage, pageSize, dataType, false);
    }

    @Override
    public void loadData() {
        // Requests requestPage with the final flag set to true, whereas refresh and
        // onVisibilityChanged pass false.
        presenter.loadSystemMessages(activity, getUserId(), requestPage, pageSize, dataType, true);
    }

    /**
     * Any response first leaves edit mode in both the fragment and the activity. An empty page
     * after page 1 only shows the load-end footer, while an empty first page clears the list and
     * shows the empty text. Example: page 1 returns 10 records with current 1, so the list is
     * replaced, the loading footer shows and loadedPage becomes 2. Page 2 then returns 4 records
     * with current 2, so they are appended, the load-end footer shows and loadedPage stays 2.
     */
    @Override
    public void showSystemMessagePage(BasePageEntity<MessageSystemEntity> entity) {
        try {
            checkedEntities.clear();
            setEditMode(false);
            messageActivity.resetEditMode();
            if (entity == null || entity.getRecords() == null || entity.getRecords().size() == 0) {
                if (requestPage > 1) {
                    adapter.showLoadEnd();
                } else {
                    pullToRefreshLayout.finishRefresh();
                    adapter.clear();
                    tvLoadState.setText(R.string.load_null);
                    tvLoadState.setVisibility(View.VISIBLE);
                    messageActivity.setEditVisible(false);
                }
                return;
            }
            loadedPage = entity.getCurrent();
            List<MessageSystemEntity> lists = entity.getRecords();
            if (requestPage > 1) {
                adapter.addAll(lists);
                if (lists.size() < pageSize) {//请求到数据条数少于10不再请求
                    adapter.showLoadEnd();
                } else {
                    loadedPage++;
                }
            } else {
                pullToRefreshLayout.finishRefresh();
                tvLoadState.setVisibility(View.GONE);
                messageActivity.setEditVisible(true);
                adapter.setData(lists);
                if (lists.size() < pageSize) {
                    adapter.clearExtraViews();
                } else {
                    adapter.showLoading();
                    loadedPage++;
                }
                // Read marking is sent only after a first page is shown; appended pages do not
                // trigger it.
                presenter.markMessagesRead(getUserId(), 1, dataType);
            }
        } catch (Exception e) {
            // Any processing error is logged and the refresh indicator is stopped so the pull
            // gesture does not stay spinning.
            LogUtils.logError("数据处理出错: " + e);
            pullToRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showMessagesDeleted() {
        showToast("删除成功");
        checkedEntities.clear();
        // With a pending single-row index, that row is removed by position and the index is reset
        // to -1; deleteSelected always sets -1, so selection deletes take the else branch.
        if (deletePosition != -1) {
            adapter.getData().remove(deletePosition);
            deletePosition = -1;
            adapter.notifyDataSetChanged();
        } else {
            for (MessageSystemEntity entity : checkedEntities) {
                adapter.getData().remove(entity);
            }
            messageActivity.resetEditMode();
            setEditMode(false);
        }
        recyclerView.scrollToPosition(0);
        // The cached page for this user is dropped so a later initData does not show the deleted
        // messages, and refresh then reloads page 1 from the server.
        CacheUtils.remove(activity, TAG + getUserId());
        refresh();
    }

    @Override
    public void showMessagesRead() {
    }

    @Override
    public void onResult(int errorId, int data, String err) {
        // Only errorId 0 is handled. A failed later page shows the load-failed footer, and a
        // failed first page shows the failure text only when the list is empty, so items already
        // shown stay visible.
        if (errorId == 0) {
            if (requestPage > 1) {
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
    public void onVisibilityChanged(boolean isVisible) {
        // The reload is skipped only when the fragment is being hidden and no newer page is
        // pending. Example: requestPage 1 and loadedPage 2 requests page 2, and the response is
        // appended because requestPage becomes 2.
        if (requestPage == loadedPage && !isVisible) return;
        requestPage = loadedPage;
        presenter.loadSystemMessages(activity, getUserId(), requestPage, pageSize, dataType, false);
    }

    @Override
    public void onMessageClick(MessageSystemEntity entity, int position) {
        LogUtils.logError("触发选择？：" + position);
        // The entity's own check flag is the source of truth; checkedEntities mirrors it, and the
        // whole adapter is redrawn. Example: with 3 items, checking the third makes the size 3
        // equal the total, so the label turns to "取消全选".
        entity.setCheck(!entity.isCheck());
        if (entity.isCheck()) {
            checkedEntities.add(entity);
        } else {
            checkedEntities.remove(entity);
        }
        adapter.notifyDataSetChanged();
        tvDelete.setEnabled(checkedEntities.size() != 0);
        tvDelete.setTextColor(ResourceUtils.getColor(activity, checkedEntities.size() != 0 ? R.color.text_gray : R.color.text_hint));
        allSelected = checkedEntities.size() == adapter.getTotalCount();
        tvAll.setText(allSelected ? "取消全选" : "全选");
    }

    /**
     * checkedEntities is rebuilt from the adapter data rather than patched, so unchecking leaves
     * it empty and checking leaves it equal to the full list.
     */
    public final void checkAllItems(boolean checked) {
        checkedEntities.clear();
        for (MessageSystemEntity entity : adapter.getData()) {
            entity.setCheck(checked);
            if (checked) {
                checkedEntities.add(entity);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void deleteSelected() {
        // An empty selection only shows a toast and sends no request.
        if (checkedEntities == null || checkedEntities.size() == 0) {
            showToast("请选择要删除的消息");
            return;
        }
        List<String> integers = new ArrayList<>();
        for (MessageSystemEntity entity : checkedEntities) {
            integers.add(entity.getMsgId());
        }
        // Resetting to -1 makes showMessagesDeleted take the multi-selection branch when the
        // presenter reports success.
        deletePosition = -1;
        LogUtils.logError("删除参数集合: " + integers);
        presenter.deleteMessages(getUserId(), integers, dataType);
    }
}
