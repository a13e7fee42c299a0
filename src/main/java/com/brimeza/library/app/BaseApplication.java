package com.brimeza.library.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.entry.DefaultApplicationLike;
import com.umeng.message.PushAgent;

/**
 * Base of the application delegate that the Tinker loader creates: keeps the application
 * context for the static helpers, starts the push agent, then runs the app's own initialisation.
 */
public abstract class BaseApplication extends DefaultApplicationLike {

    /**
     * Set in onCreate; getContext() returns null before that.
     */
    private static Context context;

    public PushAgent pushAgent;

    public BaseApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                           long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The context is set before the push agent and initApplication(), so both can already use
        // getContext().
        context = getApplication();
        pushAgent = PushAgent.getInstance(context);
        initApplication();
    }

    /**
     * The app's own start-up work, run once the context and the push agent are ready.
     */
    public abstract void initApplication();
}
