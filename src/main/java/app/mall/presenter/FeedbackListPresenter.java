/*
 * Requests one page of a user's feedback records through FeedbackApi.getFeedbackPage and passes it
 * to the view. Only the first page of a successful load is written to CacheUtils, under a key that
 * includes the token. The context is used only for that cache write.
 */
package app.mall.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.personal.FeedbackEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import app.util.CacheUtils;
import personal.service2.FeedbackApi;
import personal.service.impl2.FeedbackApiImpl;

/**
 * =====================================================================
 * <p>功能描述：意见反馈列表Presenter</p>
 * =====================================================================
 */
public class FeedbackListPresenter extends app.mall.order.FeedbackPresenter {
    /**
     * Created on the first load that has a token, and reused for later pages.
     */
    public FeedbackApi feedbackListApi;
    /**
     * 查询反馈记录列表
     * @param context 上下文
     * @param userId 用户id
     * @param token 标识符
     * @param pageNum 页码
     * @param pageSize 每页大小
     */
    public void loadFeedbackRecords(Context context, String userId, String token,
                                           int pageNum, int pageSize){
        // Only the token is required. An empty token returns with no view callback, while userId
        // is passed through even if empty.
        if(TextUtils.isEmpty(token)) return;
        if(feedbackListApi == null) feedbackListApi = new FeedbackApiImpl();
        AppApi.getInstance().subscribeWithLifecycle(feedbackListApi.getFeedbackPage(userId, token, pageNum, pageSize),
                getView().getLifecycleProvider(), new BaseObserver<BasePageEntity<FeedbackEntity>>() {
                    @Override
                    public void onFailure(int responseCode, String message) {
                        if(isAttached()) getView().onResult(0,responseCode, message);
                    }

                    @Override
                    public void onSuccess(BasePageEntity<FeedbackEntity> basePageEntity, String message) {
                        if(isAttached()) getView().showFeedbackList(basePageEntity);
                        // Only page 1 is cached, so a cached entry holds the head of the list. For
                        // example, token "t1" stores under "feedbackRecordKey" followed by "t1",
                        // and each token keeps its own entry.
                        if(pageNum == 1) CacheUtils.put(context, "feedbackRecordKey" + token,basePageEntity);
                    }
                });
    }
}
