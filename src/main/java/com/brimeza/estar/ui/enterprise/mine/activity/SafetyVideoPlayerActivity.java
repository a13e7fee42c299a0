/*
 * Shows a list of safety items, each a video (file type 0) or a PDF (file type 1), with one item
 * open above a horizontal list used to switch between them. The page cached in initView is passed
 * to handlePageResult once the presenter is ready; that fills the adapter, opens the item at the
 * index from the intent, and starts thumbnail generation on a pool thread. playEntity chooses
 * between the video container and the PDF view, and PDFs are downloaded through the presenter
 * unless a saved copy exists. recordTime marks the start of the current viewing, and
 * reportProgress sends the viewed seconds and then clears it, so each span is reported at most
 * once.
 */
package com.brimeza.estar.ui.enterprise.mine.activity;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.SafetyEntity;
import com.brimeza.estar.widget.videoplayer.BDVideoView;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.entity.EnterpriseUserEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.widget.ExpandLayoutView;

import app.view.personal.FeedbackView;
import app.ui.safety.adapter.SafetyVideoAdapter;
import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.ItemClickListener;
import app.estar.base.listener.TransferListener;
import app.model.IntBox;
import app.personal.DownloadPresenter;
import app.util.CacheUtils;
import app.util.DateUtils;
import app.util.FileUtils;
import app.modules.common.util.BitmapUtils;
import app.util.LogUtils;
import app.util.PermissionHelper;
import app.util.ThreadPoolManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 企业端 安全视频播放页面
 */
public class SafetyVideoPlayerActivity extends BaseMvpActivity<DownloadPresenter> implements FeedbackView, OnPageChangeListener, OnLoadCompleteListener, OnErrorListener {

    /**
     * Shown for video items and hidden for PDFs by playEntity; pdfView is toggled the opposite
     * way.
     */
    @BindView(R.id.rl_videoContainer_safety_video)
    public RelativeLayout rlVideoContainer;
    @BindView(R.id.pdfView_safety_video)
    public PDFView pdfView;
    @BindView(R.id.tv_page_safety_video)
    public TextView tvPage;
    @BindView(R.id.bdVideoView_safety_video)
    public BDVideoView playerView;
    @BindView(R.id.rl_header_safety_video)
    public RelativeLayout rlHeader;
    @BindView(R.id.tv_name_safety_video)
    public TextView tvName;
    @BindView(R.id.tv_describe_safety_video)
    public TextView tvDescribe;
    @BindView(R.id.expandLayoutView_safety_video)
    public ExpandLayoutView expandLayoutView;
    @BindView(R.id.iv_arrow_safety_video)
    public ImageView ivArrow;
    @BindView(R.id.recyclerView_safety_video)
    public RecyclerView recyclerView;
    @BindView(R.id.iv_display_safety_video)
    public ImageView ivDisplay;

    /**
     * Item whose viewing time reportProgress sends; set from a list tap or from the intent index.
     */
    public SafetyEntity currentEntity;
    /**
     * Read in initView from CacheUtils under "safetyListKey" and passed to handlePageResult in
     * onPresenterReady.
     */
    public BasePageEntity<SafetyEntity> cachedPage;
    /**
     * Thumbnails are stored here as "<video file name>.jpg"; generateThumbnails writes them and
     * playEntity reads them by the same naming rule.
     */
    public String thumbnailDir;
    public SafetyVideoAdapter adapter;
    /**
     * A page with fewer than pageSize records counts as the last one; pageNumber above 1 means
     * results are appended rather than replacing the list.
     */
    public int pageSize = 1000, pageNumber = 1, nextPage = 2, selectedIndex = -1;
    /**
     * When true, downloadPdf does not open its own loading dialog; handlePageResult and onResult
     * with status 0 clear it.
     */
    public boolean loading;
    public EnterpriseUserEntity user;
    /**
     * playEntity compares fileUrl with the new uri to avoid restarting a video that is already
     * playing; an empty recordTime means there is nothing to report.
     */
    public String fileUrl, recordTime;
    public final int MSG_REFRESH = 0;
    public final int MSG_PDF_LOAD = 2;
    /**
     * Created with the activity, so callbacks run on the main thread; this lets the thumbnail
     * worker request list redraws.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH) {
                // Redraws the whole list; posted by the thumbnail worker after each item and by
                // the header after it expands.
                adapter.notifyDataSetChanged();
            }
            return false;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.activity_safety_video_player;
    }

    @Override
    public void initView() {
        // Index of the item to open; -1 means none, and handlePageResult then skips selection
        // because indexes below zero are checked there.
        selectedIndex = getIntent().getIntExtra("dataTypeKey", -1);
        thumbnailDir = FileUtils.getCacheDir();
        // Unchecked cast: the cached object must be a page of SafetyEntity, or null, which
        // handlePageResult treats as an empty result.
        cachedPage = (BasePageEntity<SafetyEntity>) CacheUtils.getObject(this, "safetyListKey");
        // reportProgress does nothing while user is null.
        user = getEnterpriseUser();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("");
        adapter = new SafetyVideoAdapter(this, new ArrayList<SafetyEntity>());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        playerView.setPlayerListener(new BDVideoView.PlayerListener() {
            @Override
            public void onStateChanged(int status) {
                // Once the player reports state 3, the cover image placed by playEntity is hidden
                // so the video itself shows.
                if (status == 3) {
                    ivDisplay.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPositionChanged(long currentPosition) {
                if (currentPosition == 0) {
                    // Each time playback is at position 0, the viewing span restarts from now.
                    recordTime = DateUtils.getCurrentTime();
                }
            }

            @Override
            public void onComplete() {
                LogUtils.logError("播放完成回调");
                // Sends the watched seconds and clears recordTime, so a later switch or finish
                // reports nothing until playback restarts at 0.
                reportProgress();
            }

            @Override
            public void onError() {

            }
        });

        rlHeader.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                expandLayoutView.toggle();
                ivArrow.setImageResource(expandLayoutView.isExpanded() ? R.mipmap.arrow_down : R.mipmap.arrow_up);
                if (expandLayoutView.isExpanded()) {
                    // After expanding, the list redraw is queued 300 ms later instead of being run
                    // right away.
                    handler.sendEmptyMessageDelayed(MSG_REFRESH, 300);
                }
            }
        });

        adapter.setItemListener(new ItemClickListener<SafetyEntity>() {
            @Override
            public void onItemLongClick(BaseViewHolder holder, SafetyEntity object, int position) {
            }

            @Override
            public void onItemClick(BaseViewHolder holder, SafetyEntity object, int position) {
                // Tapping the open item does nothing, so playback is not restarted and no extra
                // report is sent.
                if (selectedIndex == position) {
                    return;
                }
                // Must run before currentEntity is replaced, because it reads the old item's type
                // and the player's position.
                reportProgress();
                currentEntity = object;
                selectedIndex = position;
                adapter.selectVideo(position);
                tvName.setText(object.name);
                tvDescribe.setText(object.outline);
                expandLayoutView.postInvalidate();
                // Dialogs and the player switch only after the new item is stored, since
                // playEntity updates fileUrl and the PDF path reads it.
                playEntity(object);
            }
        });
    }

    public final void downloadPdf() {
        // Nothing is loaded until storage permission is granted; on denial only the base callback
        // runs.
        PermissionHelper.requestStorage(this, new app.permission.PermissionCallback() {
            @Override
            public void onGranted(int requestCode) {
                super.onGranted(requestCode);
                String fileName = FileUtils.getFileNameFromUrl(fileUrl, true);
                String saveDir = FileUtils.getFileDir();
                File pdfFile = new File(saveDir, fileName);
                LogUtils.logError("PDF文件路径file: " + pdfFile + "\nfileUrl: " + fileUrl);
                // A file already saved under the same name is opened directly, with no download.
                if (pdfFile.exists()) {
                    loadPdf(pdfFile);
                } else {
                    if (!loading) {
                        showLoading("");
                    }
                    // onStatusChanged closes the dialog and shows the message; onMessage treats
                    // its text as the path of the saved file and opens it. Both hop to the UI
                    // thread with runOnUiThread.
                    presenter.downloadFile(activity, fileUrl, saveDir, fileName, new TransferListener() {
                        @Override
                        public void onStatusChanged(int status, String message) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    showToast(message);
                                }
                            });
                        }

                        @Override
                        public void onMessage(String message) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    loadPdf(new File(message));
                                }
                            });
                        }

                        @Override
                        public void onProgress(long currentProgress, long totalProgress) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            }

            @Override
            public void onDenied(int requestCode, List<String> deniedPermissions) {
                super.onDenied(requestCode, deniedPermissions);
            }
        });
    }

    //生成视频缩略图
    public final void generateThumbnails(final List<SafetyEntity> entities) {
        // Runs off the main thread because the retriever reads metadata and frames from the video
        // URL.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < entities.size(); i++) {
                    SafetyEntity entity = entities.get(i);
                    // Only video items (file type 0) with a uri get a thumbnail.
                    if (entity == null || TextUtils.isEmpty(entity.uri) || entity.getFileType() != 0) {
                        continue;
                    }
                    try {
                        String videoUrl = entity.getUri();
                        String videoFile = FileUtils.getFileNameFromUrl(videoUrl, false);
                        String duration = CacheUtils.getString(activity, "duration" + videoFile);
                        File thumbFile = new File(thumbnailDir, videoFile + ".jpg");
                        // Work is skipped only when both the thumbnail file and the cached
                        // duration already exist.
                        if (!FileUtils.fileExists(thumbFile) || TextUtils.isEmpty(duration)) {
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(videoUrl, new HashMap<String, String>());
                            String rawDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            if (!TextUtils.isEmpty(rawDuration)) {
                                // For example, a raw value of "125000" milliseconds is passed on
                                // as 125 seconds.
                                duration = DateUtils.formatDurationSeconds(Long.parseLong(rawDuration) / 1000);
                            }
                            // If no duration was read, the earlier cached value, possibly empty,
                            // is stored back.
                            CacheUtils.putString(activity, "duration" + videoFile, duration);
                            // Kept on the entity so playEntity can still show the frame when no
                            // thumbnail file exists.
                            entity.bitmap = retriever.getFrameAtTime();
                            if (entity.bitmap != null) {
                                BitmapUtils.saveBitmap(entity.bitmap, thumbFile);
                            }
                        }
                        entity.bitmapFile = thumbFile;
                        entity.duration = duration;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A redraw per item makes thumbnails appear one by one; the extra one after
                    // the loop still redraws when the list is empty.
                    handler.sendEmptyMessage(MSG_REFRESH);
                }
                handler.sendEmptyMessage(MSG_REFRESH);
            }
        });
    }

    public final void loadPdf(File file) {
        // The view is null after the bindings are cleared, and a download can finish after that.
        if (pdfView == null || file == null) {
            return;
        }
        // Vertical scrolling that snaps to page edges, starting at the first page; this activity
        // receives the load, page-change and error callbacks.
        pdfView.fromFile(file)
                .enableSwipe(true) // allows to block changing pages using swipe
                .swipeHorizontal(false)
                .enableDoubletap(false)
                .pageSnap(true) // snap pages to screen boundaries
                .spacing(6) // in dp
                .autoSpacing(false)
                .defaultPage(0)
                .onLoad(this)
                .onPageChange(this)
                .onError(this)
                .password(null)
                .scrollHandle(null)
                .load();
    }

    public void handlePageResult(BasePageEntity<SafetyEntity> pageEntity) {
        loading = false;
        try {
            if (pageEntity == null || pageEntity.getRecords() == null || pageEntity.getRecords().size() == 0) {
                // An empty first page clears the list; an empty later page only shows the end
                // footer.
                if (pageNumber > 1) {
                    adapter.showLoadEnd();
                } else {
                    adapter.clear();
                }
                return;
            }
            // Example: current 1 with 1000 records gives nextPage 2 and a loading footer; with 40
            // records nextPage stays 1 and the extra views are cleared.
            nextPage = pageEntity.getCurrent();
            List<SafetyEntity> infoList = pageEntity.getRecords();
            if (pageNumber > 1) {
                adapter.addAll(infoList);
                if (infoList.size() < pageSize) {
                    adapter.showLoadEnd();
                } else {
                    nextPage = nextPage + 1;
                }
            } else {
                adapter.setData(infoList);
                if (infoList.size() < pageSize) {
                    adapter.clearExtraViews();
                } else {
                    adapter.showLoading();
                    nextPage = nextPage + 1;
                }

                // For an out-of-range index the list is shown, but nothing is opened and no
                // thumbnails are generated.
                if (selectedIndex < 0 || selectedIndex >= infoList.size()) {
                    return;
                }
                recyclerView.scrollToPosition(selectedIndex);
                currentEntity = infoList.get(selectedIndex);
                currentEntity.isCheck = true;
                tvName.setText(currentEntity.name);
                tvDescribe.setText(currentEntity.outline);
                expandLayoutView.postInvalidate();
                generateThumbnails(infoList);
                playEntity(currentEntity);
            }
        } catch (Exception e) {
            // Any exception while handling the page is logged and not rethrown.
            LogUtils.logError("数据处理出错: " + e);
        }
    }

    public final void playEntity(SafetyEntity entity) {
        // An item with no uri stops the player and leaves the current display as it is.
        if (entity == null || TextUtils.isEmpty(entity.getUri())) {
            playerView.stop();
            return;
        }
        // Work is skipped only when the same uri is already playing; a paused video with the same
        // uri, or any PDF, is stopped and loaded again.
        if (!(!TextUtils.isEmpty(fileUrl) && fileUrl.equals(entity.getUri()) && playerView.isPlaying())) {
            playerView.stop();
            // Set before downloadPdf, which builds the file name and download URL from fileUrl.
            fileUrl = entity.getUri();
            if (entity.getFileType() == 1) {
                handler.sendEmptyMessage(MSG_PDF_LOAD);
                rlVideoContainer.setVisibility(View.GONE);
                pdfView.setVisibility(View.VISIBLE);
                downloadPdf();
            } else if (entity.getFileType() == 0) {
                rlVideoContainer.setVisibility(View.VISIBLE);
                pdfView.setVisibility(View.GONE);
                String videoFile = FileUtils.getFileNameFromUrl(fileUrl, false);
                File thumbFile = new File(thumbnailDir, videoFile + ".jpg");
                // The cover prefers the saved thumbnail, then the in-memory frame, and is
                // otherwise hidden.
                if (thumbFile.exists()) {
                    com.bumptech.glide.Glide.with(activity).load(thumbFile).into(ivDisplay);
                    ivDisplay.setVisibility(View.VISIBLE);
                } else if (entity.bitmap != null) {
                    com.bumptech.glide.Glide.with(activity).load(entity.bitmap).into(ivDisplay);
                    ivDisplay.setVisibility(View.VISIBLE);
                } else {
                    ivDisplay.setVisibility(View.GONE);
                }
                // noDrag is passed to the player together with the URL.
                playerView.play(fileUrl, entity.noDrag);
                entity.isPlaying = true;
            } else {
                showToast("文件格式不支持");
                LogUtils.logError("其他文件格式fileUrl：" + fileUrl);
            }
        }
    }

    @Override
    public void showSubmitSuccess() {

    }

    @Override
    public void onResult(int requestCode, int status, String result) {
        // Only status 0 clears the loading flag.
        if (status == 0) {
            loading = false;
        }
    }

    @Override
    public void onPresenterReady() {
        // Runs here rather than in initView because playing a PDF needs the presenter for the
        // download.
        handlePageResult(cachedPage);
    }

    @Override
    public void loadComplete(int nbPages) {
        LogUtils.logError("pdf加载完成nbPages：" + nbPages);
        // For PDFs, viewing time counts from the moment the document finishes loading.
        recordTime = DateUtils.getCurrentTime();
        dismissLoadingDialog();
        tvPage.setText("1/" + nbPages);
    }

    @Override
    public void onError(Throwable t) {
        LogUtils.logError("pdf加载失败t：" + t);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // page is zero-based, so page 0 of 12 shows "1/12".
        tvPage.setText((page + 1) + "/" + pageCount);
    }

    /** 上报观看进度 */
    public final boolean reportProgress() {
        // A report needs a running span, a user, an open item and the player.
        if (!TextUtils.isEmpty(recordTime) && user != null && currentEntity != null && playerView != null) {
            int second = 0;
            if (currentEntity.getFileType() == 0) {
                // Example: a position of 95400 gives 95.
                second = playerView.getCurrentPosition() / 1000;
            } else if (currentEntity.getFileType() == 1) {
                // PDF time is the time elapsed since recordTime, divided by 1000.
                second = (int) (DateUtils.getElapsedSince(recordTime) / 1000);
            }
            // Spans of one second or less are not sent, and recordTime is left unchanged.
            if (second > 1) {
                presenter.saveSettings(user.getUserName(), user.getMobile(), currentEntity.id, second + "", recordTime);
                recordTime = "";
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses whenever the activity leaves the foreground.
        playerView.pause();
    }

    @Override
    public void onDestroy() {
        if (playerView != null) {
            // The player is released before the base class tears down the activity.
            playerView.release();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The delay applies only when a report was actually sent.
        if (reportProgress()) {
            try {
                Thread.sleep(500);//上报后稍等再关闭页面
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        super.finish();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(IntBox event) {
        // The event's value is treated as the network type and handed to the player.
        int networkType = event.getValue();
        LogUtils.logError("网络变化NetType: " + networkType);
        playerView.onNetworkChanged(networkType);
    }
}
