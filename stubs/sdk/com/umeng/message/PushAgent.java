/*
 * Stand-in for Umeng push (com.umeng.umsdk:push needs native libraries and the Umeng service):
 * the device's push registration. The registration id (device token) is made once, 44 hex
 * characters from a secure random source, and kept in SharedPreferences. Messages reach the app
 * through the handlers set here (getMessageHandler().handleMessage(...) for an arriving message,
 * getNotificationClickHandler().handleMessage(...) for a click).
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.security.SecureRandom;

public class PushAgent {

    private static final String PREFS = "umeng_push_agent";
    private static final String KEY_DEVICE_TOKEN = "device_token";
    private static final String KEY_LAST_APP_START = "last_app_start";

    private static volatile PushAgent instance;

    private final Context context;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static PushAgent getInstance(Context context) {
        if (instance == null) {
            synchronized (PushAgent.class) {
                if (instance == null) {
                    instance = new PushAgent(context);
                }
            }
        }
        return instance;
    }

    /** 统计应用启动，同时保证设备已注册 */
    public void onAppStart() {
        getRegistrationId();
        prefs().edit().putLong(KEY_LAST_APP_START, System.currentTimeMillis()).apply();
    }

    /** 设备的推送注册 id（device token） */
    public synchronized String getRegistrationId() {
        SharedPreferences sp = prefs();
        String token = sp.getString(KEY_DEVICE_TOKEN, null);
        if (TextUtils.isEmpty(token)) {
            byte[] bytes = new byte[22];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder(44);
            for (byte b : bytes) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            token = sb.toString();
            sp.edit().putString(KEY_DEVICE_TOKEN, token).commit();
        }
        return token;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
