/*
 * Requests one page of flow packages through FlowApi.getFlowPackagePage and passes it to the
 * view's showFlowPackages. Failures go to onResult with 0 as the first argument. Unlike the other
 * list loaders here, it does no validation and no caching, and the context parameter goes unused.
 */
package app.mall.presenter;

import android.content.Context;

import com.brimeza.estar.entity.personal.FlowPackageEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import personal.service2.FlowApi;
import personal.service.impl2.FlowApiImpl;

/**
 * =====================================================================
 * <p>功能描述：流量包Presenter</p>
 * =====================================================================
 */
public class FlowPackagePresenter extends app.mall.order.FlowPackagePresenter {
    /**
     * Created on the first loadFlowPackages call, and reused for later pages.
     */
    public FlowApi flowPackageApi;
    /**
     * 查询流量包
     * @param context 上下文
     * @param userId 用户id
     * @param token 标识符
     * @param pageNum 页码
     * @param pageSize 每页大小
     */
    public void loadFlowPackages(Context context, String userId, String token,
                                        int pageNum, int pageSize){
        // userId and token are forwarded without checks, so empty values reach the API call.
        if(flowPackageApi == null) flowPackageApi = new FlowApiImpl();
        AppApi.getInstance().subscribeWithLifecycle(flowPackageApi.getFlowPackagePage(userId, token, pageNum, pageSize),
                getView().getLifecycleProvider(), new BaseObserver<BasePageEntity<FlowPackageEntity>>() {
                    @Override
                    public void onFailure(int responseCode, String message) {
                        if(isAttached()) getView().onResult(0,responseCode, message);
                    }

                    @Override
                    public void onSuccess(BasePageEntity<FlowPackageEntity> basePageEntity, String message) {
                        if(isAttached()) getView().showFlowPackages(basePageEntity);
                    }
                });
    }
}
