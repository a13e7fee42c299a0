/*
 * Covers two feedback actions that share one lazily created FeedbackApi. queryStatus fetches the
 * count of feedback records and passes it to showQuantity. submitFeedback validates the content
 * and phone number, then posts the feedback. Failures from the count query report 1 as onResult's
 * first argument, and submission failures report 0.
 */
package app.mall.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.AppApi;
import app.mall.order.QuantityPresenter;
import app.net.http.BaseObserver;
import app.util.CommonUtils;
import app.util.ToastUtils;
import personal.service2.FeedbackApi;
import personal.service.impl2.FeedbackApiImpl;

/**
 * =====================================================================
 * <p>功能描述：意见反馈Presenter</p>
 * =====================================================================
 */
public class FeedbackPresenter extends QuantityPresenter {
    /**
     * Shared by queryStatus and submitFeedback. Whichever method runs first and passes validation
     * creates it.
     */
    public FeedbackApi feedbackApi;
    /**
     * 查询反馈记录数量
     * @param userId 用户id
     * @param token 标识符
     */
    public void queryStatus(String userId, String token){
        // An empty token is reported to the view as responseCode -1 and no request is made. userId
        // is not checked.
        if(TextUtils.isEmpty(token)){
            if(isAttached()) getView().onResult(1,-1,"有必填参数为空");
            return;
        }
        if(feedbackApi == null) feedbackApi = new FeedbackApiImpl();
        AppApi.getInstance().subscribeWithLifecycle(feedbackApi.getFeedbackCount(userId, token), getView().getLifecycleProvider(),
                new BaseObserver<Integer>(false) {
                    @Override
                    public void onFailure(int responseCode, String message) {
                        if(isAttached()) getView().onResult(1,responseCode, message);
                    }

                    @Override
                    public void onSuccess(Integer data, String message) {
                        if(isAttached()) getView().showQuantity(data);
                    }
                });
    }

    /**
     * 提交反馈意见
     * @param context 上下文
     * @param userId 用户id
     * @param content 反馈内容
     * @param phone 电话号码
     * @param feedbackType 反馈类型
     */
    public void submitFeedback(Context context,String userId, String content, String phone, int feedbackType){
        // The checks run in order: content, then empty phone, then phone format. Only the first
        // failing check is reported, both as a toast and as onResult with the same message.
        if(TextUtils.isEmpty(content)){
            ToastUtils.showToast("请输入您的建议或意见");
            if(isAttached()) getView().onResult(0,-1,"请输入您的建议或意见");
            return;
        }
        if(TextUtils.isEmpty(phone)){
            ToastUtils.showToast("请输入电话号码");
            if(isAttached()) getView().onResult(0,-1,"请输入电话号码");
            return;
        }
        if(!CommonUtils.isMobileNumber(phone)){
            ToastUtils.showToast("请输入正确的手机号码");
            if(isAttached()) getView().onResult(0,-1,"请输入正确的手机号码");
            return;
        }
        if(feedbackApi == null) feedbackApi = new FeedbackApiImpl();
        AppApi.getInstance().subscribeWithLifecycle(feedbackApi.submitFeedback(userId, content, phone, feedbackType),
                getView().getLifecycleProvider(), new BaseObserver<Object>(context,"提交中...") {
                    @Override
                    public void onFailure(int responseCode, String message) {
                        if(isAttached()) getView().onResult(0,responseCode, message);
                    }

                    @Override
                    public void onSuccess(Object data, String message) {
                        // On success the view is told to clear its count. The toast is shown
                        // whether or not the view is still attached.
                        if(isAttached()) getView().onQuantityCleared();
                        ToastUtils.showToast("提交成功");
                    }
                });
    }
}
