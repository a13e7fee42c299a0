/*
 * Serves as the application class and hands startup to Tinker's TinkerLoader, which then runs
 * AppApplication as the delegate named by its class string.
 */
package com.brimeza.estar.app;

import com.tencent.tinker.loader.TinkerLoader;
import com.tencent.tinker.loader.app.TinkerApplication;

/**
 * 应用程序Application，热修复加载AppApplication
 */
public class AppTinkerApplication extends TinkerApplication {

    public AppTinkerApplication() {
        super(15,
                "com.brimeza.estar.app.AppApplication",
                TinkerLoader.class.getName(), false);
    }

}
