/*
 * Fetches one mall goods entity through MallApi.getGoods, using a user id, a goods id and a query
 * type, and passes it to the view's showGoods. Only the goods id is required. An empty id is
 * reported to the view with responseCode -1 before any request is made.
 */
package app.mall.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.personal.MallGoodsEntity;

import app.api.AppApi;
import app.mall.order.GoodsPresenter;
import app.net.http.BaseObserver;
import personal.service2.MallApi;
import personal.service.impl2.MallApiImpl;

/**
 * =====================================================================
 * <p>功能描述：商城商品详情Presenter</p>
 * =====================================================================
 */
public class MallGoodsDetailPresenter extends GoodsPresenter {
    /**
     * Created on the first call with a non-empty id, and reused for later lookups.
     */
    public MallApi goodsDetailApi;
    /**
     * 查询商品详情
     * @param context 上下文
     * @param userId 用户id
     * @param id id
     * @param type 查询类型
     */
    public void loadGoodsDetail(Context context, String userId,String id, int type){
        // userId and type are forwarded without checks. The goods id is the only precondition.
        if(TextUtils.isEmpty(id)){
            if(isAttached()) getView().onResult(0,-1,"有必填参数为空");
            return;
        }
        if(goodsDetailApi == null) goodsDetailApi = new MallApiImpl();
        AppApi.getInstance().subscribeWithLifecycle(goodsDetailApi.getGoods(userId,id,type), getView().getLifecycleProvider(),
                new BaseObserver<MallGoodsEntity>(context,"") {
                    @Override
                    public void onFailure(int responseCode, String message) {
                        if(isAttached()) getView().onResult(0,responseCode, message);
                    }

                    @Override
                    public void onSuccess(MallGoodsEntity goodsEntity, String message) {
                        if(isAttached()) getView().showGoods(goodsEntity);
                    }
                });
    }
}
