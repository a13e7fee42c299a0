package com.brimeza.estar.app;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app's Application under Robolectric (which uses Test + the manifest's class when there is
 * one): the phone's external storage is mounted before the app first asks for its paths, as on a
 * phone, so nothing is written at the machine's root.
 */
public class TestAppTinkerApplication extends AppTinkerApplication {

    @Override
    public void onCreate() {
        // Must be set before super.onCreate(). If it came after, startup would see storage as
        // unmounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
    }
}
