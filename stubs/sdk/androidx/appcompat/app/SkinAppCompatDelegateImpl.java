/*
 * Stand-in for Android-skin-support-appcompat (not served by any registry): hands each Activity
 * one AppCompatDelegate, created with AppCompatDelegate.create and cached per Activity, so every
 * getDelegate() call of that Activity returns the same delegate.
 */
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class SkinAppCompatDelegateImpl {

    private static final Map<Activity, AppCompatDelegate> DELEGATES = new WeakHashMap<>();

    private SkinAppCompatDelegateImpl() {
    }

    public static AppCompatDelegate get(Context context, AppCompatCallback callback) {
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("SkinAppCompatDelegateImpl needs an Activity, got " + context);
        }
        Activity activity = (Activity) context;
        synchronized (DELEGATES) {
            AppCompatDelegate delegate = DELEGATES.get(activity);
            if (delegate == null) {
                delegate = AppCompatDelegate.create(activity, callback);
                DELEGATES.put(activity, delegate);
            }
            return delegate;
        }
    }
}
