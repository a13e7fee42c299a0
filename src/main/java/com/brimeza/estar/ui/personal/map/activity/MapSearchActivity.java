/*
 * Lets the user search points of interest by keyword, typed or spoken, and pick either a search
 * result or a stored history entry. Each text change resets paging and calls the presenter's
 * searchPoi for page 1. showPoiItems and onResult feed results or failures back, and
 * onVisibilityChanged requests further pages of pageSize items. A pick is moved or inserted at the
 * front of historyList, which is written to the cache under the same key initData reads it from.
 * With dataType 1 the pick goes back to the caller as a PoiItem through setResult and the activity
 * finishes; otherwise NaviLauncher is started with its coordinates.
 */
package com.brimeza.estar.ui.personal.map.activity;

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

import butterknife.BindView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.Photo;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.MapHistoryEntity;
import com.brimeza.estar.entity.personal.MapSearchEntity;
import com.brimeza.estar.widget.dialog.SpeechDialog;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.widget.dialog.BaseDialog;
import com.brimeza.library.widget.dialog.PromptDialog;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;
import com.brimeza.library.widget.pullrefresh.SwipeRecyclerView;

import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.ItemClickListener;
import app.estar.base.listener.Refreshable;
import app.estar.base.listener.VisibilityListener;
import app.filetransfer.CoordinateUtil;
import app.filetransfer.NaviLauncher;
import app.map.adapter.SearchAdapter;
import app.map.adapter.SearchHistoryAdapter;
import app.map.track.SearchView;
import app.presenter.map.PoiSearchPresenter;
import app.util.CacheUtils;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.annotation.Keep;

@Keep
public class MapSearchActivity extends BaseMvpActivity<PoiSearchPresenter> implements
        SearchView, Refreshable, VisibilityListener, SearchHistoryAdapter.OnClearListener {
    /**
     * A value of 1 makes every pick return a PoiItem to the calling activity; any other value
     * starts navigation instead. It is read from the launching Bundle in initView.
     */
    public int dataType = 0;
    /**
     * Current query text. It can become null in initView when the Bundle has no string under
     * dataKey, and TextUtils.isEmpty treats that null as empty.
     */
    public String keyword = ""; //搜索关键字

    @BindView(R.id.tv_return_map_search)
    public TextView tvReturn;
    @BindView(R.id.et_search_map_search)
    public EditText etSearch;
    @BindView(R.id.rl_voice_map_search)
    public RelativeLayout rlVoice;
    @BindView(R.id.pullToRefreshLayout)
    public PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.rl_content_refresh_recycler)
    public RelativeLayout rlContent;
    @BindView(R.id.pullableRecyclerView)
    public PullableRecyclerView rvSearch;
    @BindView(R.id.rv_history_map_search)
    public SwipeRecyclerView rvHistory;
    @BindView(R.id.tv_loadState_recyclerView)
    public TextView tvLoadState;

    public SearchHistoryAdapter historyAdapter;
    public SearchAdapter searchAdapter;
    /**
     * Persisted list behind the history adapter, with the newest entry at index 0.
     */
    public List<MapSearchEntity> historyList = new CopyOnWriteArrayList<>();//历史记录数据源
    public int pageSize = 15;//每页数据
    /**
     * currentPage is the page last requested. nextPage is raised only when a full page arrives, so
     * the two differ exactly when another page can be loaded.
     */
    public int currentPage = 1;//当前页
    public int nextPage = 1;//下一页


    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras(); //从activity传过来的Bundle
        if (bundle != null) {
            dataType = bundle.getInt("dataTypeKey", 0);
            keyword = bundle.getString("dataKey");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        pullToRefreshLayout.setOnRefreshListener(this);
        // Passing this activity as the clear listener routes the adapter's clear action to
        // onClear.
        historyAdapter = new SearchHistoryAdapter(this, new ArrayList<>(), this);
        rvHistory.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvHistory.setAdapter(historyAdapter);

        searchAdapter = new SearchAdapter(this, new ArrayList<>());
        // Registers this activity as the load-more listener of the results list.
        searchAdapter.setLoadMoreListener(this);
        rvSearch.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvSearch.setAdapter(searchAdapter);

        // Unchecked cast. The cache holds the list stored by the put calls below under this same
        // key.
        List<MapSearchEntity> cacheList = (List<MapSearchEntity>) CacheUtils.get(activity, "mapSearchHistoryKey");
        if (cacheList != null && cacheList.size() > 0) {
            historyList.addAll(cacheList);
            historyAdapter.setData(historyList);
        }
        // Starts on the history view; the results view replaces it once keyword is non-empty.
        showHistory(true);
        showKeyboard(etSearch);
    }

    @Override
    public void initListener() {
        historyAdapter.setItemListener(new ItemClickListener<MapSearchEntity>() {
            @Override
            public void onItemLongClick(BaseViewHolder holder, MapSearchEntity data, int position) {
            }

            @Override
            public void onItemClick(BaseViewHolder holder, MapSearchEntity data, int position) {
                hideKeyboard();
                // For dataType 1 the entry is set to data type 3 and not nearest, the same values
                // a new entry from a search result gets, before it is moved and returned.
                if (dataType == 1) {
                    data.setDataType(3);
                    data.setNearest(false);
                    // A tap moves the entry to the front: it is removed at its position and
                    // re-inserted at index 0, so the list size stays the same and no duplicate
                    // appears.
                    MapSearchEntity historyEntity = historyList.remove(position);//删除后如果存在，再添加并重新设置缓存
                    historyList.add(0, historyEntity);
                    historyAdapter.setData(historyList);
                    CacheUtils.put(activity, "mapSearchHistoryKey", historyList);

                    // A PoiItem is rebuilt from the stored fields, so the caller gets the same
                    // type as when a search result is picked.
                    PoiItem poiItem = new PoiItem(data.getStore(), new LatLonPoint(data.getLat(), data.getLng()),
                            data.getTitle(), data.getAddress());
                    poiItem.setProvinceName(data.getProvinceName());
                    poiItem.setCityName(data.getCityName());
                    poiItem.setAdName(data.getAreaName());

                    Intent intent = new Intent();
                    intent.putExtra("dataKey", poiItem);
                    setResult(10003, intent);
                    finish();
                } else {
                    NaviLauncher.navigate(activity, CoordinateUtil.toLatLng(new LatLonPoint(data.getLat(), data.getLng())),
                            data.getStore()
                    );
                }
            }
        });

        searchAdapter.setItemListener(new ItemClickListener<PoiItem>() {
            @Override
            public void onItemLongClick(BaseViewHolder holder, PoiItem data, int position) {
            }

            @Override
            public void onItemClick(BaseViewHolder holder, PoiItem data, int position) {
                hideKeyboard();
                // When a stored entry has the same title, it is removed so the copy inserted at
                // index 0 below takes its place. Every insert goes to index 0, so the
                // MapHistoryEntity added to an empty list stays last; the loop stops before the
                // last entry and never removes it.
                if (historyList.size() != 0) {
                    for (int i = 0; i < historyList.size() - 1; i++) {
                        MapSearchEntity entity = historyList.get(i);
                        if (entity != null) {
                            if (data.getTitle().equals(entity.getTitle())) {
                                historyList.remove(i);
                                break;
                            }
                        }
                    }
                } else {
                    //如果没有数据则先加入一个MapHistoryEntity对象
                    historyList.add(new MapHistoryEntity(true));
                }

                //新建一个实体并获取对应值
                MapSearchEntity addressEntity = new MapSearchEntity();
                addressEntity.setDataType(3);
                addressEntity.setNearest(false);
                addressEntity.setProvinceName(data.getProvinceName());
                addressEntity.setCityName(data.getCityName());
                addressEntity.setAreaName(data.getAdName());
                addressEntity.setAddress(data.getSnippet());
                addressEntity.setTitle(data.getTitle());
                addressEntity.setPhone(data.getTel());
                addressEntity.setStore(data.getShopID());
                addressEntity.setDistance(data.getDistance());
                LatLonPoint latLonPoint = data.getLatLonPoint();
                addressEntity.setLat(latLonPoint.getLatitude());
                addressEntity.setLng(latLonPoint.getLongitude());

                List<Photo> photoList = data.getPhotos();
                // Null photos are skipped, and an item without photos leaves the photo URL list
                // unset.
                if (photoList != null && photoList.size() != 0) {
                    List<String> urlList = new ArrayList<>();
                    for (Photo photo : photoList) {
                        if (photo == null) continue;
                        urlList.add(photo.getUrl());
                    }
                    addressEntity.setPhotoUrl(urlList);
                }

                //集合添加最新数据，如果大于10条则剔除倒数第二条
                historyList.add(0, addressEntity);
                // The MapHistoryEntity at the end is kept, so the second-to-last entry, the oldest
                // search, is dropped. Example: 11 entries (10 searches plus that last entry) plus
                // a new one gives 12, so index 10 is removed and 11 remain.
                if (historyList.size() > 11) {
                    historyList.remove(historyList.size() - 2);
                }
                historyAdapter.setData(historyList);
                CacheUtils.put(activity, "mapSearchHistoryKey", historyList);

                // As with history picks, dataType 1 hands the PoiItem back with result 10003.
                // Otherwise the item's coordinates and snippet go to NaviLauncher.
                if (dataType == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("dataKey", data);
                    setResult(10003, intent);
                    finish();
                } else {
                    NaviLauncher.navigate(activity, CoordinateUtil.toLatLng(data.getLatLonPoint()),
                            data.getSnippet()
                    );
                }
            }
        });

        rlVoice.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                hideKeyboard();
                SpeechDialog.SpeechBuilder builder = new SpeechDialog.SpeechBuilder(activity)
                        .withListener(new SpeechDialog.SpeechListener() {
                            @Override
                            public void onBeginOfSpeech() {
                            }

                            @Override
                            public void onResult(String speechText) {
                                LogUtils.logError("接收语音speechText：" + speechText);
                                // Setting the text fires the TextWatcher registered below, so
                                // recognised speech runs a search just as typing does. The cursor
                                // is then moved to the end.
                                etSearch.setText(speechText);
                                etSearch.setSelection(etSearch.getText().toString().length());
                            }


                            @Override
                            public void onEndOfSpeech() {
                            }
                        });
                builder.requestPermissionsAndShow();
            }
        });

        tvReturn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                finish();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME action only checks keyword and hides the keyboard. afterTextChanged has
                // already started the search, so no request is made here. Returning true consumes
                // the action.
                if (TextUtils.isEmpty(keyword)) {
                    showToast("请输入" + etSearch.getHint().toString());
                } else {
                    hideProgress();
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
                // Any edit restarts paging at page 1 and ends a pending pull refresh. Clearing the
                // text switches back to history and sends no request.
                nextPage = 1;
                currentPage = 1;
                keyword = s.toString();
                pullToRefreshLayout.finishRefresh();
                showHistory(TextUtils.isEmpty(keyword));
                if (!TextUtils.isEmpty(keyword)) {
                    searchAdapter.clear();
                    refresh();
                }
            }
        });
    }

    @Override
    public void onPresenterReady() {
        // Filling the field with the launch keyword goes through the TextWatcher's
        // afterTextChanged, which starts the first search.
        if (!TextUtils.isEmpty(keyword)) {
            etSearch.setText(keyword);
            etSearch.setSelection(etSearch.getText().toString().length());
        }
    }

    @Override
    public void onResult(int type, int result, String keyword) {
        // When a later page fails, the adapter's load-failed footer is shown. When the first page
        // fails, the refresh indicator stops, and the load-failed text appears only if no results
        // are on screen.
        if (currentPage > 1) {
            searchAdapter.showLoadFailed();
        } else {
            pullToRefreshLayout.finishRefresh();
            if (searchAdapter.getTotalCount() == 0) {
                tvLoadState.setText(R.string.load_failed_refresh);
                tvLoadState.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 加载下一页，页码未变化时仅在 isBottom 为 true 时重新加载
     */
    @Override
    public void onVisibilityChanged(boolean isBottom) {
        // Example: page 1 returns 15 items, so nextPage becomes 2; reaching the list end then
        // finds currentPage 1 != 2 and requests page 2. After a failed or final page the two are
        // equal, so only isBottom true sends the same page again.
        if (currentPage != nextPage || isBottom) {
            currentPage = nextPage;
            presenter.searchPoi(activity, keyword, "", null, currentPage, pageSize);
        }
    }

    /**
     * 关键字搜索
     *
     * @param pesults 数据结果
     */
    @Override
    public void showPoiItems(List<PoiItem> pesults) {
        // An empty first page shows the no-results text; an empty later page marks the end of the
        // list.
        if (pesults == null || pesults.size() == 0) {
            if (currentPage <= 1) {
                pullToRefreshLayout.finishRefresh();
                searchAdapter.clear();
                tvLoadState.setText(R.string.load_null);
                tvLoadState.setVisibility(View.VISIBLE);
            } else {
                searchAdapter.showLoadEnd();
            }
        } else {
            if (currentPage <= 1) {
                pullToRefreshLayout.finishRefresh();
                searchAdapter.setData(pesults);
                tvLoadState.setVisibility(View.GONE);
                // A page shorter than pageSize is the last one. Example: with pageSize 15, 15
                // results show a loading footer and raise nextPage to 2 for onVisibilityChanged; 9
                // results leave nextPage at 1 and remove the footer.
                if (pesults.size() < pageSize) {
                    searchAdapter.clearExtraViews();
                } else {
                    searchAdapter.showLoading();
                    nextPage++;
                }
            } else {
                // Later pages are appended, and only a full page raises nextPage, so a short page
                // ends paging.
                searchAdapter.addAll(pesults);
                if (pesults.size() < pageSize) {
                    searchAdapter.showLoadEnd();
                } else {
                    nextPage++;
                }
            }
        }
    }

    @Override
    public void refresh() {
        // Pull-to-refresh and text changes both start again from page 1 with the current keyword.
        nextPage = 1;
        currentPage = 1;
        presenter.searchPoi(activity, keyword, "", null, currentPage, pageSize);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The MapSearchEntity returned under dataKey becomes a PoiItem and is passed up with the
        // same result code 10003 used for other picks. A null Intent or entity leaves this
        // activity open.
        if (requestCode == 10013) {
            if (data == null) {
                return;
            }
            MapSearchEntity addressEntity = (MapSearchEntity) data.getSerializableExtra("dataKey");
            if (addressEntity == null) return;

            PoiItem item = new PoiItem(addressEntity.getStore(),
                    new LatLonPoint(addressEntity.getLat(), addressEntity.getLng()),
                    addressEntity.getTitle(), addressEntity.getAddress());
            Intent intent = new Intent();
            intent.putExtra("dataKey", item);
            setResult(10003, intent);
            finish();
        }
    }

    /**
     * Only hides the keyboard.
     */
    public final void hideProgress() {
        hideKeyboard();
    }

    public final void showHistory(boolean isHistory) {
        rvHistory.setVisibility(isHistory ? View.VISIBLE : View.GONE);
        rlContent.setVisibility(isHistory ? View.GONE : View.VISIBLE);
        // Pull-down refresh is enabled only while results are shown for a non-empty keyword.
        rvSearch.setCanPullDown(!isHistory && !TextUtils.isEmpty(keyword));
    }

    @Override
    public void onClear() {
        hideKeyboard();
        new PromptDialog.PromptBuilder(activity).message("清除历史记录？")
                .confirmText("立即清除")
                .listener(new BaseDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm() {
                        // On confirm, the list, the adapter and the cached copy are all cleared,
                        // so initData finds no history the next time.
                        historyList.clear();
                        historyAdapter.clear();
                        CacheUtils.remove(activity, "mapSearchHistoryKey");
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onDismiss() {
                    }
                }).build();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_map_search;
    }
}
