/*
 * Stand-in for Alipay's PayTask (com.alipay.sdk:alipaysdk-android, refused by the registry here):
 * a payment stand-in. payV2 hands the order to the Alipay app installed on the phone and answers
 * unpaid (resultStatus 6001, the user left Alipay without paying); only a test's own call to
 * answerPaid makes it answer paid (9000). No money moves: the backend's order stays as it is.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paid;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: whether the next payments answer paid. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /** Opens the order in the Alipay app and answers, as the SDK does, off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        final Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("alipays://platformapi/startApp?orderInfo=" + Uri.encode(orderInfo)))
                .setPackage("com.eg.android.AlipayGphone");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
        // Ignores isShowPayLoading and returns at once; the real payV2 blocks until the user
        // finishes paying.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", paid ? "" : "用户中途取消");
        return result;
    }
}
