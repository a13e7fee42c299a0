/*
 * Requests one page of mall goods for a category through MallApi.getGoodsPage and passes it to
 * showGoodsList. A successful first page is cached under one fixed key that includes neither the
 * user nor the category. Failures go to onResult with 0 as the first argument.
 */
package app.mall.presenter;

import android.content.Context;

import com.brimeza.estar.entity.personal.MallGoodsEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.api.AppApi;
import app.mall.order.GoodsListPresenter;
import app.net.http.BaseObserver;
import app.util.CacheUtils;
import personal.service2.MallApi;
import personal.service.impl2.MallApiImpl;

/**
 * =====================================================================
 * <p>功能描述：商城商品列表Presenter</p>
 * =====================================================================
 */
public class MallGoodsListPresenter extends GoodsListPresenter {
    /**
     * Created on the first loadGoodsList call, and reused for later pages and categories.
     */
    public MallApi goodsListApi;
    /**
     * 查询商品列表
     * @param context 上下文
     * @param userId 用户id
     * @param category 商品类别
     * @param pageNum 页码
     * @param pageSize 每页大小
     * @param showLoading 是否显示加载中进度条
     */
    public void loadGoodsList(Context context, String userId, int category, int pageNum, int pageSize, boolean showLoading){
        // No parameter is validated. userId, category and paging values go to the API as given.
        if(goodsListApi == null) goodsListApi = new MallApiImpl();
        AppApi.getInstance().subscribeWithLifecycle(goodsListApi.getGoodsPage(userId, category, pageNum, pageSize),
                getView().getLifecycleProvider(), new BaseObserver<BasePageEntity<MallGoodsEntity>>(context,showLoading) {
                    @Override
                    public void onFailure(int responseCode, String message) {
                        if(isAttached()) getView().onResult(0,responseCode, message);
                    }

                    @Override
                    public void onSuccess(BasePageEntity<MallGoodsEntity> basePageEntity, String message) {
                        if(isAttached()) getView().showGoodsList(basePageEntity);
                        // The key is the same for every category. For example, loading page 1 of
                        // category 2 after category 1 replaces the cached page of category 1.
                        if(pageNum == 1) CacheUtils.put(context, "mallGoodsListKey",basePageEntity);
                    }
                });
    }
}
