/*
 * Stand-in for NodeMediaClient-Android (cn.nodemedia, not served by any registry; plays streams
 * through a native library): a live-stream player that reports its states through the delegate
 * with NodeMedia's event codes, on the main thread. No stream is decoded and no connection is
 * opened: start() reports 1000 (connecting), then 1001 (connected), 1101 (buffering) and 1102
 * (buffer full, playing) for a well-formed rtmp/rtmps/rtsp/http(s) address or an existing local
 * file, and 1002 (connect failed) otherwise; stop() reports 1004 (stopped).
 */
package cn.nodemedia;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * The license, the context and every tuning setter (connection arguments, audio and video
 * switches, timeouts, buffer times) are only stored and never read. Nothing is ever drawn into the
 * player view, unlike the library, which connects and renders through its native player.
 */
public class NodePlayer {

    public static final int EVENT_CONNECTING = 1000;
    public static final int EVENT_CONNECTED = 1001;
    public static final int EVENT_CONNECT_FAILED = 1002;
    /**
     * Codes 1003, 1005, 1006, 1100, 1103 and 1104 are declared but never posted, so no reconnect,
     * network error, timeout, empty buffer, end of stream or video size event ever reaches the
     * delegate.
     */
    public static final int EVENT_RECONNECTING = 1003;
    public static final int EVENT_STOPPED = 1004;
    public static final int EVENT_NETWORK_ERROR = 1005;
    public static final int EVENT_TIMEOUT = 1006;
    public static final int EVENT_BUFFER_EMPTY = 1100;
    public static final int EVENT_BUFFERING = 1101;
    public static final int EVENT_BUFFER_FULL = 1102;
    public static final int EVENT_STREAM_EOF = 1103;
    public static final int EVENT_VIDEO_SIZE = 1104;

    private static final List<String> STREAM_SCHEMES = Arrays.asList("rtmp", "rtmps", "rtmpt", "rtsp", "http", "https");

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private NodePlayerDelegate delegate;
    private NodePlayerView playerView;
    private String inputUrl;
    private String connArgs;
    private boolean audioEnable = true;
    private boolean videoEnable = true;
    private int autoReconnectWaitTimeout = 3000;
    private int connectWaitTimeout = 10000;
    private int bufferTime = 500;
    private int maxBufferTime = 1000;
    private boolean started;
    private boolean playing;
    private boolean released;
    /** 每次 start/stop 加一，之前排队的事件随之作废 */
    private int generation;

    public NodePlayer(Context context) {
        this(context, "");
    }

    public NodePlayer(Context context, String license) {
        this.context = context;
    }

    public void setNodePlayerDelegate(NodePlayerDelegate delegate) {
        this.delegate = delegate;
    }

    public void setPlayerView(NodePlayerView view) {
        this.playerView = view;
    }

    public NodePlayerView getPlayerView() {
        return playerView;
    }

    public void setInputUrl(String inputUrl) {
        this.inputUrl = inputUrl;
    }

    public String getInputUrl() {
        return inputUrl;
    }

    /** RTMP 连接附加参数，播放前设置才生效 */
    public void setConnArgs(String connArgs) {
        this.connArgs = connArgs;
    }

    public void setAudioEnable(boolean audioEnable) {
        this.audioEnable = audioEnable;
    }

    public void setVideoEnable(boolean videoEnable) {
        this.videoEnable = videoEnable;
    }

    public void setAutoReconnectWaitTimeout(int autoReconnectWaitTimeout) {
        this.autoReconnectWaitTimeout = autoReconnectWaitTimeout;
    }

    public void setConnectWaitTimeout(int connectWaitTimeout) {
        this.connectWaitTimeout = connectWaitTimeout;
    }

    public void setBufferTime(int bufferTime) {
        this.bufferTime = bufferTime;
    }

    public void setMaxBufferTime(int maxBufferTime) {
        this.maxBufferTime = maxBufferTime;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** @return 0 on success, -1 when released or no input address is set */
    public synchronized int start() {
        if (released || TextUtils.isEmpty(inputUrl)) {
            return -1;
        }
        if (started) {
            return 0;
        }
        started = true;
        final int gen = ++generation;
        post(gen, EVENT_CONNECTING, "NetConnection.Connect.Start");
        if (reachable(inputUrl)) {
            post(gen, EVENT_CONNECTED, "NetConnection.Connect.Success");
            post(gen, EVENT_BUFFERING, "NetStream.Buffer.Buffering");
            post(gen, EVENT_BUFFER_FULL, "NetStream.Buffer.Full");
        } else {
            post(gen, EVENT_CONNECT_FAILED, "NetConnection.Connect.Failed");
        }
        return 0;
    }

    public synchronized int stop() {
        if (!started) {
            return 0;
        }
        started = false;
        final int gen = ++generation;
        post(gen, EVENT_STOPPED, "NetStream.Play.Stop");
        return 0;
    }

    public synchronized void release() {
        released = true;
        started = false;
        playing = false;
        generation++;
        mainHandler.removeCallbacksAndMessages(null);
        delegate = null;
        playerView = null;
    }

    private void post(final int gen, final int event, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NodePlayerDelegate d;
                synchronized (NodePlayer.this) {
                    if (gen != generation) {
                        return;
                    }
                    if (event == EVENT_BUFFER_FULL) {
                        playing = true;
                    } else if (event == EVENT_CONNECT_FAILED || event == EVENT_STOPPED) {
                        playing = false;
                        started = started && event != EVENT_CONNECT_FAILED;
                    }
                    d = delegate;
                }
                if (d != null) {
                    d.onEventCallback(NodePlayer.this, event, msg);
                }
            }
        });
    }

    /** 地址格式是否可播放；本地文件须存在 */
    private static boolean reachable(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null) {
            return new File(url).isFile();
        }
        scheme = scheme.toLowerCase();
        if ("file".equals(scheme)) {
            return uri.getPath() != null && new File(uri.getPath()).isFile();
        }
        return STREAM_SCHEMES.contains(scheme) && !TextUtils.isEmpty(uri.getHost());
    }
}
