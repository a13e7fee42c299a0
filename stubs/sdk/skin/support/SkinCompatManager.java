/*
 * Stand-in for Android-skin-support (skin.support:skin-support, not served by any registry):
 * keeps the current skin name and loader strategy. Strategy 1 (SKIN_LOADER_STRATEGY_BUILD_IN)
 * means the skin's resources are built into the app under "<name>_<suffix>" names; an empty
 * name restores the default skin.
 */
package skin.support;

import android.text.TextUtils;

public class SkinCompatManager {

    /** 没有皮肤：默认皮肤 */
    public static final int SKIN_LOADER_STRATEGY_NONE = -1;
    /** 皮肤资源打包在应用内，资源名为 "原名_后缀" */
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;

    private static volatile SkinCompatManager instance;

    private String curSkinName = "";
    private int curStrategy = SKIN_LOADER_STRATEGY_NONE;
    private boolean skinStatusBarColorEnable = true;

    public static SkinCompatManager getInstance() {
        // Created here on first call; in skin-support, getInstance returns null until
        // init(Context) has run.
        if (instance == null) {
            synchronized (SkinCompatManager.class) {
                if (instance == null) {
                    instance = new SkinCompatManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加载皮肤。skinName 为空时恢复默认皮肤。
     */
    public synchronized void loadSkin(String skinName, int strategy) {
        if (TextUtils.isEmpty(skinName) || strategy == SKIN_LOADER_STRATEGY_NONE) {
            restoreDefaultTheme();
            return;
        }
        // Only records the choice; skin-support also loads the skin's resources in the background
        // and re-skins the views.
        curSkinName = skinName;
        curStrategy = strategy;
    }

    public synchronized void restoreDefaultTheme() {
        curSkinName = "";
        curStrategy = SKIN_LOADER_STRATEGY_NONE;
    }

    /** @return 当前皮肤名（内置皮肤即资源后缀），默认皮肤为空串 */
    public synchronized String getCurSkinName() {
        return curSkinName;
    }

    /** 换肤时是否连状态栏颜色一起换 */
    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        skinStatusBarColorEnable = enable;
        return this;
    }

    public boolean isSkinStatusBarColorEnable() {
        return skinStatusBarColorEnable;
    }
}
