/*
 * Shows one level of an organisation tree of groups, lets the user drill into subgroups by
 * starting another instance of itself, and hands a chosen group or vehicle back to the caller with
 * result codes 10005 or 10006. Extras read in initView set the mode. childrenType decides whether
 * the presenter loads a group by orgId or a GroupEntity passed in is shown. dataType sets
 * searchMode and decides what tapping a searched vehicle does. A search box, filled by typing or
 * by a speech dialog, swaps the group list for a vehicle list loaded by the presenter, and results
 * arrive through the GroupView callbacks. Nested screens pass a result up by finishing with the
 * same code, so a pick made deep in the tree unwinds the chain, except that the first screen stays
 * open on a returned vehicle when dataType is 2.
 */
package com.brimeza.estar.ui.enterprise.monitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.GroupEntity;
import com.brimeza.estar.entity.enterprise.GroupVehicleEntity;
import com.brimeza.estar.websocket.WebSocketEvent;
import com.brimeza.estar.widget.dialog.SpeechDialog;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.entity.EnterpriseUserEntity;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.ItemClickListener;
import app.estar.base.listener.Refreshable;
import app.util.LogUtils;
import app.util.ToastUtils;
import app.estar.monitor.view.GroupView;
import app.enterprise.GroupPresenter;
import app.estar.websocket.WebSocketManager;
import app.estar.monitor.adapter.GroupAdapter;
import app.estar.monitor.adapter.GroupVehicleAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupActivity extends BaseMvpActivity<GroupPresenter> implements GroupView, Refreshable {

    @BindView(R.id.rl_voice_group)
    public RelativeLayout rlVoice;
    @BindView(R.id.et_search_group)
    public EditText etSearch;
    @BindView(R.id.rl_search_group)
    public RelativeLayout rlSearch;
    @BindView(R.id.refreshLayout_group)
    public PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.rv_attach_group)
    public PullableRecyclerView rvGroup;
    @BindView(R.id.rv_search_group)
    public RecyclerView rvSearch;
    @BindView(R.id.tv_loadState_group)
    public TextView tvLoadState;

    public GroupAdapter groupAdapter;
    public GroupVehicleAdapter vehicleAdapter;

    /**
     * Read from "dataTypeKey" and forwarded unchanged to nested GroupActivity and
     * GroupVehicleActivity screens, so every level of one chain runs in the same mode.
     */
    public int dataType;
    public String title;
    public String orgId;
    public boolean selectVehicle;
    /**
     * Nested screens always receive false, so only a screen opened from outside can be first.
     */
    public boolean isFirst;
    public EnterpriseUserEntity enterpriseUser;
    /**
     * 0 means load by orgId, 1 means show the group passed as "dataKey"; any other value leaves
     * both unset, and onPresenterReady then does nothing.
     */
    public int childrenType;
    public GroupEntity group;
    /**
     * Mirrors the search box after each edit; an empty keyword means the group list, not the
     * search list, is shown.
     */
    public String keyword = "";
    public boolean firstLoad = true;
    public int searchMode = 0;//传给presenter的搜索类型，由dataType决定
    /**
     * Last tapped search result, returned with code 10006 by clearGroups and showEmpty.
     */
    public GroupVehicleEntity selectedVehicle;
    /**
     * Set only when a track request is sent; until then onSubscribeEvent ignores every event.
     */
    public String plateNumber;

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            dataType = bundle.getInt("dataTypeKey");
            title = bundle.getString("titleKey");
            selectVehicle = bundle.getBoolean("isSelectVehicle");
            isFirst = bundle.getBoolean("isFirst");
            childrenType = bundle.getInt("childrenType");
            // For example dataType 7 gives searchMode 1, 12 gives 2, and 0 or 9 gives 0.
            if (dataType == 2 || dataType == 3 || dataType == 4 || dataType == 5 || dataType == 7 || dataType == 8 || dataType == 10) {
                searchMode = 1;
            } else {
                if (dataType==12){
                    searchMode = 2;
                }else {
                    searchMode = 0;
                }

            }
            if (childrenType == 0) {
                orgId = bundle.getString("orgId");
            } else if (childrenType == 1) {
                group = (GroupEntity) bundle.getSerializable("dataKey");
            }
        }
        // May be null, in which case both search paths skip the presenter call.
        enterpriseUser = getEnterpriseUser();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle(title);
        pullToRefreshLayout.setOnRefreshListener(this);

        //只有第一个分组列表且选择车辆时才显示搜索框
        rlSearch.setVisibility(isFirst && selectVehicle ? View.VISIBLE : View.GONE);

        // Both adapters start empty; showGroup and showGroupVehicles fill them later.
        groupAdapter = new GroupAdapter(activity, new ArrayList<>());
        rvGroup.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        rvGroup.setAdapter(groupAdapter);

        vehicleAdapter = new GroupVehicleAdapter(activity, new ArrayList<>(), false);
        rvSearch.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        rvSearch.setAdapter(vehicleAdapter);
    }

    @Override
    public void initListener() {
        //车牌号搜索
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs for any editor action, and returning true consumes it.
                hideKeyboard();
                // Tests the cached keyword, not the box text; when it is empty the field's hint is
                // shown as a toast.
                if (TextUtils.isEmpty(keyword)) {
                    showToast(etSearch.getHint().toString());
                } else if (enterpriseUser != null) {
                    vehicleAdapter.clear();
                    presenter.loadGroupVehicles(activity, enterpriseUser.getOrgPath(), keyword, searchMode);
                }
                return true;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stops any refresh in progress, because the group list may be about to be hidden.
                pullToRefreshLayout.finishRefresh();
                //自动搜索
                keyword = s.toString();
                // Automatic search starts at three characters: "AB" shows the group list again,
                // "ABC" clears old results and queries the presenter.
                if (!TextUtils.isEmpty(keyword) && keyword.length() >= 3
                        && enterpriseUser != null) {
                    vehicleAdapter.clear();
                    presenter.loadGroupVehicles(activity, enterpriseUser.getOrgPath(), keyword, searchMode);
                } else {
                    updateVisibility(false);
                }

            }
        });
        rlVoice.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                new SpeechDialog.SpeechBuilder(activity)
                        .withListener(new SpeechDialog.SpeechListener() {

                            @Override
                            public void onBeginOfSpeech() {

                            }

                            @Override
                            public void onEndOfSpeech() {

                            }

                            @Override
                            public void onResult(String speechText) {
                                LogUtils.logError("接收语音speechText：" + speechText);
                                // Setting the text fires the TextWatcher, so a spoken result of
                                // three or more characters starts a search by itself.
                                etSearch.setText(speechText.toUpperCase());
                            }
                        }).requestPermissionsAndShow();
            }
        });

        groupAdapter.setItemListener(new ItemClickListener<GroupEntity>() {
            @Override
            public void onItemClick(BaseViewHolder holder, GroupEntity data, int position) {
                // Groups with a null entry or a count of zero are not opened.
                if (data != null && data.getCounts() > 0) {
                    if (data.getOrgType() == 1) {//分组
                        Bundle bundle = new Bundle();
                        bundle.putInt("dataTypeKey", dataType);
                        bundle.putString("titleKey", data.getOrgName());
                        bundle.putBoolean("isSelectVehicle", selectVehicle);
                        bundle.putBoolean("isFirst", false);
                        // A group that already carries children is passed whole, so the nested
                        // screen shows it with childrenType 1 and no load; otherwise only its
                        // orgId is passed for a presenter load.
                        if (data.getChildren() != null && data.getChildren().size() > 0) {
                            bundle.putInt("childrenType", 1);
                            bundle.putSerializable("dataKey", data);
                        } else {
                            bundle.putInt("childrenType", 0);
                            bundle.putString("orgId", data.getOrgId());
                        }
                        // onActivityResult checks only resultCode, so the request code here is not
                        // used to tell results apart.
                        gotoActivityForResultWithBundle(GroupActivity.class, 10011, bundle);
                    } else if (data.getOrgType() == 2) {
                        // With vehicle selection on, a group of orgType 2 opens its vehicle list;
                        // otherwise the group itself is returned with 10005. Other orgType values
                        // do nothing.
                        if (selectVehicle) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("dataTypeKey", dataType);
                            bundle.putString("titleKey", data.getOrgName());
                            bundle.putString("orgPath", data.getOrgPath());
                            bundle.putString("orgId", data.getOrgId());
                            gotoActivityForResultWithBundle(GroupVehicleActivity.class, 10006, bundle);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("dataKey", data);
                            setResult(10005, intent);
                            finish();
                        }
                    }
                } else {
                    showToast("当前分组没有车辆");
                }
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, GroupEntity data, int position) {

            }
        });

        vehicleAdapter.setItemListener(new ItemClickListener<GroupVehicleEntity>() {
            @Override
            public void onItemClick(BaseViewHolder holder, GroupVehicleEntity data, int position) {
                if (data == null) {
                    return;
                }
                // Stored before branching so clearGroups and showEmpty can return it after a
                // presenter call.
                selectedVehicle = data;

                // dataType decides the tap action: 0 and 1 call the presenter, 2 sends a
                // track request, and any other type returns the vehicle with 10006.
                if (dataType == 0) {//发起添加
                    List<String> deviceIds = new ArrayList<>();
                    deviceIds.add(data.getVehicleId());
                    presenter.addGroupVehicles(activity, getCurrentUserId(), deviceIds);
                } else if (dataType == 1) {//发起添加
                    presenter.addMember(activity, getCurrentUserId(), data.getVehicleId());
                } else if (dataType == 2) {//发起跟踪
                    showLoading("加载中...");
                    plateNumber = data.getPlateNumber();
                    // If sending fails the loading dialog is closed at once; otherwise it stays
                    // until onSubscribeEvent receives the matching push.
                    boolean result = WebSocketManager.getInstance().sendTrack(plateNumber, data.getSn()
                            , data.getCallLetter(), data.getAttributes());
                    if (!result) {
                        dismissLoadingDialog();
                    }
                } else {//返回车辆信息
                    Intent intent = new Intent();
                    intent.putExtra("dataKey", data);
                    setResult(10006, intent);
                    finish();
                }
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, GroupVehicleEntity data, int position) {

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen closed without data, such as by going back, leaves this screen open.
        if (data == null) {//如果第二个界面没有返回数据，第一个界面就啥都不要干
            return;
        }
        if (resultCode == 10005) {//选择分组
            GroupEntity item = (GroupEntity) data.getSerializableExtra("dataKey");
            Intent intent = new Intent();
            // A missing item still finishes with 10005, only without the "dataKey" extra.
            if (item != null) {
                intent.putExtra("dataKey", item);
            }
            setResult(10005, intent);
            finish();
        } else if (resultCode == 10006) {//返回的车辆
            // The first screen in dataType 2 stays open when a vehicle comes back instead of
            // finishing.
            if (isFirst && dataType == 2) {
                return;
            }
            GroupVehicleEntity item = (GroupVehicleEntity) data.getSerializableExtra("dataKey");
            Intent intent = new Intent();
            if (item != null) {
                LogUtils.logError("选中车牌：" + item.getPlateNumber());
                intent.putExtra("dataKey", item);
            }
            setResult(10006, intent);
            finish();
        }
    }

    /**
     * 返回选中的车辆并关闭界面
     */
    @Override
    public void clearGroups() {
        Intent intent = new Intent();
        intent.putExtra("dataKey", selectedVehicle);
        setResult(10006, intent);
        finish();
    }

    @Override
    public void showGroup(GroupEntity group) {
        try {
            // Cleared before the null check, so a null group leaves an empty list under the
            // load_null text.
            groupAdapter.clear();
            pullToRefreshLayout.finishRefresh();
            if (group == null) {
                tvLoadState.setText(R.string.load_null);
                tvLoadState.setVisibility(View.VISIBLE);
            } else {
                List<GroupEntity> groups;
                // A top screen loaded by orgId shows the returned group itself as one row; any
                // other screen shows that group's children.
                if (isFirst && childrenType == 0) {//第一次进来时才使用
                    groups = new ArrayList<>();
                    groups.add(group);
                } else {
                    groups = group.getChildren();
                }
                groupAdapter.setData(groups);
                tvLoadState.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            LogUtils.logError("数据处理出错：" + ex);
            pullToRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showGroupVehicles(List<GroupVehicleEntity> vehicles) {
        try {
            pullToRefreshLayout.finishRefresh();
            if (vehicles == null || vehicles.size() == 0) {
                vehicleAdapter.clear();
                tvLoadState.setText(R.string.load_null);
                tvLoadState.setVisibility(View.VISIBLE);
            } else {
                vehicleAdapter.setData(vehicles);
            }
            // The search list is shown only while the box holds text; if it was emptied before the
            // results arrived, the group list stays visible.
            updateVisibility(!TextUtils.isEmpty(keyword));
        } catch (Exception ex) {
            LogUtils.logError("数据处理出错：" + ex);
            pullToRefreshLayout.finishRefresh();
        }
    }

    public final void updateVisibility(boolean isSearch) {
        pullToRefreshLayout.setVisibility(isSearch ? View.GONE : View.VISIBLE);
        rvSearch.setVisibility(isSearch ? View.VISIBLE : View.GONE);
        // The empty-state text follows the visible list: with isSearch true and no vehicles it
        // shows, with isSearch false it depends on the group count.
        tvLoadState.setVisibility(isSearch ? (vehicleAdapter.getTotalCount() == 0 ? View.VISIBLE : View.GONE) : (groupAdapter.getTotalCount() == 0 ? View.VISIBLE : View.GONE));
    }

    @Override
    public void onResult(int dataType, int resultCode, String resultMsg) {
        if (dataType == 0) {
            pullToRefreshLayout.finishRefresh();
            if (groupAdapter.getTotalCount() == 0) {
                tvLoadState.setText(R.string.load_failed_refresh);
                tvLoadState.setVisibility(View.VISIBLE);
            }
        } else if (dataType == 1) {
            updateVisibility(!TextUtils.isEmpty(keyword));
            if (vehicleAdapter.getTotalCount() == 0) {
                tvLoadState.setText(R.string.load_failed_refresh);
                tvLoadState.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPresenterReady() {
        // A screen given its group directly only redraws it, so a refresh there never reloads from
        // the presenter.
        if (childrenType == 0) {
            presenter.loadGroup(this, getCurrentUserId(), orgId, searchMode, firstLoad);
        } else if (childrenType == 1) {
            showGroup(group);
        }
    }

    @Override
    public void refresh() {
        // Every load after a pull-to-refresh passes firstLoad as false to the presenter.
        firstLoad = false;
        onPresenterReady();
    }

    @Override
    public void showEmpty() {
        Intent intent = new Intent();
        intent.putExtra("dataKey", selectedVehicle);
        setResult(10006, intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(WebSocketEvent event) {
        // Only events with msgId 21 that arrive after a track request was sent are handled.
        if (event != null && !TextUtils.isEmpty(plateNumber) && event.getMsgId() == 21) {
            LogUtils.logError("接收跟踪推送");
            dismissLoadingDialog();
            if (event.getResult() == 0) {
                // The plate number of the last track request fills the message.
                ToastUtils.showToast(String.format("[%1s]位置点刷新成功！",plateNumber));
            } else {
                ToastUtils.showToast(event.getResultMsg());
            }
        }
    }
}
