/*
 * Sets up the app at startup by initialising AppApi, registering the WeChat API and, when the
 * inherited pushAgent exists, installing two Umeng push handlers. Custom messages are parsed into
 * a PushCustomEvent and posted on the event bus. Unless the msgType is 10005, each one is then
 * shown as a local notification. Notification messages and notification taps use the same parsing,
 * and a tap is sent to MessageActivity or SplashActivity depending on which main screen is open.
 * The handlers share notificationManager, notificationBuilder and clickNotificationCode across
 * calls.
 */
package com.brimeza.estar.app;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zendalia.qhclw.R;
import com.brimeza.estar.ui.enterprise.main.activity.EnterpriseMainActivity;
import com.brimeza.estar.ui.personal.main.activity.PersonalMainActivity;
import com.brimeza.estar.ui.personal.vehicle.activity.MessageActivity;
import com.brimeza.estar.ui.splash.activity.SplashActivity;
import com.brimeza.estar.ui.tram.main.activity.TramMainActivity;
import com.brimeza.library.app.BaseApplication;
import com.brimeza.library.entity.event.PushCustomEvent;
import com.brimeza.library.entity.event.PushMsgEvent;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import app.api.AppApi;
import app.util.ActivityStack;
import app.util.EventBusUtils;
import app.util.LogUtils;

import org.json.JSONObject;

/**
 * 应用Application对象
 */
public class AppApplication extends BaseApplication {

    /**
     * All arguments go unchanged to BaseApplication, and AppTinkerApplication names this class by
     * its string so Tinker can build it.
     */
    public AppApplication(Application application, int configFlags, boolean encryptedApplication, long applicationLike, long resourcesLike, Intent tinkerResultIntent) {
        super(application, configFlags, encryptedApplication, applicationLike, resourcesLike, tinkerResultIntent);
    }

    @Override
    public void initApplication() {
        // AppApi is initialised before any push handler is registered, so it is ready before the
        // first push callback can run.
        AppApi.getInstance().init();

        // 注册API
        WXAPIFactory.createWXAPI(getApplication(), "YOUR_WECHAT_APP_ID", false);

        // 注册友盟推送消息来时事件
        if(pushAgent!=null){
            // If pushAgent is null, no handler is set and pushes get neither events nor
            // notifications from this class.
            pushAgent.setMessageHandler(new UmengMessageHandler() {
                @Override
                public void dealWithCustomMessage(final Context context, final UMessage msg) {
                    if(msg==null){
                        return;
                    }
                    JSONObject rawJsonObj=msg.getRaw();
                    LogUtils.logError("接收友盟自定义消息: "+rawJsonObj.toString());
                    try {
                        Gson gson = new Gson();
                        // The raw message JSON is parsed again into PushMsgEvent, and the payload
                        // must sit at body.custom; if any level is missing, the method returns
                        // with nothing posted.
                        PushMsgEvent pushMsgEvent = gson.fromJson(rawJsonObj.toString(), PushMsgEvent.class);
                        if(pushMsgEvent==null||pushMsgEvent.body==null||pushMsgEvent.body.custom==null)return;
                        PushCustomEvent pushCustomEvent = pushMsgEvent.body.custom;
                        if(pushCustomEvent==null)return;
                        // The event is posted before the 10005 check, so subscribers also receive
                        // the messages that get no notification.
                        EventBusUtils.post(pushCustomEvent);
                        // 10005 类型的消息不弹通知
                        if(pushCustomEvent.msgType == 10005) return ;

                        // The target screen is chosen from open activities: enterprise open gives
                        // key 1 even if personal is open too, tram alone gives 2, personal alone
                        // gives 0, and none open sends the tap to SplashActivity with no
                        // dataTypeKey.
                        boolean isRunningPersonal=ActivityStack.isActivityOpen(PersonalMainActivity.class);
                        boolean isRunningEnterprise = ActivityStack.isActivityOpen(EnterpriseMainActivity.class);
                        boolean isRunningTram = ActivityStack.isActivityOpen(TramMainActivity.class);
                        LogUtils.logError("isRunningPersonal:"+isRunningPersonal+" ,isRunningEnterprise:"+isRunningEnterprise);
                        Intent intent ;
                        if(isRunningPersonal || isRunningEnterprise || isRunningTram){
                            intent = new Intent(context, MessageActivity.class);
                            int key = 0;
                            if(isRunningEnterprise){
                                key = 1;
                            } else if(isRunningTram){
                                key = 2;
                            }
                            intent.putExtra("dataTypeKey",key);
                        }else {
                            intent = new Intent(context, SplashActivity.class);
                        }
                        intent.putExtra("pushMsgDataKey", pushCustomEvent);
                        // FLAG_ACTIVITY_NEW_TASK is needed because the tap may start the activity
                        // from a non-Activity context. CLEAR_TOP drops any activities above an
                        // existing instance of the target.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Every notification uses the same request code with FLAG_UPDATE_CURRENT.
                        // Two notifications aimed at the same activity therefore share one
                        // PendingIntent, which carries the newest payload's extras.
                        PendingIntent pIntent = PendingIntent.getActivity(context, clickNotificationCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                        // The manager is looked up on the first message and kept in the field for
                        // later ones.
                        if(notificationManager==null){
                            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        }
                        // Android 8.0 and later require a channel. Creating it again on each
                        // message keeps an existing channel's user-set sound, light and vibration
                        // settings.
                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                            String id = "upush_silence";
                            NotificationChannel mChannel = new NotificationChannel(id, "EStar", NotificationManager.IMPORTANCE_DEFAULT);
                            mChannel.setDescription("EStarDescription");
                            mChannel.enableLights(true);
                            mChannel.enableVibration(true);
                            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                            notificationManager.createNotificationChannel(mChannel);
                            // The builder is replaced on each message, so the field holds the
                            // builder of the most recent notification.
                            notificationBuilder = new Notification.Builder(context,id);
                        } else {
                            notificationBuilder = new Notification.Builder(context);
                        }
                        // If the ticker is empty, the title is used as the ticker text.
                        Notification n = notificationBuilder.setSmallIcon(R.mipmap.app_logo)
                                .setWhen(System.currentTimeMillis())
                                .setTicker(!TextUtils.isEmpty(pushCustomEvent.ticker)?pushCustomEvent.ticker:pushCustomEvent.title)
                                .setContentTitle(pushCustomEvent.title)
                                .setContentText(pushCustomEvent.text)
                                .setContentIntent(pIntent).setOngoing(false).setAutoCancel(true).build();
                        // The notification id is msgType plus msgStatus; for example, type 3 with
                        // status 1 gives id 4, and a later message with the same sum replaces that
                        // notification.
                        notificationManager.notify(pushCustomEvent.msgType + pushCustomEvent.msgStatus, n);
                    } catch (Exception e) {
                        // Any parsing or building failure is logged and the message is dropped
                        // without a notification.
                        LogUtils.logError("友盟推送自定义消息处理异常："+e);
                    }

                }
                @Override
                public Notification getNotification(Context context, UMessage msg) {
                    // A null message returns null at once without calling super.
                    if(msg==null) {
                        return null;
                    }
                    LogUtils.logError("接收友盟通知消息: "+msg.getRaw().toString());
                    try {
                        // An empty custom field, or an event without a title, returns null before
                        // super. Only a parsed event with a title is posted and gets the default
                        // notification.
                        if(TextUtils.isEmpty(msg.custom))return null;
                        Gson gson = new Gson();
                        PushCustomEvent pushCustomEvent = gson.fromJson(msg.custom, PushCustomEvent.class);
                        if(pushCustomEvent==null|| TextUtils.isEmpty(pushCustomEvent.title))return null;
                        EventBusUtils.post(pushCustomEvent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This line also runs after an exception in parsing, so a failed parse still
                    // yields the default notification.
                    return super.getNotification(context,msg);
                }
            });
            // 友盟消息推送点击跳转
            pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
                @Override
                public void launchApp(final Context context, final UMessage msg) {
                    // The library's default launch runs first, and then the app starts its own
                    // target activity on top of it.
                    super.launchApp(context, msg);
                    try {
                        LogUtils.logError("友盟通知消息点击跳转？: "+msg.getRaw().toString());
                        Gson gson = new Gson();
                        // A parsing failure here jumps to the catch below, so no activity is
                        // started.
                        PushCustomEvent pushCustomEvent = gson.fromJson(msg.custom, PushCustomEvent.class);
                        boolean isRunningPersonal=ActivityStack.isActivityOpen(PersonalMainActivity.class);
                        boolean isRunningEnterprise = ActivityStack.isActivityOpen(EnterpriseMainActivity.class);
                        boolean isRunningTram = ActivityStack.isActivityOpen(TramMainActivity.class);
                        LogUtils.logError("isRunningPersonal:"+isRunningPersonal+" ,isRunningEnterprise:"+isRunningEnterprise);
                        Intent intent ;
                        // These lines repeat the routing from the custom-message handler, so a tap
                        // lands on the same screen as a locally built notification.
                        if(isRunningPersonal || isRunningEnterprise || isRunningTram){
                            intent = new Intent(context, MessageActivity.class);
                            int key = 0;
                            if(isRunningEnterprise){
                                key = 1;
                            } else if(isRunningTram){
                                key = 2;
                            }
                            intent.putExtra("dataTypeKey",key);
                        }else {
                            intent = new Intent(context, SplashActivity.class);
                        }
                        intent.putExtra("pushMsgDataKey", pushCustomEvent);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The activity is started directly here, not through a PendingIntent.
                        context.startActivity(intent);
                    } catch (Exception e) {
                        LogUtils.logError("友盟通知消息点击跳转？："+e);
                    }
                }
            });
        }
    }

    public NotificationManager notificationManager;
    public Notification.Builder notificationBuilder;
    /**
     * This request code is shared by every PendingIntent built for custom-message notifications.
     */
    private int clickNotificationCode = 0x10305;
}
