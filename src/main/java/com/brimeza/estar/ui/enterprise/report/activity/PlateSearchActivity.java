/*
 * Searches the vehicles of the user's organization by plate text and returns the tapped vehicle to
 * the calling screen. Typing at least three characters, pressing the keyboard action with any
 * non-empty text, and pulling to refresh all call refresh. Voice input only fills the text field.
 * refresh sends the org id, searchText and a type derived from dataType to the presenter, and
 * showGroupVehicles replaces the whole list on each result. Nothing loads at start because
 * onPresenterReady does nothing.
 */
package com.brimeza.estar.ui.enterprise.report.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.GroupVehicleEntity;
import com.brimeza.estar.widget.dialog.SpeechDialog;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.entity.EnterpriseUserEntity;
import com.brimeza.library.widget.ClearEditText;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.ItemClickListener;
import app.estar.base.listener.Refreshable;
import app.util.LogUtils;
import app.enterprise.report.presenter.GroupVehiclePresenter;
import enterprise.alarm.adapter.PlateSearchAdapter;
import app.view.report.GroupVehicleView;

import app.estar.base.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 车牌号搜索页
 */
public class PlateSearchActivity extends BaseMvpActivity<GroupVehiclePresenter> implements GroupVehicleView, Refreshable {
    @BindView(R.id.et_search_plate_search)
    public ClearEditText etSearch;
    @BindView(R.id.refreshLayout_plate_search)
    public PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.rv_search_plate_search)
    public PullableRecyclerView rvSearch;
    @BindView(R.id.tv_loadState_plate_search)
    public TextView tvLoadState;
    @BindView(R.id.rl_voice_plate_search)
    public RelativeLayout rlVoice;
    /**
     * Read from the intent with -1 as the default; only the value 12 changes the query type.
     */
    public int dataType;
    public PlateSearchAdapter adapter;
    /**
     * Every search path checks this, so when getEnterpriseUser returns null no query is ever sent.
     */
    public EnterpriseUserEntity userEntity;
    /**
     * An empty value means no search; afterTextChanged keeps it equal to the field's text.
     */
    public String searchText = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_plate_search;
    }

    @Override
    public void initView() {
        dataType = getIntent().getIntExtra("dataTypeKey", -1);
        userEntity = getEnterpriseUser();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("车牌号");
        pullToRefreshLayout.setOnRefreshListener(this);
        // Pull-down stays disabled until a search can run, so an empty query cannot be refreshed.
        rvSearch.setCanPullDown(false);
        adapter = new PlateSearchAdapter(activity, new ArrayList<>());
        rvSearch.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvSearch.setAdapter(adapter);
        showKeyboard(etSearch);
    }

    @Override
    public void initListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action is consumed. An empty field shows a toast built from the
                // hint, and any non-empty text is searched, even one or two characters.
                hideKeyboard();
                if (TextUtils.isEmpty(searchText)) {
                    showToast("请" + etSearch.getHint().toString());
                } else {
                    if (userEntity != null) {
                        rvSearch.setCanPullDown(true);
                        refresh();
                    }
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
                // Each edit discards the shown results and closes any refresh before deciding
                // whether to search again. The voice button is visible only while the field is
                // empty.
                searchText = s.toString();
                pullToRefreshLayout.finishRefresh();
                adapter.clear();
                rlVoice.setVisibility(TextUtils.isEmpty(searchText) ? View.VISIBLE : View.GONE);
                // Auto-search needs at least three characters, so "AB1" starts a query while "AB"
                // only disables pull-down.
                if (!TextUtils.isEmpty(searchText) && searchText.length() >= 3 && userEntity != null) {
                    rvSearch.setCanPullDown(true);
                    refresh();
                } else {
                    rvSearch.setCanPullDown(false);
                }
            }
        });
        rlVoice.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                SpeechDialog.SpeechBuilder builder = new SpeechDialog.SpeechBuilder(activity).withListener(new SpeechDialog.SpeechListener() {
                    @Override
                    public void onBeginOfSpeech() {

                    }

                    @Override
                    public void onEndOfSpeech() {

                    }

                    @Override
                    public void onResult(String speechText) {
                        LogUtils.logError("接收语音speechText：" + speechText);
                        // Setting the text fires afterTextChanged, so a recognized result of three
                        // or more characters starts a search.
                        etSearch.setText(speechText);
                    }
                });
                builder.requestPermissionsAndShow();
            }
        });
        adapter.setItemListener(new ItemClickListener<GroupVehicleEntity>() {
            @Override
            public void onItemLongClick(BaseViewHolder viewHolder, GroupVehicleEntity data, int position) {
            }

            @Override
            public void onItemClick(BaseViewHolder viewHolder, GroupVehicleEntity data, int position) {
                if (data == null)
                    return;
                Intent intent = new Intent();
                intent.putExtra("dataKey", data);
                // Returns the chosen vehicle to the caller with result code 10001 under "dataKey";
                // selection is by tap only.
                setResult(10001, intent);
                finish();
            }
        });
    }

    @Override
    public void onPresenterReady() {

    }

    @Override
    public void refresh() {
        // dataType 12 maps to 2; any other value, including the default -1, maps to 0.
        if (userEntity != null)
            presenter.queryGroupVehicles(activity, userEntity.getOrgId(), searchText, dataType == 12 ? 2 : 0);
    }

    @Override
    public void showGroupVehicles(List<GroupVehicleEntity> list) {
        try {
            // Results are not paged. Each response replaces the list, and a null or empty list
            // shows the empty text.
            pullToRefreshLayout.finishRefresh();
            if (list == null || list.size() == 0) {
                adapter.clear();
                tvLoadState.setText(R.string.load_null);
                tvLoadState.setVisibility(View.VISIBLE);
            } else {
                adapter.setData(list);
                tvLoadState.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtils.logError("数据处理出错：" + e);
            pullToRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onResult(int what, int type, String error) {
        // Every failure callback closes the refresh whatever its what value, and the failure text
        // appears only when no rows are displayed.
        pullToRefreshLayout.finishRefresh();
        if (adapter.getTotalCount() == 0) {
            tvLoadState.setText(R.string.load_failed_refresh);
            tvLoadState.setVisibility(View.VISIBLE);
        }
    }
}
