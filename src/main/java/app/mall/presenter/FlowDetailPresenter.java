/*
 * Loads a flow card's details by IMEI through FlowApi.getFlowInfo. Before handing the entity to
 * the view and caching it under "flowKey" plus the IMEI, it prepends a summary row built from the
 * entity's own plan fields to the list of add-on statistics. A failure with response code 500
 * removes that cached entry.
 */
package app.mall.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.personal.FlowEntity;

import java.util.ArrayList;
import java.util.List;

import app.api.AppApi;
import app.mall.order.FlowPresenter;
import app.net.http.BaseObserver;
import app.util.CacheUtils;
import personal.service2.FlowApi;
import personal.service.impl2.FlowApiImpl;

/**
 * =====================================================================
 * <p>功能描述：流量卡详情Presenter</p>
 * =====================================================================
 */
public class FlowDetailPresenter extends FlowPresenter{
    /**
     * Created on the first call with a non-empty IMEI, and reused afterwards.
     */
    public FlowApi flowApi;
    /**
     * 查询流量卡详情
     * @param context 上下文
     * @param userId 用户id
     * @param imei 卡号
     * @param showLoading 是否显示加载中进度条
     */
    public void loadFlowDetail(Context context, String userId,String imei, boolean showLoading){
        // Without an IMEI the view gets responseCode -1 with an empty message, and nothing is
        // requested.
        if(TextUtils.isEmpty(imei)){
            if(isAttached()) getView().onResult(0,-1,"");
            return;
        }
        if(flowApi == null) flowApi = new FlowApiImpl();
        AppApi.getInstance().subscribeWithLifecycle(flowApi.getFlowInfo(userId,imei), getView().getLifecycleProvider(),
                new BaseObserver<FlowEntity>(context, showLoading,false) {
                    @Override
                    public void onFailure(int responseCode, String message) {
                        if(isAttached()) getView().onResult(0,responseCode, message);
                        // Only code 500 clears the cache. Other failures leave the last cached
                        // entity in place.
                        if(responseCode == 500) CacheUtils.remove(context,"flowKey" + imei);
                    }

                    @Override
                    public void onSuccess(FlowEntity flowEntity, String message) {
                        if(flowEntity != null){
                            // The summary row copies the entity's goods name, remaining and total
                            // plan data, start, end and open times, and remark.
                            FlowEntity.AddFlowStatistic addFlowStatistic = new FlowEntity.AddFlowStatistic();
                            addFlowStatistic.setAddName(flowEntity.getGoodsName());
                            addFlowStatistic.setAddRemainData(flowEntity.getSurplusPlanData());
                            addFlowStatistic.setAddTotalData(flowEntity.getFlowData());
                            addFlowStatistic.setFlowStartTime(flowEntity.getFlowStartTime());
                            addFlowStatistic.setFlowEndTime(flowEntity.getFlowEndTime());
                            addFlowStatistic.setOpenTime(flowEntity.getOpenTime());
                            addFlowStatistic.setRemark(flowEntity.getRemark());
                            List<FlowEntity.AddFlowStatistic> addFlowStatistics = flowEntity.getAddFlowStatistics();
                            // With no add-on list a fresh one is stored on the entity, so the
                            // summary entry is kept.
                            if(addFlowStatistics == null) flowEntity.setAddFlowStatistics(addFlowStatistics = new ArrayList<>());
                            // The summary is inserted at index 0, ahead of the add-ons. For
                            // example, two add-ons become three entries, with the summary first.
                            addFlowStatistics.add(0,addFlowStatistic);
                        }
                        if(isAttached()) getView().showFlowDetail(flowEntity);
                        // The entity is cached even when it is null, because the write sits
                        // outside the null check.
                        CacheUtils.put(context,"flowKey" + imei,flowEntity);
                    }
                });

    }
}
