/*
 * Turns connectivity-change broadcasts into event-bus posts of an IntBox: the active network's
 * type when one is available, otherwise -1.
 */
package com.brimeza.library.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.model.IntBox;
import app.util.EventBusUtils;
import app.util.LogUtils;

/**
 * 网络状态变化广播接收器.
 */

public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.logError("网络状态变化广播:" + action);
        // Other actions are only logged; nothing is posted for them.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no default network, so the null
            // check below sends that case, like an unavailable network, to the -1 branch.
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                LogUtils.logError("网络可用" + info.getType());
                EventBusUtils.post(new IntBox(info.getType()));
            } else {
                // -1 表示当前没有可用网络
                LogUtils.logError("网络不可用");
                EventBusUtils.post(new IntBox(-1));
            }
        }
    }
}
