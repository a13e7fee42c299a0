/*
 * Shows a two-column grid of safety-knowledge items, first from a cached page and then from pages
 * loaded through SafetyPresenter. For each video item it fetches a thumbnail and a duration in the
 * background. initView reads the cached page, initData builds the grid and renders that cache, and
 * onPresenterReady requests page one. Results come back through showSafetyList and failures
 * through onResult. pageIndex, nextPage and pageSize are shared by these callbacks, refresh and
 * onVisibilityChanged to decide whether a result replaces the list or is appended, and which page
 * to request next.
 */
package com.brimeza.estar.ui.enterprise.mine.activity;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.SafetyEntity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

import app.personal.SafetyPresenter;
import app.view.personal.SafetyView;
import app.estar.base.listener.Refreshable;
import app.estar.base.listener.VisibilityListener;
import app.estar.base.listener.ItemClickListener;
import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.adapter.SpaceItemDecoration;
import app.ui.safety.adapter.SafetyAdapter;
import app.modules.common.util.BitmapUtils;
import app.util.CacheUtils;
import app.util.DateUtils;
import app.util.FileUtils;
import app.util.LogUtils;
import app.util.ThreadPoolManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SafetyActivity extends BaseMvpActivity<SafetyPresenter> implements SafetyView, Refreshable, VisibilityListener {
    @BindView(R.id.pullToRefreshLayout)
    public PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.pullableRecyclerView)
    public PullableRecyclerView recyclerView;
    @BindView(R.id.tv_loadState_recyclerView)
    public TextView tvLoadState;

    public SafetyAdapter adapter;
    public BasePageEntity<SafetyEntity> safetyPage;//缓存数据
    /**
     * pageIndex is the page last requested; a value of 1 means a result replaces the list rather
     * than being appended to it. nextPage is taken from the getCurrent value of the last page
     * received and advances only after a full page. With pageSize 1000, a first page of 40 items
     * leaves nextPage at 1, so a visibility callback with visible false requests nothing.
     */
    public int pageSize = 1000, pageIndex = 1, nextPage = 2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_safety;
    }

    @Override
    public void initView() {
        // The cast checks only the raw BasePageEntity type. A null result is allowed and makes
        // initData show the empty text.
        safetyPage = (BasePageEntity<SafetyEntity>) CacheUtils.getObject(this, "safetyListKey");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("安全知识");
        pullToRefreshLayout.setOnRefreshListener(this);
        // The adapter receives this activity as its VisibilityListener, which is how
        // onVisibilityChanged is reached.
        adapter = new SafetyAdapter(activity, new ArrayList<>(), this);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The cast assumes the item animator is a SimpleItemAnimator. Turning off change
        // animations keeps the repeated full refreshes from the thumbnail handler from animating
        // every cell.
        recyclerView.addItemDecoration(new SpaceItemDecoration(2, 20, 26, 0,true));
        recyclerView.setAdapter(adapter);
        // Renders the cached page before any network result. pageIndex is still 1 here, so the
        // page replaces the list, and a null cache shows the empty text.
        showSafetyList(safetyPage);
    }

    @Override
    public void initListener() {
        // Uses the adapter created in initData, so initData must run first.
        adapter.setItemListener(new ItemClickListener<SafetyEntity>() {
            @Override
            public void onItemLongClick(BaseViewHolder holder, SafetyEntity data, int position) {
            }

            @Override
            public void onItemClick(BaseViewHolder holder, SafetyEntity data, int position) {

                // Passes the item's grid position under dataTypeKey, not the item itself.
                gotoActivityWithExtra(SafetyVideoPlayerActivity.class,"dataTypeKey",position);
            }
        });
    }

    @Override
    public void onResult(int switchId, int code, String data) {
        // Only switch id 0 is handled; any other id is ignored.
        switch (switchId) {
            case 0:
                // A failed later page is shown inside the list. A failed first page stops the
                // refresh indicator and, only when the list is empty, shows the server text for
                // code 500 or the generic failure text otherwise.
                if (pageIndex > 1) {
                    adapter.showLoadFailed();
                } else {
                    pullToRefreshLayout.finishRefresh();
                    if (adapter.getTotalCount() == 0) {
                        if (code == 500) {
                            tvLoadState.setText(data);
                        } else {
                            tvLoadState.setText(R.string.load_failed_refresh);
                        }
                        tvLoadState.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }


    // Requests the next page unless it is already the current one and no reload is forced
    @Override
    public void onVisibilityChanged(boolean visible) {
        if (pageIndex != nextPage || visible) {
            pageIndex = nextPage;
            presenter.loadSafetyList(this, pageIndex, pageSize, false);
        }
    }

    @Override
    public void onPresenterReady() {
        // The first request passes true, while refresh and paging requests pass false.
        presenter.loadSafetyList(this, pageIndex, pageSize, true);
    }

    @Override
    public void showSafetyList(BasePageEntity<SafetyEntity> data) {
        try {
            // A missing or empty page ends paging when appending. On the first page, it clears the
            // list and shows the empty text instead.
            if (data == null || data.getRecords() == null || data.getRecords().size() == 0) {
                if (pageIndex > 1) {
                    adapter.showLoadEnd();
                } else {
                    pullToRefreshLayout.finishRefresh();
                    adapter.clear();
                    tvLoadState.setText(R.string.load_null);
                    tvLoadState.setVisibility(View.VISIBLE);
                }
            } else {
                // Example with pageSize 1000: a first page with getCurrent 1 and 1000 records sets
                // nextPage to 2 and shows the loading footer. With 300 records, nextPage stays 1
                // and the footer views are removed.
                nextPage = data.getCurrent();
                List<SafetyEntity> safetyList = data.getRecords();
                if (pageIndex > 1) {
                    adapter.addAll(safetyList);
                    if (safetyList.size() < pageSize) {
                        adapter.showLoadEnd();//加载完成
                    } else {
                        nextPage++;
                    }
                } else {
                    pullToRefreshLayout.finishRefresh();
                    tvLoadState.setVisibility(View.GONE);
                    adapter.setData(safetyList);
                    if (safetyList.size() < pageSize) {
                        adapter.clearExtraViews();
                    } else {
                        adapter.showLoading();
                        nextPage++;
                    }
                }
                // Fetches metadata only for the records just received, not for the whole adapter
                // list.
                loadVideoMetadata(safetyList);
            }
        } catch (Exception e) {
            LogUtils.logError("数据处理出错: " + e);
            pullToRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void refresh() {
        // Resetting pageIndex makes showSafetyList replace the list. nextPage is recomputed from
        // the response.
        pageIndex = 1;
        presenter.loadSafetyList(this, 1, pageSize, false);
    }

    // Redraws the list once a video's thumbnail and duration are ready
    public Handler handler = new Handler(message -> {
        // The Handler was built while the activity was being constructed, on the main thread, so
        // this callback runs there although messages come from the pool thread. Returning false
        // lets the Handler's own handleMessage run as well.
        adapter.notifyDataSetChanged();
        return false;
    });

    /**
     * Runs on a ThreadPoolManager thread and handles only items with a non-empty uri and file type
     * 0. For each one it reuses the cached duration and the cached .jpg thumbnail named after the
     * file. Only when either is missing does it open the URL with MediaMetadataRetriever to read
     * both again.
     */
    public void loadVideoMetadata(List<SafetyEntity> safetyList) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (safetyList == null || safetyList.size() == 0) return;
                for (int i = 0; i < safetyList.size(); i++) {
                    SafetyEntity entity = safetyList.get(i);
                    if (entity != null && !TextUtils.isEmpty(entity.uri) && entity.getFileType() == 0) {
                        try {
                            String url = entity.getUri();
                            String fileName = FileUtils.getFileNameFromUrl(url,false);
                            String duration = CacheUtils.getString(activity, "duration" + fileName);
                            String picDir = FileUtils.getCacheDir();
                            File picFile = new File(picDir, fileName + ".jpg");
                            // Either missing piece causes both to be read again, since one
                            // retriever provides both.
                            if (!FileUtils.fileExists(picFile) || TextUtils.isEmpty(duration)) {
                                MediaMetadataRetriever media = new MediaMetadataRetriever();
                                try {
                                media.setDataSource(url, new HashMap<String, String>());
                                String durationStr = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                if (!TextUtils.isEmpty(durationStr)) {
                                    // The metadata duration is in milliseconds, so 95000 becomes
                                    // 95 seconds before formatting.
                                    duration = DateUtils.formatDurationSeconds((Long.parseLong(durationStr) / 1000));
                                }
                                // Stored even when no duration was read; in that case it writes
                                // back the earlier cached value, which may be empty.
                                CacheUtils.putString(activity, "duration" + fileName, duration);
                                // getFrameAtTime with no argument returns a frame of the video or
                                // null. Only a non-null frame is written to the thumbnail file.
                                entity.bitmap = media.getFrameAtTime();
                                if (entity.bitmap != null) {
                                    BitmapUtils.saveBitmap(entity.bitmap, picFile);
                                }
                                } finally {
                                    // Releasing in finally frees the retriever even when reading
                                    // or saving fails.
                                    media.release();
                                }
                            }
                            // Set even when no thumbnail was saved, so bitmapFile may name a file
                            // that does not exist.
                            entity.bitmapFile = picFile;
                            entity.duration = duration;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Sent once per video item, even after a failure, so the grid is redrawn
                        // as each item finishes.
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        });
    }
}
