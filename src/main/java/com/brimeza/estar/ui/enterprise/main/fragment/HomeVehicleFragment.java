/*
 * Shows an enterprise's vehicles as a paged list and lets the user filter them by typed or spoken
 * search text, shown in a second list that replaces the first while searching. Requests go out
 * through the presenter's loadVehicles and loadVehicleLocation; showMoreVehicles fills the full
 * list, showVehicles fills the search list, showVehicleLocation handles a tapped vehicle and
 * onResult handles failures. The searching flag, shared by every handler, selects which list,
 * adapter and page counters a refresh, failure or visibility change acts on. orgPath, read from
 * the enterprise user in initData, goes into every list request.
 */
package com.brimeza.estar.ui.enterprise.main.fragment;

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
import com.brimeza.estar.entity.enterprise.HomeVehicleEntity;
import com.brimeza.estar.entity.enterprise.MonitorEntity;
import com.brimeza.estar.entity.enterprise.VehicleLocationEntity;
import com.brimeza.estar.ui.enterprise.main.activity.EnterpriseMainActivity;
import com.brimeza.estar.widget.dialog.SpeechDialog;
import com.brimeza.library.entity.EnterpriseUserEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;

import app.view.home.VehicleView;
import app.presenter.enterprise.VehiclePresenter;
import app.ui.vehicle.adapter.HomeVehicleAdapter;
import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.ItemClickListener;
import app.estar.base.listener.Refreshable;
import app.estar.base.listener.VisibilityListener;
import app.fragment.BasePresenterFragment;
import app.util.EventBusUtils;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:首页车辆列表
 */
public class HomeVehicleFragment extends BasePresenterFragment<VehiclePresenter> implements VehicleView, Refreshable, VisibilityListener{

        @BindView(R.id.tv_back_home_vehicle)
        public TextView tvBack;
        @BindView(R.id.rl_voice_home_vehicle)
        public RelativeLayout rlVoice;
        @BindView(R.id.et_search_home_vehicle)
        public EditText etSearch;
        @BindView(R.id.refreshLayout_home_vehicle)
        public PullToRefreshLayout pullToRefreshLayout;
        @BindView(R.id.rv_vehicle_home_vehicle)
        public RecyclerView rvVehicle;
        @BindView(R.id.rv_search_home_vehicle)
        public RecyclerView rvSearch;
        @BindView(R.id.tv_loadState_home_vehicle)
        public TextView tvLoadState;

        /**
         * Parent fragment, used to pop this fragment on back and to reach the main activity.
         */
        public HomeContainerFragment containerFragment;
        public HomeVehicleAdapter vehicleAdapter,searchAdapter;
        /**
         * Filled in from the container fragment's activity the first time a vehicle location
         * arrives.
         */
        public EnterpriseMainActivity mainActivity;

        //搜索相关
        public String searchText = "", orgPath;
        /**
         * Expected records per page; a page with fewer records is treated as the last one.
         */
        public int pageSize = 12;//固定
        /**
         * PageNo is the page last requested; CurrentPage is the page the server reported, plus one
         * after a full page, so it names the next page to fetch. Example: a first page of 12
         * records leaves pageNo 1 and currentPage 2.
         */
        public int vehiclePageNo = 1,vehicleCurrentPage = 1;
        /**
         * The same pair of counters for the search list, kept apart so each list keeps its own
         * position.
         */
        public int searchPageNo = 1,searchCurrentPage = 1;
        public EnterpriseUserEntity userEntity;
        /**
         * Cleared by the first vehicle location, which is the only one posted with a delay.
         */
        public boolean firstLoad = true;//是否第一次启动当前页面

        /**
         * Set by the text watcher for text of three or more characters and by the keyboard search
         * action for any non-empty text.
         */
        public boolean searching = false;//用于刷新分页接口：是否是搜索分页还是商户下所有车辆分页

    /**
     * Puts a page of search results into searchAdapter. An empty or missing page ends paging when
     * it was a later page, or else clears the list and shows the empty-state text. Any exception
     * while handling the page is logged and only stops the refresh indicator.
     */
    @Override
        public void showVehicles(BasePageEntity<HomeVehicleEntity> entity) {
        try {
                if(entity==null||entity.getRecords()==null||entity.getRecords().size()==0){
                        if(searchPageNo>1){
                            searchAdapter.showLoadEnd();
                        }else{
                            pullToRefreshLayout.finishRefresh();
                            searchAdapter.clear();
                            tvLoadState.setText(R.string.load_null);
                            tvLoadState.setVisibility(View.VISIBLE);
                            searchAdapter.clearExtraViews();
                        }
                        updateListVisibility(searching);
                        return;
                    }
                //当前分页数据
                searchCurrentPage = entity.getCurrent();
                List<HomeVehicleEntity> list = entity.getRecords();
                if(searchPageNo>1){
                        //加载下一页
                        searchAdapter.addAll(list);
                        //根据实际分页大小与期望分页大小比较，判断是否需要显示加载结束
                        if(list.size()<pageSize){
                                // Fewer than pageSize records means no more pages, so the footer
                                // shows end-of-list and searchCurrentPage stays on this page.
                                searchAdapter.showLoadEnd();
                            }else{
                                // A full page moves searchCurrentPage to the next page, e.g.
                                // server page 2 with 12 records gives 3.
                                searchCurrentPage++;
                            }
                    }else{
                        //第一页
                        pullToRefreshLayout.finishRefresh();
                        // A first page replaces the list rather than appending to it.
                        searchAdapter.setData(list);
                        //根据实际分页大小与期望分页大小比较，判断是否需要显示加载更多
                        if(list.size()<pageSize){
                                searchAdapter.clearExtraViews();
                            }else{
                                // A full first page shows the loading footer and, when the server
                                // reported page 1, points searchCurrentPage at page 2.
                                searchAdapter.showLoading();
                                searchCurrentPage++;
                            }
                    }
                // Shows the search list or the full list depending on searching, with the
                // empty-state text only when that list's adapter is empty.
                updateListVisibility(searching);
            }catch (Exception e){
                LogUtils.logError("数据处理出错："+e);
                pullToRefreshLayout.finishRefresh();
            }
    }

        /**
         * Switches the main activity to tab 1 and posts the vehicle's identity and position as a
         * Monitors event. The first post after the fragment starts is delayed 500 ms on the
         * vehicle list; later posts go out at once.
         */
        @Override
        public void showVehicleLocation(VehicleLocationEntity entity) {
            if(entity==null){return;}
            if(mainActivity==null){
                    if(containerFragment!=null){
                            mainActivity = (EnterpriseMainActivity) containerFragment.getActivity();
                        }
                }
            mainActivity.switchTab(1);
            //回传车辆位置信息
            MonitorEntity.Monitors monitors = new MonitorEntity.Monitors();
            monitors.setVehicleId(entity.getVehicleId());
            monitors.setSn(entity.getSn());
            monitors.setPlateNumber(entity.getPlateNumber());
            monitors.setAttributes(entity.getAttributes());
            monitors.setCallLetter(entity.getCallLetter());
            monitors.setVehiclePosition(entity);
            if (firstLoad) {//启动后第一次更新，在更新前延迟一下
                    // Cleared before scheduling, so a second location arriving within the delay is
                    // posted immediately.
                    firstLoad = false;
                    rvVehicle.postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                    EventBusUtils.post(monitors);
                                }
                        }, 500);
                } else {
                    EventBusUtils.post(monitors);
                }
        }

        /**
         * Same paging logic as showVehicles but for the full list and its vehicle counters; it
         * hides the empty-state text itself on a non-empty first page and does not call
         * updateListVisibility.
         */
        @Override
        public void showMoreVehicles(BasePageEntity<HomeVehicleEntity> entity) {
        try {
                    if(entity==null||entity.getRecords()==null||entity.getRecords().size()==0){
                        if(vehiclePageNo>1){
                            vehicleAdapter.showLoadEnd();
                        }else{
                            pullToRefreshLayout.finishRefresh();
                            vehicleAdapter.clear();
                            tvLoadState.setText(R.string.load_null);
                            tvLoadState.setVisibility(View.VISIBLE);
                            vehicleAdapter.clearExtraViews();
                        }
                        // Returning here leaves which list is visible unchanged.
                        return;
                    }
                    //当前分页数据
                    vehicleCurrentPage = entity.getCurrent();
                    List<HomeVehicleEntity> list = entity.getRecords();
                    // Example with pageSize 12: page 1 with 12 records sets vehicleCurrentPage to
                    // 2 and shows the loading footer; page 2 with 7 records is appended, shows
                    // end-of-list and leaves vehicleCurrentPage at 2.
                    if(vehiclePageNo>1){
                        //加载下一页
                        vehicleAdapter.addAll(list);
                        //根据实际分页大小与期望分页大小比较，判断是否需要显示加载结束
                        if(list.size()<pageSize){
                            vehicleAdapter.showLoadEnd();
                        }else{
                            vehicleCurrentPage++;
                        }
                    }else{
                        //第一页
                        pullToRefreshLayout.finishRefresh();
                        tvLoadState.setVisibility(View.GONE);
                        vehicleAdapter.setData(list);
                        //根据实际分页大小与期望分页大小比较，判断是否需要显示加载更多
                        if(list.size()<pageSize){
                            vehicleAdapter.clearExtraViews();
                        }else{
                            vehicleAdapter.showLoading();
                            vehicleCurrentPage++;
                        }
                    }
                }catch (Exception e){
                    LogUtils.logError("数据处理出错："+e);
                    pullToRefreshLayout.finishRefresh();
                }
        }
        /**
         * Only what 0 is handled, as a failed list load: it stops the refresh, marks a failed
         * later page on the active adapter's footer, or shows the retry text when the first page
         * failed and that list is still empty. errorCode and msg are not used.
         */
        @Override
        public void onResult(int what, int errorCode, String msg) {
                if(what==0){
                    pullToRefreshLayout.finishRefresh();
                    if(searching){
                            if(searchPageNo>1){
                                    searchAdapter.showLoadFailed();
                                }else{
                                    if(searchAdapter.getTotalCount()==0){
                                            tvLoadState.setText(R.string.load_failed_refresh);
                                            tvLoadState.setVisibility(View.VISIBLE);
                                        }
                                }
                        }else{
                            if(vehiclePageNo>1){
                                    vehicleAdapter.showLoadFailed();
                                }else{
                                    if(vehicleAdapter.getTotalCount()==0){
                                            tvLoadState.setText(R.string.load_failed_refresh);
                                            tvLoadState.setVisibility(View.VISIBLE);
                                        }
                                }
                        }
                    // Re-derives the empty-state visibility from the adapter count, so the failure
                    // text stays only while the active list is empty.
                    updateListVisibility(searching);
                }
        }

        /**
         * Called by the pull-to-refresh layout and by both search triggers; it resets the active
         * list's counters to page 1 and reloads it, passing the search text only when searching.
         */
        @Override
        public void refresh() {
                if(searching){
                    searchPageNo = 1;
                    searchCurrentPage = 1;
                    presenter.loadVehicles(activity,orgPath,searchText,searchPageNo,pageSize,false);
                }else{
                    vehiclePageNo = 1;
                    vehicleCurrentPage = 1;
                    // The full list is always requested with an empty search string.
                    presenter.loadVehicles(activity,orgPath,"",vehiclePageNo,pageSize,false);
                }

        }

        @Override
        public int getLayoutId() {
            return R.layout.fragment_home_vehicle;
        }

        @Override
        public void initData() {
            // Without an enterprise user orgPath stays null and neither search trigger starts a
            // request.
            containerFragment = (HomeContainerFragment) getParentFragment();
            userEntity = getEnterpriseUser();
            if(userEntity!=null){orgPath = userEntity.getOrgPath();}
                    }
        @Override
        public void initView(Bundle savedInstanceState) {
            pullToRefreshLayout.setOnRefreshListener(this);
            // Both lists use the same adapter type and receive this fragment as the last
            // constructor argument.
            vehicleAdapter = new HomeVehicleAdapter(activity,new ArrayList<HomeVehicleEntity>(),true,this);
            rvVehicle.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            rvVehicle.setAdapter(vehicleAdapter);

            searchAdapter = new HomeVehicleAdapter(activity,new ArrayList<HomeVehicleEntity>(),true,this);
            rvSearch.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            rvSearch.setAdapter(searchAdapter);
        }
        @Override
        public void initListener() {
            // Back asks the container fragment to remove this fragment; nothing happens without a
            // container.
            tvBack.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        if(containerFragment!=null){
                                containerFragment.popVehicleFragment();
                            }
                    }
                });
            // The keyboard action searches with whatever text is present, even under three
            // characters, by forcing searching on; empty text shows the field's hint as a toast
            // instead.
            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        activity.hideKeyboard();
                        //点击搜索执行搜索逻辑
                        if (TextUtils.isEmpty(searchText)) {
                                showToast(etSearch.getHint().toString());
                            } else {
                                if (userEntity != null) {
                                        searchAdapter.clear();//清空一下原来旧数据
                                        searching = true;
                                        refresh();
                                    }
                            }
                        // Returning true consumes the editor action in every case.
                        return true;
                    }
                });
            etSearch.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every edit stops the refresh indicator and records the new text before
                        // deciding which list to show.
                        pullToRefreshLayout.finishRefresh();
                        searchText = s.toString();
                        if (!TextUtils.isEmpty(searchText)) {
                                //满足三个字符则开始查询
                                searching = searchText.length()>=3;
                                // Example: typing "AB" shows the full list; a third character
                                // clears the search list, resets its counters and requests search
                                // page 1, and each further character repeats this.
                                if (searching) {
                                        if (userEntity != null) {
                                                searchAdapter.clear();
                                                searchPageNo = 1;
                                                searchCurrentPage = 1;
                                                refresh();
                                            } else {
                                                // Without a user no search request is made and the
                                                // full list stays shown.
                                                updateListVisibility(false);
                                            }
                                    }else{
                                        updateListVisibility(false);
                                    }
                            }else{
                                // Clearing the box leaves search mode and shows the full list
                                // again; the search adapter keeps its old rows.
                                searching = false;
                                updateListVisibility(false);
                            }
                        LogUtils.logError("isSearch：" + searching);
                    }
                });
            //语音录入
            rlVoice.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        // Speech results are written into the search box upper-cased, so they pass
                        // through the text watcher above and start a search when three or more
                        // characters long.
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
                                            LogUtils.logError("接收语音speechText："+speechText);
                                            etSearch.setText(speechText.toUpperCase());
                                        }
                                    }).requestPermissionsAndShow();

                    }
                });

            //车辆点击
            vehicleAdapter.setItemListener(new ItemClickListener<HomeVehicleEntity>() {
                        @Override
                        public void onItemLongClick(BaseViewHolder holder, HomeVehicleEntity item, int position) {}

                        // Tapping a vehicle requests its location, which comes back through
                        // showVehicleLocation.
                        @Override
                        public void onItemClick(BaseViewHolder holder, HomeVehicleEntity item, int position) {
                            if(item==null){return;}
                            presenter.loadVehicleLocation(activity,item.getSn(), item.getPlateNumber(),item.getAttributes());
                        }
                    });
            //搜索点击
            searchAdapter.setItemListener(new ItemClickListener<HomeVehicleEntity>() {
                        @Override
                        public void onItemLongClick(BaseViewHolder holder, HomeVehicleEntity item, int position) {}

                        // Same as the full list: request the tapped vehicle's location.
                        @Override
                        public void onItemClick(BaseViewHolder holder, HomeVehicleEntity item, int position) {
                            if(item==null){return;}
                            presenter.loadVehicleLocation(activity,item.getSn(), item.getPlateNumber(),item.getAttributes());
                        }
                    });
        }

        /**加载数据*/
        @Override
        public void loadData() {
            // First request for the full list at vehiclePageNo, passing true as the last argument
            // where refresh and paging pass false.
            presenter.loadVehicles(activity,orgPath,"",vehiclePageNo,pageSize,true);
        }
        /** 是否搜索，用于首页列表切换 */
        public final void updateListVisibility(boolean isSearch) {
            // Exactly one of the two lists is visible at a time.
            rvSearch.setVisibility(isSearch?View.VISIBLE:View.GONE);
            rvVehicle.setVisibility(isSearch?View.GONE:View.VISIBLE);
            tvLoadState.setVisibility((isSearch ? searchAdapter.getTotalCount()==0 : vehicleAdapter.getTotalCount()==0) ? View.VISIBLE:View.GONE);
        }

        /**
         * Reloads the active list at its current page. It is skipped only when the view is going
         * hidden and pageNo already equals currentPage, which holds before any page arrives and
         * after a short page. Otherwise pageNo jumps to currentPage: after a full page 1,
         * vehicleCurrentPage is 2, so page 2 is requested and appended by showMoreVehicles because
         * vehiclePageNo is now above 1.
         */
        @Override
        public void onVisibilityChanged(boolean visible) {
                boolean needRefresh = searching?searchPageNo == searchCurrentPage:vehiclePageNo == vehicleCurrentPage;
                if (needRefresh && !visible) {
                        return;
                    }
                if (searching) {
                        //如果有搜索内容，就使用之前的搜索条件以及页码更新
                        searchPageNo = searchCurrentPage;
                        presenter.loadVehicles(activity,orgPath,searchText,searchPageNo,pageSize,false);
                    } else {
                        //否则按照最新的页码，刷新首页车辆数据
                        vehiclePageNo = vehicleCurrentPage;
                        presenter.loadVehicles(activity,orgPath,"",vehiclePageNo,pageSize,false);
                    }
        }

}
