/*
 * Handles a flow card's records through one lazily created FlowApi. submitFlowRequest calls
 * cancelFlowOrder and, on success, tells the view to show an empty record list. loadFlowRecords
 * fetches a page of records and caches page 1 per IMEI. The first argument of onResult tells the
 * two failures apart: 1 for the cancel call and 0 for the list load.
 */
package app.mall.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.personal.FlowRecordEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import app.util.CacheUtils;
import personal.service2.FlowApi;
import personal.service.impl2.FlowApiImpl;

/**
 * =====================================================================
 * <p>功能描述：流量卡记录Presenter</p>
 * =====================================================================
 */
public class FlowRecordPresenter extends app.mall.order.FlowRecordPresenter {
    /**
     * Shared by both methods. Whichever runs first with a non-empty user id and IMEI creates it.
     */
    public FlowApi flowRecordApi;
    /**
     * 按用户id和卡号提交请求
     * @param userId 用户id
     * @param imei 卡号
     * @param showLoading 是否显示加载中进度条
     */
    public void submitFlowRequest(String userId, String imei, boolean showLoading){
        // A missing user id or IMEI returns with no callback to the view.
        if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(imei)) return;
        if(flowRecordApi == null) flowRecordApi = new FlowApiImpl();
        AppApi.getInstance().subscribeWithLifecycle(flowRecordApi.cancelFlowOrder(userId, imei),
                getView().getLifecycleProvider(), new BaseObserver<Object>(showLoading) {
                    @Override
                    public void onFailure(int responseCode, String message) {
                        if(isAttached()) getView().onResult(1,responseCode, message);
                    }

                    @Override
                    public void onSuccess(Object data, String message) {
                        // A successful cancel is shown to the user as an empty record list.
                        if(isAttached()) getView().showRecordEmpty();
                    }
                });
    }

    /**
     * 查询流量卡记录
     * @param context 上下文
     * @param userId 用户id
     * @param imei 卡号
     * @param pageNum 页码
     * @param pageSize 每页大小
     */
    public void loadFlowRecords(Context context, String userId, String imei,
                                       int pageNum, int pageSize){
        // Same silent return as the cancel path when either id is empty.
        if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(imei)) return;
        if(flowRecordApi == null) flowRecordApi = new FlowApiImpl();
        AppApi.getInstance().subscribeWithLifecycle(flowRecordApi.getFlowRecordPage(userId, imei, pageNum, pageSize),
                getView().getLifecycleProvider(), new BaseObserver<BasePageEntity<FlowRecordEntity>>() {
                    @Override
                    public void onFailure(int responseCode, String message) {
                        if(isAttached()) getView().onResult(0,responseCode, message);
                    }

                    @Override
                    public void onSuccess(BasePageEntity<FlowRecordEntity> basePageEntity, String message) {
                        if(isAttached()) getView().showFlowRecords(basePageEntity);
                        // Only page 1 is cached, keyed by IMEI, so each card keeps its own first
                        // page. For example, IMEI "123" stores under "flowRecordKey123".
                        if(pageNum == 1) CacheUtils.put(context, "flowRecordKey" + imei,basePageEntity);
                    }
                });
    }
}
