/*
 * Keeps one WebSocket link to the command server for the logged-in personal or enterprise user. It
 * sends vehicle commands over that link as JSON, and turns incoming text frames into
 * WebSocketEvent objects posted on EventBus. connect builds the URL from cached login data and
 * opens the socket asynchronously. The inner listener reports the outcome and tracks state, and on
 * a failure or a disconnect it calls scheduleReconnect, which reposts reconnectTask with a growing
 * delay. Network changes arrive as IntBox events into networkType, which gates sending and resets
 * or triggers reconnection. The last terminal, tenant and vehicle ids are kept so that monitoring
 * is resent after every successful connect.
 */
package app.estar.websocket;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketState;
import com.brimeza.estar.websocket.LiveParamEntity;
import com.brimeza.estar.websocket.TrackParamEntity;
import com.brimeza.estar.websocket.WebSocketEvent;
import com.brimeza.estar.websocket.WsParamEntity;
import com.brimeza.library.app.BaseApplication;
import com.brimeza.library.entity.EnterpriseUserEntity;
import com.brimeza.library.entity.PersonalUserEntity;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import app.model.IntBox;
import app.net.http.SslUtils;
import app.util.CacheUtils;
import app.util.CommonUtils;
import app.util.EventBusUtils;
import app.util.LogUtils;
import app.util.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * WebSocket封装类
 */

public class WebSocketManager {
    /**
     * Lazily created by getInstance. The constructor registers the manager on EventBus, so network
     * events reach it before any connect.
     */
    public static WebSocketManager instance;

    public WebSocket webSocket;
    /**
     * Mirrors the socket's state as reported by onStateChanged. scheduleReconnect reads it to skip
     * a reconnect while one is already CONNECTING.
     */
    public WebSocketState state;
    public WebSocketFactory webSocketFactory;
    public String serverUrl = "";
    public PersonalUserEntity personalUser;
    public EnterpriseUserEntity enterpriseUser;

    public final int maxRetries = 5;//最大重连次数
    public final int connectTimeout = 50000;//连接超时
    public final long pingIntervalMs = 1000 * 30;//心跳间隔
    public final long retryBaseDelay = 3000;//重连基础延迟
    public final long maxRetryDelay = 60000;//最大重连延迟
    /**
     * Counts the reconnects scheduled since the last success and drives the delay in
     * scheduleReconnect. It is reset to 0 by cancelReconnect and when the network is lost.
     */
    public int retryCount = 0;
    /**
     * Starts at 0, so sending is allowed until an IntBox event says otherwise; only
     * onSubscribeEvent updates it.
     */
    public int networkType = 0;//网络类型，小于0无网络
    public boolean personal;//是否个人版
    /**
     * Holds the ids passed to the last send method that stores them. onConnected and sendMonitor
     * reuse them to resend monitoring.
     */
    public String tenantId, vehicleId, terminalId;//组织ID、车辆ID、终端ID
    /**
     * Built with the no-argument constructor, so reconnectTask runs on the looper of the thread
     * that first created the manager.
     */
    public Handler retryHandler = new Handler();
    public Gson gson = new Gson();

    public WebSocketManager() {
        EventBusUtils.registerIfAbsent(this);
    }

    //单例
    public static WebSocketManager getInstance() {
        // The outer test skips the lock once the instance exists; the inner test stops two threads
        // that both saw null from creating two managers.
        if (instance == null) {
            synchronized (WebSocketManager.class) {
                if (instance == null) {
                    instance = new WebSocketManager();
                }
            }
        }
        return instance;
    }

    /**
     * 建立连接
     *
     * @param personal 个人版/企业版
     */
    public void connect(boolean personal) {
        // disconnect() 注销了网络变化订阅，重新连接时再订阅
        EventBusUtils.registerIfAbsent(this);
        try {
            // Any earlier socket is torn down first. Its pending reconnectTask is removed so it
            // cannot fire against the new socket, and its listeners are cleared before closing so
            // its onDisconnected does not schedule another reconnect.
            if (webSocket != null) {
                LogUtils.logError("WebSocket关闭连接：" + webSocket.getURI());
                if (retryHandler != null) {
                    retryHandler.removeCallbacks(reconnectTask);
                }
                webSocket.clearListeners();//发送关闭帧
                webSocket.sendClose();
                webSocket.disconnect();
                // Because the reference is nulled here, an early return below for lack of a cached
                // login leaves webSocket null, and scheduleReconnect then does nothing.
                webSocket = null;
            }
            //构造请求地址url
            this.personal = personal;
            // These are the query values for the endpoint: the platform id plus the user id and
            // token of the requested login type. The edition flag is saved first so that
            // reconnectTask reconnects with the same one.
            Map<String, Object> map = new HashMap<>();
            map.put("platformId", 2001);
            if (personal) {
                // Returns without connecting when no login of this type is cached; the enterprise
                // branch does the same.
                personalUser = (PersonalUserEntity) CacheUtils.readObject(BaseApplication.getContext(), "loginByPersonalKey");
                if (personalUser == null) {
                    return;
                }
                map.put("userId", personalUser.getUserId());
                map.put("token", personalUser.getToken());
            } else {
                enterpriseUser = (EnterpriseUserEntity) CacheUtils.readObject(BaseApplication.getContext(), "loginByEnterpriseKey");
                if (enterpriseUser == null) {
                    return;
                }
                map.put("userId", enterpriseUser.getUserId());
                map.put("token", enterpriseUser.getToken());
            }
            serverUrl = CommonUtils.buildUrl("ws://command-server.example:9950/command/webSocketServer", map);

            //创建与服务端连接的socket
            if (webSocketFactory == null) {
                // The factory is built once and reused on every reconnect, with an SSL socket
                // factory loaded from the app's assets.
                webSocketFactory = new WebSocketFactory();
                webSocketFactory.setSSLSocketFactory(SslUtils.createSslSocketFactoryFromAssets(BaseApplication.getContext()));
                webSocketFactory.setVerifyHostname(false);//关闭域名验证
            }
            // connectAsynchronously returns at once, and success or failure arrives later through
            // WebSocketListener. An IOException from socket creation is only printed.
            webSocket = webSocketFactory.createSocket(serverUrl, connectTimeout)//连接超时时间
                    .setFrameQueueSize(maxRetries)//连接失败后最大重连次数
                    .setMissingCloseFrameAllowed(false)
                    .setPingInterval(pingIntervalMs)//心跳间隔
                    .addListener(new WebSocketListener())//添加监听
                    .setAutoFlush(true)
                    .connectAsynchronously();//创建websocket连接
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭连接
     */
    public void disconnect() {
        // Listeners are cleared and network events are unregistered, so neither socket callbacks
        // nor network changes schedule a reconnect afterwards. A later connect registers again.
        if (webSocket != null) {
            LogUtils.logError("WebSocket关闭连接：" + webSocket.getURI());
            if (retryHandler != null) {
                retryHandler.removeCallbacks(reconnectTask);
            }
            webSocket.clearListeners();//发送关闭帧
            webSocket.sendClose();
            webSocket.disconnect();
        }
        EventBusUtils.unregister(this);
    }

    /**
     * 发送寻车
     *
     * @param terminalId 终端ID
     * @param tenantId   组织ID
     * @param vehicleId  车辆ID
     */
    public void sendFindVehicle(String terminalId, String tenantId, String vehicleId) {
        sendCommand("149", terminalId, tenantId, vehicleId);
    }

    /**
     * 发送锁车
     *
     * @param terminalId 终端ID
     * @param tenantId   组织ID
     * @param vehicleId  车辆ID
     */
    public void sendLock(String terminalId, String tenantId, String vehicleId) {
        sendCommand("4", terminalId, tenantId, vehicleId);
    }

    /**
     * 发送解锁
     *
     * @param terminalId 终端ID
     * @param tenantId   组织ID
     * @param vehicleId  车辆ID
     */
    public void sendUnlock(String terminalId, String tenantId, String vehicleId) {
        sendCommand("5", terminalId, tenantId, vehicleId);
    }

    /**
     * 开始监听（需要先打开webSocket连接）
     *
     * @param terminalId 车终端ID
     * @param tenantId   组织ID
     * @param vehicleId  车辆平台ID
     */
    public boolean startMonitor(String terminalId, String tenantId, String vehicleId) {
        // Saves the ids so that onConnected can resend monitoring after a reconnect. Returns false
        // when any id is empty or the socket is not open.
        this.terminalId = terminalId;
        this.tenantId = tenantId;
        this.vehicleId = vehicleId;
        return sendCommand("351", terminalId, tenantId, vehicleId);
    }

    /**
     * 关闭监听
     *
     * @param terminalId 车终端ID
     * @param tenantId   组织ID
     * @param vehicleId  车辆平台ID
     */
    public void stopMonitor(String terminalId, String tenantId, String vehicleId) {
        sendCommand("352", terminalId, tenantId, vehicleId);
    }

    /**
     * 发送跟踪
     *
     * @param terminalId 车终端ID
     * @param tenantId   组织ID
     * @param vehicleId  车辆ID
     * @param sec        周期间隔
     */
    public boolean sendTrack(String terminalId, String tenantId, String vehicleId, int sec) {
        this.terminalId = terminalId;
        this.tenantId = tenantId;
        this.vehicleId = vehicleId;
        // Tracking uses its own TrackParamEntity carrying the period, so it skips sendCommand's
        // empty-id check and goes straight to sendMessage with code 21.
        String param = gson.toJson(new TrackParamEntity("21", terminalId, tenantId, vehicleId, sec));
        LogUtils.logError("跟踪指令参数：" + param);
        if (TextUtils.isEmpty(param)) {
            return false;
        }
        return sendMessage(param, "21");
    }


    /**
     * 用已保存的参数发送监听
     */
    public void sendMonitor() {
        // Uses the ids stored by the last send. If none were ever set, sendCommand rejects the
        // empty values and nothing is sent.
        sendCommand("351", terminalId, tenantId, vehicleId);
    }


    /**
     * 发送打开视频流指令
     *
     * @param terminalId  车终端ID
     * @param tenantId    组织ID
     * @param vehicleId   车辆ID
     * @param channel     打开视频频道
     * @param streamToken 视频流ID
     */
    public boolean startVideoStream(String terminalId, String tenantId, String vehicleId, int channel, String streamToken) {
        // All four identifiers must be non-empty, while channel is not checked.
        if (TextUtils.isEmpty(streamToken) || TextUtils.isEmpty(terminalId) || TextUtils.isEmpty(tenantId) || TextUtils.isEmpty(vehicleId)) {
            LogUtils.logError("webSocket打开视频流指令you参数为空");
            return false;
        }
        this.terminalId = terminalId;
        this.tenantId = tenantId;
        this.vehicleId = vehicleId;
        // The trailing true marks this as the open request. stopVideoStream sends the same entity
        // with false and code 9102.
        String param = gson.toJson(new LiveParamEntity("9101", terminalId, tenantId, vehicleId, channel, streamToken, true));
        LogUtils.logError("打开视频流指令参数：" + param);
        if (TextUtils.isEmpty(param)) {
            return false;
        }
        return sendMessage(param, "9101");
    }


    /**
     * 发送关闭视频流指令
     *
     * @param terminalId  车终端ID
     * @param tenantId    组织ID
     * @param vehicleId   车辆ID
     * @param channel     关闭视频频道
     * @param streamToken 视频流ID
     */
    public boolean stopVideoStream(String terminalId, String tenantId, String vehicleId, int channel, String streamToken) {
        if (TextUtils.isEmpty(streamToken) || TextUtils.isEmpty(terminalId) || TextUtils.isEmpty(tenantId) || TextUtils.isEmpty(vehicleId)) {
            LogUtils.logError("webSocket关闭视频流指令you参数为空");
            return false;
        }
        this.terminalId = terminalId;
        this.tenantId = tenantId;
        this.vehicleId = vehicleId;
        String param = gson.toJson(new LiveParamEntity("9102", terminalId, tenantId, vehicleId, channel, streamToken, false));
        LogUtils.logError("关闭视频流指令参数：" + param);
        if (TextUtils.isEmpty(param)) {
            return false;
        }
        return sendMessage(param, "9102");
    }


    /**
     * 发送指令
     *
     * @param cmd        指令码
     * @param terminalId 车终端ID
     * @param tenantId   组织ID
     * @param vehicleId  车辆ID
     */
    public boolean sendCommand(String cmd, String terminalId, String tenantId, String vehicleId) {
        // The check runs before the ids are saved, so a rejected call leaves the previously stored
        // ids untouched.
        if (TextUtils.isEmpty(cmd) || TextUtils.isEmpty(terminalId) || TextUtils.isEmpty(tenantId) || TextUtils.isEmpty(vehicleId)) {
            LogUtils.logError("WebSocket发送指令you参数为空");
            return false;
        }
        this.terminalId = terminalId;
        this.tenantId = tenantId;
        this.vehicleId = vehicleId;
        String param = gson.toJson(new WsParamEntity(cmd, terminalId, tenantId, vehicleId));
        if (TextUtils.isEmpty(param)) {
            return false;
        }
        // temp is only a log label. A code not listed below is still sent, with an empty label.
        String temp = "";
        if (TextUtils.equals(cmd, "4")) {
            temp = "锁车";
        }
        if (TextUtils.equals(cmd, "5")) {
            temp = "解锁";
        }
        if (TextUtils.equals(cmd, "149")) {
            temp = "寻车";
        }
        if (TextUtils.equals(cmd, "351")) {
            temp = "监控";
        }
        if (TextUtils.equals(cmd, "352")) {
            temp = "停止监控";
        }
        if (TextUtils.equals(cmd, "21")) {
            temp = "跟踪";
        }
        if (TextUtils.equals(cmd, "9101")) {
            temp = "打开视频流";
        }
        if (TextUtils.equals(cmd, "9102")) {
            temp = "关闭视频流";
        }
        LogUtils.logError("WebSocket发送" + temp + "指令json：" + param);
        return sendMessage(param, cmd);
    }


    /**
     * 通过socket连接发送消息
     *
     * @param message 消息字符串
     * @param code    指令码
     */
    public boolean sendMessage(String message, String code) {
        // Returns true only when the text was handed to an open socket, which does not show that
        // the server received it.
        boolean flag = false;
        // When offline, the send fails at once without a reconnect attempt. Codes 351, 352 and
        // 9102 (monitor, stop monitor, close video stream) fail silently, and every other code
        // shows a toast.
        if (networkType < 0) {
            //网络不可用
            if (!"351".equals(code) && !"352".equals(code) && !"9102".equals(code)) {
                ToastUtils.showToast("网络不可用，请稍后重试");
            }
            return false;
        }
        if (webSocket != null && webSocket.isOpen()) {
            webSocket.sendText(message);
            flag = true;
        } else {
            //提示正在重连
            if (!"351".equals(code) && !"352".equals(code) && !"9102".equals(code)) {
                ToastUtils.showToast("正在连接服务器，请稍后重试");
            }
            // A send on a socket that is not open also triggers reconnection. The message itself
            // is dropped, not queued.
            scheduleReconnect();
        }
        return flag;
    }

    /**
     * getter、setter方法
     */
    public final WebSocketState getState() {
        return state;
    }

    public final void setState(WebSocketState state) {
        this.state = state;
    }

    /**
     * 订阅网络连接消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(IntBox box) {
        // Any value of 0 or more counts as online and schedules a reconnect, which returns at once
        // if the socket is already open or connecting.
        networkType = box.getValue();
        LogUtils.logError("网络变化NetType: " + networkType);
        if (networkType >= 0) {
            //重连ws
            scheduleReconnect();
        }
    }

    /**
     * 重试/重连任务
     */
    public Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            // Reuses the edition flag saved by the last connect call.
            connect(personal);
        }
    };

    /**
     * 计划任务重试/重连
     */
    public void scheduleReconnect() {
        // Losing the network resets the counter, so the first reconnect after coming back uses the
        // base delay.
        if (networkType < 0) {
            //网络不可用,重置重连次数
            retryCount = 0;
            LogUtils.logError("WebSocket重连失败网络不可用");
            return;
        }
        // When no socket exists yet, because none was ever built or connect returned early for
        // lack of a login, no reconnect is scheduled either.
        if (webSocket == null || webSocket.isOpen() || getState() == WebSocketState.CONNECTING) {
            //webSocket连接正常不需要重新连接、正在重新连接不需要再次重连
            return;
        }
        //具体的重连操作
        retryCount++;
        //前3次为基础延迟时间，之后为 基础延迟时间 * (重试次数 - 2)（最多不超过最大重连时间）
        long retryDelay = retryCount > 3 ? Math.min((retryCount - 2) * retryBaseDelay, maxRetryDelay) : retryBaseDelay;
        // With a 3000 ms base, counts 1 to 3 wait 3000 ms, count 4 waits (4-2)*3000 = 6000 ms and
        // count 5 waits 9000 ms. From count 22 on, (22-2)*3000 = 60000 ms, so the wait stays at
        // the 60000 ms cap and scheduling continues at that cap.
        LogUtils.logError(String.format("即将开始第%d次重连,重连间隔:%d", retryCount, retryDelay));
        //定时任务，到点重连
        retryHandler.postDelayed(reconnectTask, retryDelay);
    }

    /**
     * 取消重连
     */
    public final void cancelReconnect() {
        // Called from onConnected, so a successful connect restarts the backoff at its first delay
        // and drops any reconnect still queued.
        retryCount = 0;
        if (retryHandler != null) {
            retryHandler.removeCallbacks(reconnectTask);
        }
    }

    /**
     * webSocket接收事件处理
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Maps what values 1, 2 and 3 to toasts for no network, connect timeout and parse
            // failure; any other value is ignored.
            switch (msg.what) {
                case 1:
                    ToastUtils.showToast("网络不可用，请稍后重试");
                    break;
                case 2:
                    ToastUtils.showToast("连接超时，请稍后重试");
                    break;
                case 3:
                    ToastUtils.showToast("数据解析异常");
                    break;
            }
        }
    };

    /**
     * webSocket事件监听类
     */
    public class WebSocketListener extends WebSocketAdapter {
        /**
         * Called when one of these listener methods throws. The error is only logged.
         */
        @Override
        public void handleCallbackError(WebSocket websocket, Throwable cause) throws Exception {
            super.handleCallbackError(websocket, cause);
            LogUtils.logError("WebSocket异常信息: " + cause.toString());
        }

        @Override
        public void onPongFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {
            super.onPongFrame(websocket, frame);
            //pong接收事件
            LogUtils.logError("WebSocket心跳pong：" + frame.getPayloadText());
        }

        @Override
        public void onPingFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {
            super.onPingFrame(websocket, frame);
            //ping接收事件
            LogUtils.logError("WebSocket心跳ping：" + frame.getPayloadText());
        }

        /**
         * After cancelReconnect resets the backoff, monitoring is resent with the saved ids so it
         * resumes for the last vehicle without the caller asking again. With no saved ids, the
         * send fails the empty check and only logs.
         */
        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            super.onConnected(websocket, headers);
            //webSocket连接成功事件
            LogUtils.logError("WebSocket连接成功：" + webSocket.getURI());
            //重置重连次数
            cancelReconnect();
            startMonitor(terminalId, tenantId, vehicleId);
        }

        @Override
        public void onBinaryFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {
            super.onBinaryFrame(websocket, frame);
            //二进制消息接收事件
            LogUtils.logError("WebSocket接到二进制：" + frame.getPayloadText());
        }

        /**
         * Turns off ping on the failed socket and schedules a reconnect. onDisconnected does the
         * same for a dropped connection.
         */
        @Override
        public void onConnectError(WebSocket websocket, WebSocketException cause) throws Exception {
            super.onConnectError(websocket, cause);
            //连接出错
            LogUtils.logError("WebSocket连接出错code：" + cause.getError().name() + " /:" + cause);
            //取消ping时间间隔（即断开心跳）
            webSocket.setPingInterval(0);
            //计划任务重连
            scheduleReconnect();
        }

        /**
         * Only logs the error. Reconnection is left to onConnectError and onDisconnected.
         */
        @Override
        public void onError(WebSocket websocket, WebSocketException cause) throws Exception {
            super.onError(websocket, cause);
            LogUtils.logError("WebSocket出错code：" + cause.getError().name() + " /:" + cause);
        }

        @Override
        public void onTextMessage(WebSocket websocket, String text) throws Exception {
            super.onTextMessage(websocket, text);
            //文本消息接收事件
            LogUtils.logError("=====================接收WebSocket消息：\n" + text);
            // Empty frames are skipped. Any other text is parsed as one WebSocketEvent and posted
            // to EventBus subscribers, while malformed JSON is printed and dropped.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            try {
                WebSocketEvent event = new Gson().fromJson(text, WebSocketEvent.class);
                EventBusUtils.post(event);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        /**
         * Keeps state current for the CONNECTING check in scheduleReconnect.
         */
        @Override
        public void onStateChanged(WebSocket websocket, WebSocketState newState) throws Exception {
            super.onStateChanged(websocket, newState);
            //webSocket状态改变事件
            setState(newState);
        }

        /**
         * Runs only for sockets whose listeners are still attached, so a socket closed by connect
         * or disconnect does not reach this method.
         */
        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
            //webSocket断开连接事件
            LogUtils.logError("WebSocket断开连接");
            //取消ping时间间隔（即断开心跳）
            webSocket.setPingInterval(0);
            //计划任务重连
            scheduleReconnect();
        }
    }

}
