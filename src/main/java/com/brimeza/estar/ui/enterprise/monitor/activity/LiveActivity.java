/*
 * Lists one vehicle's video channels in a two-column grid and plays the chosen channel's live
 * stream with a single NodePlayer, which can also be moved into a large detail area. initView
 * reads the vehicle sn and plate from the intent, onPresenterReady and refresh ask the presenter
 * for channels, and showLive stores the stream URL prefix, heartbeat URL and request parameters.
 * Tapping a channel sends a start request through WebSocketManager, and a WebSocketEvent with
 * msgId 9101 and result 0 then starts playback in that item's view. Player events come back as
 * messages to eventHandler; on connection success a HeartbeatTask posts heartbeat ticks until
 * playback or the page ends, and finish clears the handler and sends a stop request.
 */
package com.brimeza.estar.ui.enterprise.monitor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import cn.nodemedia.NodePlayer;
import cn.nodemedia.NodePlayerDelegate;
import cn.nodemedia.NodePlayerView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.LiveEntity;
import com.brimeza.estar.websocket.WebSocketEvent;
import com.brimeza.library.activity.BaseActivity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.widget.dialog.LoadingDialog;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

import app.estar.monitor.view.LiveView;
import app.enterprise.LivePresenter;
import app.estar.monitor.adapter.LiveAdapter;
import app.estar.websocket.WebSocketManager;
import app.estar.base.adapter.SpaceItemDecoration;
import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.Refreshable;
import app.base.BasePresenter;
import app.util.LogUtils;
import project.modules.common.util.NetworkUtils;
import app.util.ThreadPoolManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description：视频直播页面
 */

public class LiveActivity extends BaseMvpActivity<LivePresenter> implements LiveView, Refreshable, LiveAdapter.LiveListener, NodePlayerDelegate {
    /**
     * Heartbeat tick code posted by HeartbeatTask; it is distinct from the player event codes
     * (1000–1006, 1100–1104) the handler switches on, so both share one Handler.
     */
    private final static int EVENT_SEND_LOGIN_CHECK = 8225;  //心跳检测
    /**
     * When handled, restarts an existing player through resumePlayer; finish removes any pending
     * copy.
     */
    private final static int EVENT_INIT_FINISH = 8224;//初始化完毕
    @BindView(R.id.pullToRefreshLayout)
    public PullToRefreshLayout pullToRefreshLayout;//下拉刷新布局
    @BindView(R.id.tv_loadState_recyclerView)
    public TextView tvLoadState;//提示正在加载或者没有数据
    @BindView(R.id.pullableRecyclerView)
    public PullableRecyclerView recyclerView;//视频直播通道展示
    /**
     * Holds the large nodePlayerView; onZoomClick shows it, and the zoom button, a mask touch,
     * back press or event 1103 hide it again.
     */
    @BindView(R.id.rl_detail_item_live)
    public RelativeLayout rlDetailItem;//直播控制区域
    @BindView(R.id.tv_aisle_live)
    public TextView tvAisle;//当前视频通道号
    @BindView(R.id.nodePlayerView_live)
    public NodePlayerView nodePlayerView;
    /**
     * Dim overlay shown with the detail area; any touch on it is forwarded as a zoom-button click.
     */
    @BindView(R.id.rl_mask_live)
    public RelativeLayout rlMask;
    @BindView(R.id.iv_zoom_live)
    public ImageView ivZoom;


    /**
     * The three animation fields are kept so onDestroy can cancel whichever ones were started.
     */
    public ScaleAnimation videoScaleAnimation;
    public ScaleAnimation zoomAnimation;
    public AlphaAnimation maskAlphaAnimation;

    public String vehicleSn;//车辆Sn
    public String vehiclePlate;//车牌号
    /**
     * Empty means no channel is selected; heartbeat ticks and the 9101 handler do nothing while it
     * is empty, and it is appended to streamUrlPrefix to form the play URL.
     */
    public String checkedChannelNum = "";//当前选中的通道号数值
    /**
     * Stays 3 until showLive overwrites it; it is passed on every start and stop stream request.
     */
    public int attributes = 3;//车辆附加属性
    public String callLetter;//车台别名
    /**
     * Built in showLive as url + "/live/" + sn + "-"; with url "U" and sn "S1" it is "U/live/S1-",
     * and channel "2" then plays "U/live/S1-2".
     */
    public String streamUrlPrefix;//视频流录播url串
    /**
     * Target of heartbeat requests; ticks are skipped while it is empty.
     */
    public String heartUrl;//视频流心跳url串
    /**
     * Adapter position of the selected channel, or -1 for none; reset whenever the list is
     * reloaded.
     */
    public int checkedIndex = -1;
    public LiveAdapter channelAdapter;//视频列表适配器
    /**
     * onPlayClick ignores taps that come within 600 ms of the last accepted one.
     */
    public long lastClickTime;//用于控制点击响应速度
    public NodePlayer nodePlayer;//视频流播放器
    /**
     * Volatile because HeartbeatTask reads it on a pool thread while the main thread writes it;
     * false ends the heartbeat loop.
     */
    public volatile boolean playing = false;//视频是否处于播放状态
    /**
     * Set false when a heartbeat request goes out and back to true by clearLive or onResult type
     * 1; while false, ticks are not posted.
     */
    public volatile boolean channelSwitchable = true;//视频是否可切换通道
    /**
     * Milliseconds HeartbeatTask sleeps between ticks.
     */
    public int heartbeatInterval = 5000;
    /**
     * Set when the first connection succeeds; event 1001 starts another task only if playback is
     * off or this is still null.
     */
    public HeartbeatTask heartbeatTask = null;//心跳包任务
    /**
     * True from initData until finish; HeartbeatTask also stops once it turns false.
     */
    public volatile boolean active = false;
    //动画效果的实现
    public float playerViewHeight = -1;
    public float playerViewWidth = -1;
    public float itemVideoHeight = -1;
    public float itemVideoWidth = -1;
    public NodePlayerView currentPlayerView;//当前页面需要播放的控件
    public int[] currentPlayerLocation = new int[2];//当前页面需要播放控件的坐标值
    public int[] playerViewLocation = new int[2];//播放控制控件的坐标值
    /**
     * These two pivots are passed to ScaleAnimation as RELATIVE_TO_PARENT fractions, so a value of
     * 0.5 means half of the parent's size.
     */
    public float pointXValue;//运动图像的起点x坐标在屏幕中坐标值占比
    public float pointYValue;//运动图像的起点y坐标在屏幕中坐标值占比
    /**
     * While false, the detail area is shown and hidden by visibility alone, and no size or
     * position is measured.
     */
    public boolean zoomEnabled = false;//全屏的手动开关，关闭的情况下将不执行过渡动画

    @Override
    public void clearLive() {
        channelSwitchable = true;
    }

    @Override
    public void showLive(LiveEntity liveEntity) {
        try {
            // Stopping the refresh spinner first ensures it ends on every path, including an empty
            // result.
            pullToRefreshLayout.finishRefresh();
            // A null entity, a null list or an empty list all clear the adapter, show the empty
            // text and keep pull-down enabled so the user can retry.
            if (liveEntity == null || liveEntity.getList() == null || liveEntity.getList().size() == 0) {
                channelAdapter.clear();
                tvLoadState.setText(R.string.load_null);
                tvLoadState.setVisibility(View.VISIBLE);
                //列表没数据让它能下拉，以便在没有数据情况下还能下拉刷新界面，主要使用场景：在网络请求失败时可以下拉刷新请求数据
                recyclerView.setCanPullDown(true);
                return;
            }
            heartUrl = liveEntity.getHeartUrl();
            // Concatenates whatever the entity returns; a null URL or sn becomes the text "null"
            // inside the prefix.
            streamUrlPrefix = liveEntity.getUrl() + "/live/" + liveEntity.getSn() + "-";
            callLetter = liveEntity.getCallLetter();
            attributes = liveEntity.getAttributes();
            tvLoadState.setVisibility(View.GONE);
            channelAdapter.setData(liveEntity.getList());
            // Selection is cleared because positions in the old list no longer apply to the new
            // data.
            checkedIndex = -1;
            //列表有数据，不能下拉
            recyclerView.setCanPullDown(false);
        } catch (Exception e) {
            // Any failure while applying data is only logged, and the spinner is stopped so the
            // page does not hang in refresh state.
            LogUtils.logError("数据处理出错: " + e);
            pullToRefreshLayout.finishRefresh();
        }
    }

    /**
     * Runs on a pool thread; each pass posts one tick if switching is allowed, then sleeps, so it
     * notices playing or active turning false up to one interval later.
     */
    public class HeartbeatTask implements Runnable {//心跳
        @Override
        public void run() {
            while (isPlaying() && isActive()) {
                // A local copy is taken because finish can set eventHandler to null between the
                // check and the send.
                Handler handler = eventHandler;
                if (isChannelSwitchable() && handler != null) {
                    handler.sendEmptyMessage(EVENT_SEND_LOGIN_CHECK);
                }
                try {
                    Thread.sleep(getHeartbeatInterval());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void initView() {
        // Without extras, sn and plate stay null, and loadLive is then called with a null sn.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            vehicleSn = bundle.getString("vehicleSnKey");
            vehiclePlate = bundle.getString("vehiclePlateKey");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //设置页面标题
        showTitle(vehiclePlate);
        // 页面存在期间允许视频流心跳（HeartbeatTask 检查 active），finish 时关闭
        active = true;
        //设置刷新监听
        pullToRefreshLayout.setOnRefreshListener(this);
        //给 RecyclerView 设置适配器
        channelAdapter = new LiveAdapter(activity, new ArrayList<>(), this);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.setAdapter(channelAdapter);
        //增加列表item的间距设置
        recyclerView.addItemDecoration(new SpaceItemDecoration(2, 15, 15, true));

        // Configures the detail player view; startStream applies the same settings to whichever
        // view it plays into.
        nodePlayerView.setRenderType(NodePlayerView.RenderType.TEXTUREVIEW);
        nodePlayerView.setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleToFill);


        // The pre-draw listener records the detail player's size and screen position before every
        // draw, so the values follow layout changes; returning true lets each draw go ahead.
        if (zoomEnabled) {
            //测量得出视频播放控件的高度、宽度及坐标
            rlDetailItem.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            playerViewHeight = nodePlayerView.getHeight();
                            playerViewWidth = nodePlayerView.getWidth();
                            nodePlayerView.getLocationOnScreen(playerViewLocation);
                            return true;
                        }
                    });
        }
    }

    @Override
    public void initListener() {
        // The listener is called for every touch event on the mask, not only taps, and returns
        // false so the event is not consumed.
        rlMask.setOnTouchListener((v, event) -> onMaskTouch(v, event));
        ivZoom.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Without zoom, the views are simply hidden; with zoom, the view scales from full
                // size down to item size, e.g. width 1080 and item width 520 end at about 0.48,
                // and a zero player size gives a scale of 0.
                if (!zoomEnabled) {
                    rlMask.setVisibility(View.GONE);
                    rlDetailItem.setVisibility(View.GONE);
                } else {
                    zoomAnimation = new ScaleAnimation(1.0f, playerViewWidth == 0 ? 0 : itemVideoWidth / playerViewWidth, 1.0f, playerViewHeight == 0 ? 0 : itemVideoHeight / playerViewHeight
                            , Animation.RELATIVE_TO_PARENT, pointXValue, Animation.RELATIVE_TO_PARENT, pointYValue);
                    animateZoom(zoomAnimation, false);
                }
                // Rendering is moved back to the list item's view so the stream keeps showing in
                // the grid after the detail area closes.
                if (getNodePlayer() != null && getCurrentPlayerView() != null) {
                    //重新指定到当前点击列表子item的 NodePlayerView 对象
                    getNodePlayer().setPlayerView(getCurrentPlayerView());
                }
            }
        });
    }

    private boolean onMaskTouch(View v, MotionEvent event) {
        ivZoom.performClick();
        return false;
    }

    @Override
    public void onPresenterReady() {
        // The first load passes true while refresh passes false; the presenter decides what the
        // flag does.
        presenter.loadLive(this, vehicleSn, true);
    }

    @Override
    public void onBackPressed() {
        // Back press closes an open detail area through the same path as the zoom button and
        // leaves the page only when the area is not visible.
        if (rlDetailItem.getVisibility() == View.VISIBLE) {
            ivZoom.performClick();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the flag before anything else makes the heartbeat loop exit; releasePlayer then
        // stops and frees the player.
        playing = false;
        super.onDestroy();
        releasePlayer();
        if (null != videoScaleAnimation) {
            videoScaleAnimation.cancel();
        }
        if (null != zoomAnimation) {
            zoomAnimation.cancel();
        }
        if (null != maskAlphaAnimation) {
            maskAlphaAnimation.cancel();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    public void onResult(int type, int rCode, String rMsg) {
        switch (type) {
            case 0:
                pullToRefreshLayout.finishRefresh();
                if (channelAdapter.getTotalCount() == 0) {
                    tvLoadState.setText(R.string.load_failed_refresh);
                    tvLoadState.setVisibility(View.VISIBLE);
                    recyclerView.setCanPullDown(true);
                }
                break;
            case 1: {
                channelSwitchable = true;
                break;
            }
            default:
                break;
        }
    }

    /**
     * 对切换视频播放链接以及展开视频详情进行处理，使其具有展开动画效果
     * 动画效果，运用补间动画效果
     */
    public final void animateZoom(ScaleAnimation scaleAnimation, final boolean visible) {
        // The mask fades from 0 to 0.85 alpha when showing and back to 0 when hiding, over 350 ms;
        // at the end its animation is cleared and its visibility is set to VISIBLE or INVISIBLE,
        // never GONE.
        maskAlphaAnimation = new AlphaAnimation(visible ? 0.0f : 0.85f, visible ? 0.85f : 0.0f);
        maskAlphaAnimation.setDuration(350);
        maskAlphaAnimation.setFillAfter(true);
        maskAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rlMask.clearAnimation();
                rlMask.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        rlMask.startAnimation(maskAlphaAnimation);

        // The scale runs for 300 ms, and fillAfter keeps its last frame until onAnimationEnd
        // clears it and sets the final visibility of both views.
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The mask is set invisible as soon as the scale starts, and the end listeners set
                // its final state.
                rlMask.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rlDetailItem.clearAnimation();
                if (visible) {
                    rlMask.setVisibility(View.VISIBLE);
                    rlDetailItem.setVisibility(View.VISIBLE);
                } else {
                    rlMask.setVisibility(View.INVISIBLE);
                    rlDetailItem.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        rlDetailItem.startAnimation(scaleAnimation);

    }

    @Override
    public void refresh() {
        // Pull-to-refresh callback that reloads the channel list with the flag set to false.
        presenter.loadLive(this, vehicleSn, false);
    }

    /**
     * Creates and configures the player only once, because audio and connection arguments only
     * take effect before playback; later calls reuse it and just set a new URL and view before
     * starting. The reconnect wait is set to 0 and the connect timeout to 15000 ms.
     */
    public final void startStream(NodePlayerView view, String videUrl) {
        if (nodePlayer == null) {
            nodePlayer = new NodePlayer(activity);
            nodePlayer.setNodePlayerDelegate(this);
            //设置播放前静音（注意在播放之前调用才会起作用）
            nodePlayer.setAudioEnable(false);
            //设置自动重连等待时间
            nodePlayer.setAutoReconnectWaitTimeout(0);
            //RTMP 播放连接超时的时间
            nodePlayer.setConnectWaitTimeout(15000);
            //设置rtmp视频流地址的额外参数。（注意在播放之前调用才会起作用）
            nodePlayer.setConnArgs("S:info O:1 NS:uid:10012 NB:vip:1 NN:num:209.12 O:0");
        }
        LogUtils.logError("视频直播路径：" + videUrl);
        nodePlayer.setInputUrl(videUrl);
        //使用TextureView渲染视频
        view.setRenderType(NodePlayerView.RenderType.TEXTUREVIEW);
        //设置显示模式为拉伸填充
        view.setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleToFill);
        //设置当前播放流与视图View
        nodePlayer.setPlayerView(view);
        //开启播放
        nodePlayer.start();
    }

    @Override
    public void onPlayClick(NodePlayerView playerView, LiveEntity.Channel channel, int position) {
        // A tap on another channel first stops the player and sends a stop for the old channel,
        // then turns the new one on; a tap on the selected channel turns it off. Taps within 600
        // ms are dropped.
        if (System.currentTimeMillis() - lastClickTime > 600) { //控制点击响应速度
            lastClickTime = System.currentTimeMillis();
            // Playback is marked stopped before the player stops, so any running heartbeat loop
            // ends.
            playing = false;
            stopPlayer();
            if (checkedIndex >= 0 && checkedIndex != position) {//另一个通道发生切换
                LiveEntity.Channel lastChannel = channelAdapter.getItem(checkedIndex);
                if (lastChannel != null) {
                    lastChannel.setCheck(false);
                    //请求停止视频
                    WebSocketManager.getInstance().stopVideoStream(vehiclePlate, vehicleSn, callLetter, attributes, lastChannel.getChannelNum());
                }
                checkedIndex = -1;
                checkedChannelNum = "";
            }
            //数据未加载成功时不做异常情况处理,如刷新数据时
            if (channel == null) {
                return;
            }
            //转换当前开启状态
            channel.setCheck(!channel.isCheck());
            channelAdapter.notifyDataSetChanged();
            if (channel.isCheck()) {//当前通道将被开启
                currentPlayerView = playerView;
                checkedChannelNum = channel.getChannelNum();
                checkedIndex = position;
                // Cancelling the loading dialog stops the player, sends a stop request and clears
                // the selection. Events 1001 and 1102, the failure paths and a rejected 9101 event
                // also dismiss it.
                showLoadingDialog("", new LoadingDialog.LoadingResultListener() {
                    @Override
                    public void onResult(boolean cancel) {
                        if (cancel) {
                            stopPlayer();
                            WebSocketManager.getInstance().stopVideoStream(vehiclePlate, vehicleSn, callLetter, attributes, checkedChannelNum);
                            checkedChannelNum = "";
                            channelAdapter.selectChannel(setCheckedIndex(-1));
                        }
                    }
                });
                //请求开启视频
                if (!WebSocketManager.getInstance().startVideoStream(vehiclePlate, vehicleSn, callLetter, attributes, checkedChannelNum)) {
                    dismissLoadingDialog();
                    // The assignment sets checkedIndex to -1 and passes that same value to the
                    // adapter.
                    channelAdapter.selectChannel(checkedIndex = -1);
                }
            } else {//当前通道即将被关闭
                //请求停止视频
                WebSocketManager.getInstance().stopVideoStream(vehiclePlate, vehicleSn, callLetter, attributes, checkedChannelNum);
                checkedIndex = -1;
                checkedChannelNum = "";
            }
        }
    }

    @Override
    public void onZoomClick(LiveEntity.Channel channel, int position) {
        // Zooming needs a player that already exists, so a tap before any playback does nothing.
        if (nodePlayer == null || nodePlayerView == null) {
            return;
        }
        tvAisle.setText("通道" + channel.getChannelNum());
        // Rendering is switched to the large view before any animation so the stream shows there.
        nodePlayer.setPlayerView(nodePlayerView);
        if (zoomEnabled) {
            // Work is posted to run after the pending layout pass, so the measured sizes and
            // positions are current.
            nodePlayerView.post(new Runnable() {
                @Override
                public void run() {
                    //获取列表中当前播放控件的坐标值
                    getCurrentPlayerView().getLocationOnScreen(currentPlayerLocation);
                    // Item size is measured only once and cached while both values stay positive.
                    if (itemVideoWidth <= 0 || itemVideoHeight <= 0) {
                        itemVideoWidth = getCurrentPlayerView().getWidth();
                        itemVideoHeight = getCurrentPlayerView().getHeight();
                    }
                    LogUtils.logError("解码后得到的视频高宽值：" + playerViewWidth + "/" + playerViewHeight + " ,坐标：" + playerViewLocation[0] + "/" + playerViewLocation[1]
                            + " ，itemVideoHeight宽高度：" + itemVideoWidth + "/" + itemVideoHeight + " ,坐标：" + currentPlayerLocation[0] + "/" + currentPlayerLocation[1]);

                    //保证全屏播放控件的高度与测量得到的播放高度一致
                    if (playerViewHeight > 0) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlDetailItem.getLayoutParams();
                        params.height = (int) playerViewHeight;
                        rlDetailItem.setLayoutParams(params);
                    }

                    //获取需要的坐标值信息
                    pointXValue = currentPlayerLocation[0] == 0 ? 0 : (currentPlayerLocation[0] - playerViewLocation[0]) / (float) currentPlayerLocation[0];
                    pointYValue = playerViewLocation[1] == 0 ? 0 : (currentPlayerLocation[1] - playerViewLocation[1]) / (float) playerViewLocation[1];
                    LogUtils.logError("pointXValue：" + pointXValue + " /pointYValue：" + pointYValue);
                    // Scales from the item-to-player ratio up to full size around the computed
                    // pivot; this is the reverse of the zoom-out animation.
                    videoScaleAnimation = new ScaleAnimation(playerViewWidth == 0 ? 0 : itemVideoWidth / playerViewWidth, 1.0f, playerViewHeight == 0 ? 0 : itemVideoHeight / playerViewHeight, 1.0f
                            , Animation.RELATIVE_TO_PARENT, pointXValue, Animation.RELATIVE_TO_PARENT, pointYValue);
                    animateZoom(videoScaleAnimation, true);
                }
            });
        } else {
            // Without zoom, the mask and detail area are simply made visible.
            rlMask.setVisibility(View.VISIBLE);
            rlDetailItem.setVisibility(View.VISIBLE);
        }
    }

    public void resumePlayer() {
        if (nodePlayer != null) {
            // Restarts the existing player with its last URL and view; nothing happens if it has
            // been released.
            nodePlayer.start();
        }
    }

    public void stopPlayer() {
        playing = false;
        if (nodePlayer != null) {
            nodePlayer.stop();
        }
    }

    /**
     * The player is set to null after release so the next startStream builds and configures a new
     * one.
     */
    public void releasePlayer() {
        playing = false;
        if (nodePlayer != null) {
            nodePlayer.stop();
            nodePlayer.release();
            nodePlayer = null;
        }
    }

    /**
     * @param handle   一个当前播放流的对象
     * @param event    播放事件
     * @param msg      事件信息
     * @brief 播放状态事件获取
     */
    @Override
    public void onEventCallback(NodePlayer handle, int event, String msg) {
        if (eventHandler != null) {
            eventHandler.sendEmptyMessage(event);
        }
    }

    /**
     * EventBus delivers on the main thread; events without an sn are ignored, and only msgId 9101
     * is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(WebSocketEvent subscribeEvent) {
        if (subscribeEvent == null || TextUtils.isEmpty(subscribeEvent.getSn())) {
            return;
        }
        if (9101 == subscribeEvent.getMsgId()) {
            // A non-zero result closes the dialog, shows the server message and clears the
            // selection.
            if (subscribeEvent.getResult() != 0) {
                dismissLoadingDialog();
                showToast(subscribeEvent.getResultMsg());
                if (channelAdapter != null) {
                    channelAdapter.selectChannel(checkedIndex = -1);
                }
                return;
            }
            // Playback starts only if a channel view and number are still selected, so a selection
            // cancelled meanwhile is not restarted.
            if (currentPlayerView != null && !TextUtils.isEmpty(checkedChannelNum)) {
                startStream(currentPlayerView, streamUrlPrefix + checkedChannelNum);
            }
        }
    }

    @Override
    public void finish() {
        // Both flags are cleared first so the heartbeat loop exits; the handler is then emptied
        // and set to null so late player callbacks and ticks are dropped.
        playing = false;
        active = false;
        if (eventHandler != null) {
            eventHandler.removeMessages(EVENT_INIT_FINISH);//开始初始化
            eventHandler.removeMessages(EVENT_SEND_LOGIN_CHECK);
            eventHandler.removeMessages(1103);
            if (heartbeatTask != null) {
                eventHandler.removeCallbacks(heartbeatTask);
            }
            eventHandler.removeCallbacksAndMessages(null);
            eventHandler = null;
        }
        // A stop request is sent for the checked channel even when it is empty.
        WebSocketManager.getInstance().stopVideoStream(vehiclePlate, vehicleSn, callLetter, attributes, checkedChannelNum);
        super.finish();
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * The setters return the value they store so calls like selectChannel(setCheckedIndex(-1)) can
     * set and pass it in one step.
     */
    private boolean setPlaying(boolean playing) {
        this.playing = playing;
        return playing;
    }

    public boolean isChannelSwitchable() {
        return channelSwitchable;
    }

    private boolean setChannelSwitchable(boolean channelSwitchable) {
        this.channelSwitchable = channelSwitchable;
        return channelSwitchable;
    }

    /**
     * Volatile because HeartbeatTask reads it from a pool thread and finish sets it to null; it is
     * created with the activity and bound to that thread's looper.
     */
    public volatile Handler eventHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1104: {
                    LogUtils.logError("解码后得到的视频高宽值");
                    break;
                }
                case 1100: {
                    LogUtils.logError("播放缓冲区为空NetStream.Buffer.Empty");
                    break;
                }
                case 1101: {
                    LogUtils.logError("播放缓冲区正在缓冲数据");
                    break;
                }
                case 1102: {
                    LogUtils.logError("播放缓冲区达到bufferTime时长开始播放");
                    dismissLoadingDialog();
                    break;
                }
                case 1000: {
                    LogUtils.logError("连接视频中...");
                    break;
                }
                // 视频已经播放完成了，收到服务器的NetStream.Play.UnpublishNotify 播放结束事件
                case 1004: {
                    LogUtils.logError("视频播放结束");
                    setPlaying(false);
                    break;
                }
                case 1001: {
                    LogUtils.logError("视频连接成功");
                    dismissLoadingDialog();
                    // Sets playing to true before the task is submitted so the task's loop
                    // condition already holds when it starts.
                    if (!isPlaying() || getHeartbeatTask() == null) {
                        setPlaying(true);
                        ThreadPoolManager.getInstance()
                                .execute(setHeartbeatTask(new HeartbeatTask()));
                    }
                    break;
                }
                case 1002: {
                    LogUtils.logError("视频连接失败");
                    setPlaying(false);
                    dismissLoadingDialog();
                    showConnectFailedToast("视频连接失败，请重试");
                    stopPlayer();
                    // Stops the player and clears the selection in both the field and the adapter.
                    channelAdapter.selectChannel(setCheckedIndex(-1));
                    break;
                }
                // 开始重连，收到服务器的 NetStream.Play.Stop 之后开始执行
                case 1003: {
                    LogUtils.logError("视频开始重连");
                    break;
                }
                case 1005: {
                    LogUtils.logError("网络异常");
                    setPlaying(false);
                    dismissLoadingDialog();
                    showNetErrorToast(R.string.net_error);
                    setCheckedIndex(-1);
                    break;
                }
                // 视频播放连接超时，本端主动端开，收到服务器的 NetStream.Play.Stop 后超时无法重连上，将出现超时时间 connectWaitTimeout 后超时
                case 1006: {
                    LogUtils.logError("RTMP视频播放连接超时");
                    setPlaying(false);
                    dismissLoadingDialog();
                    showConnectTimeoutToast("连接超时，请重试");
                    channelAdapter.selectChannel(-1);
                    break;
                }
                // - 客户端明确收到服务端发送来的 StreamEOF 和 NetStream.Play.UnpublishNotify ，此流的发布者明确停止了发布，或者因其网络异常，被服务端明确关闭了流
                case 1103: {
                    LogUtils.logError("客户端明确收到服务端发送来的 StreamEOF 和 NetStream.Play.UnpublishNotify ，此流的发布者明确停止了发布，或者因其网络异常，被服务端明确关闭了流");
                    // With playing false the heartbeat loop ends, and pending tick messages are
                    // removed as well.
                    setPlaying(false);
                    //停止心跳
                    if (eventHandler != null) {
                        eventHandler.removeMessages(EVENT_SEND_LOGIN_CHECK);
                        if (getHeartbeatTask() != null) {
                            eventHandler.removeCallbacks(getHeartbeatTask());
                        }
                    }
                    dismissLoadingDialog();
                    // The toast tells the user the network is unavailable, or else that the
                    // terminal with this vehicle sn is offline.
                    showOfflineToast(!NetworkUtils.isNetworkAvailable(getHostContext()) ? "网络不可用" : "终端[" + getVehicleSn() + "]已下线");
                    // Closes the detail area with the zoom-out animation or by visibility, then
                    // stops the player and clears the selection.
                    if (isZoomEnabled()) {
                        zoomAnimation = new ScaleAnimation(1.0f, playerViewWidth == 0 ? 0 : itemVideoWidth / playerViewWidth, 1.0f, playerViewHeight == 0 ? 0 : itemVideoHeight / playerViewHeight
                                , Animation.RELATIVE_TO_PARENT, pointXValue, Animation.RELATIVE_TO_PARENT, pointYValue);
                        animateZoom(zoomAnimation, false);
                    } else {
                        rlMask.setVisibility(View.GONE);
                        rlDetailItem.setVisibility(View.GONE);
                    }
                    stopPlayer();
                    channelAdapter.selectChannel(setCheckedIndex(-1));
                    break;
                }
                // 向服务端发送心跳
                case EVENT_SEND_LOGIN_CHECK: { // = 8225
                    // Returns quietly without a presenter or when heartUrl, sn or channel number
                    // is empty.
                    if (getPresenter() == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(heartUrl) || TextUtils.isEmpty(getVehicleSn()) || TextUtils.isEmpty(getCheckedChannelNum())) {
                        return;
                    }

                    //不可切换直到控制响应返回
                    setChannelSwitchable(false);
                    // The key joins sn and channel with a dash, e.g. sn "S1" and channel "2" give
                    // "S1-2".
                    getPresenterRef().unbindVehicle(getPlayerContext(), heartUrl, getVehicleSn() + "-" + getCheckedChannelNum());
                    break;
                }
                // 开始连接视频
                case EVENT_INIT_FINISH: { // = 8224
                    LogUtils.logError("开始连接视频");
                    resumePlayer();
                    break;
                }
                default:
                    break;
            }
        }
    };


    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    private LivePresenter getPresenterRef() {
        return presenter;
    }

    /**
     * Returns the same presenter as getPresenterRef, typed as BasePresenter, and is used only for
     * the null check.
     */
    private BasePresenter getPresenter() {
        return presenter;
    }

    private HeartbeatTask getHeartbeatTask() {
        return heartbeatTask;
    }

    private HeartbeatTask setHeartbeatTask(HeartbeatTask heartbeatTask) {
        this.heartbeatTask = heartbeatTask;
        return heartbeatTask;
    }

    private int getHeartbeatInterval() {
        return heartbeatInterval;
    }


    private boolean isActive() {
        return active;
    }

    private String getVehicleSn() {
        return vehicleSn;
    }

    private BaseActivity getHostContext() {
        return activity;
    }

    private BaseActivity getPlayerContext() {
        return activity;
    }

    private String getCheckedChannelNum() {
        return checkedChannelNum;
    }

    private void showConnectFailedToast(String message) {
        showToast(message);
    }

    private void showOfflineToast(String message) {
        showToast(message);
    }

    private void showNetErrorToast(int stringRes) {
        showToastRes(stringRes);
    }

    private void showConnectTimeoutToast(String message) {
        showToast(message);
    }

    private int setCheckedIndex(int checkedIndex) {
        this.checkedIndex = checkedIndex;
        return checkedIndex;
    }

    private NodePlayer getNodePlayer() {
        return nodePlayer;
    }

    private NodePlayerView getCurrentPlayerView() {
        return currentPlayerView;
    }
}
