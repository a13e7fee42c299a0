/*
 * Runs before the app's own startup so it begins with external storage mounted and the shared
 * thread pool reset, then hands over to the real onCreate.
 */
package com.brimeza.estar.app;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app's Application under Robolectric (which uses Test + the manifest's class when there is
 * one): the phone's external storage is mounted before the app first asks for its paths, as on a
 * phone, so nothing is written at the machine's root. Each test's app starts with a fresh
 * ThreadPoolManager pool, as a new process would: loops that an earlier test's screens left running
 * (countdowns, playback) keep their own threads instead of filling the pool the next test needs.
 */
public class TestAppTinkerApplication extends AppTinkerApplication {

    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app.util.ThreadPoolManager.getInstance().shutdown();
        // Called last, so the app's own startup already sees both resets in place.
        super.onCreate();
    }
}
