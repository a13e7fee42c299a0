package app.network.api;

import android.app.Activity;

import com.brimeza.library.entity.UpgradeEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import f.a.g_2;

import i.d0;

/**
 * Upgrade check and package download, both exposed as g_2 streams.
 */
public interface UpgradeApi {

    /**
     * 检查新版本
     *
     * @param name 查询的name标识
     */
    g_2<BaseResponse<UpgradeEntity>> checkUpgrade(String userId, String name, boolean isForcePermit);

    /**
     * 下载升级包
     */
    g_2<d0> downloadUpgradePackage(Activity activity, String url);
}
