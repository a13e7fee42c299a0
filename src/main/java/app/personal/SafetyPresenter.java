/*
 * Loads a page of safety training materials and shows it on the view when the view is attached.
 * Only the first page is cached, under "safetyListKey" in CacheUtils, so a later read sees the
 * most recently loaded page 1.
 */
package app.personal;

import android.content.Context;

import com.brimeza.estar.entity.enterprise.SafetyEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import app.client.main.enterprise.model.safety.SafetyTrainingApi;
import app.client.main.enterprise.model.safety.impl.SafetyTrainingApiImpl;
import app.util.CacheUtils;

public class SafetyPresenter extends app.view.personal.SafetyPresenter {
    public SafetyTrainingApi safetyModel;

    public void loadSafetyList(final Context mContext, final int pageNo, int pageSize, boolean isShowLoading) {
        if (safetyModel == null) {
            // Created on first use; a model that is already assigned is kept.
            safetyModel = new SafetyTrainingApiImpl();
        }

        // pageNo and pageSize go to the API unchanged; the context, isShowLoading and false are
        // handed to BaseObserver.
        AppApi.getInstance().subscribeWithLifecycle(safetyModel.pageTrainingMaterials(pageNo, pageSize), getView().getLifecycleProvider(), new BaseObserver<BasePageEntity<SafetyEntity>>(mContext, isShowLoading, false) {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if (isViewAttached()) {
                    getView().onResult(0, errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(BasePageEntity<SafetyEntity> result, String message) {
                if (isViewAttached()) {
                    getView().showSafetyList(result);
                }

                // 只缓存第一页
                if (pageNo == 1) {
                    // Only pageNo 1 reaches this line, so loading page 2 updates the view but
                    // leaves the cached first page in place.
                    CacheUtils.put(mContext, "safetyListKey", result);
                }
            }
        });
    }
}
