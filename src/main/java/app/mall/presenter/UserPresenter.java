/*
 * Loads online-service entries, logs out, logs in as an enterprise user and fetches a count, each
 * through a lazily created repository field. Results reach the view only while it is attached.
 * Failures go to onResult with 0 for services, 1 for logout, 2 for enterprise login and 3 for
 * login. Two success paths also store results with CacheUtils whether or not the view is attached.
 */
package app.mall.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.net.http.BaseObserver;
import app.util.CacheUtils;
import app.util.ToastUtils;
import app.api.AppApi;
import app.mall.order.OnlineServicePresenter;
import app.account.api.AccountApi;
import app.account.api.impl.AccountApiImpl;
import personal.service2.FeedbackApi;
import personal.service2.OnlineServiceApi;
import personal.service.impl2.FeedbackApiImpl;
import personal.service.impl2.OnlineServiceApiImpl;
import com.google.gson.Gson;
import com.brimeza.estar.entity.personal.OnlineServiceEntity;
import com.brimeza.library.entity.EnterpriseUserEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

/**
 * 说明：个人
 */
public class UserPresenter extends OnlineServicePresenter{
    public OnlineServiceApi onlineServiceRepository;
    /**
     * Shared by logout and loginByEnterprise; whichever runs first creates it.
     */
    public AccountApi enterpriseRepository;
    /**
     * Holds a FeedbackApi and is used only by login.
     */
    public FeedbackApi loginRepository;

    /**
     * 在线客服列表
     * @param context Context
     */
    public void loadOnlineService(Context context,String key){
        // An empty key returns silently, without the onResult call the other checks make.
        if(TextUtils.isEmpty(key)){
            return;
        }

        if(onlineServiceRepository==null){
            onlineServiceRepository=new OnlineServiceApiImpl();
        }

        // The second argument to getOnlineServices is fixed at 2.
        AppApi.getInstance().subscribeWithLifecycle(onlineServiceRepository.getOnlineServices(key,2), getView().getLifecycleProvider(),new BaseObserver<BasePageEntity<OnlineServiceEntity>>() {
            @Override
            public void onSuccess(BasePageEntity<OnlineServiceEntity> onlineServiceEntity, String msg) {
                if(isViewAttached()){
                    getView().showOnlineServices(onlineServiceEntity);
                }

                // Stored under a key built from the argument, so key abc is saved as
                // onlineServiceKeyabc.
                CacheUtils.saveObject(context,"onlineServiceKey"+key,onlineServiceEntity);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if(isViewAttached()){
                    getView().onResult(0,errCode,errMsg);
                }
            }
        });
    }

    /**
     * No arguments are checked; success calls showServiceError and then shows a toast outside the
     * attachment check.
     */
    public void logout(Context context, String userId,String token){
        if(enterpriseRepository==null){
            enterpriseRepository=new AccountApiImpl();
        }

        AppApi.getInstance().subscribeWithLifecycle(enterpriseRepository.logout(userId,token), getView().getLifecycleProvider(),new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object o, String msg) {
                if(isViewAttached()){
                    getView().showServiceError();
                }

                ToastUtils.showToast("退出成功");
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if(isViewAttached()){
                    getView().onResult(1,errCode,errMsg);
                }
            }
        });
    }

    /**
     * 企业登录
     * @param context Context
     */
    public void loginByEnterprise(Context context,String userName,String phone,String code){
        if(enterpriseRepository==null){
            enterpriseRepository=new AccountApiImpl();
        }

        // bindDevice gets a fixed last argument of 1, and userName, phone and code are sent
        // unchecked.
        AppApi.getInstance().subscribeWithLifecycle(enterpriseRepository.bindDevice(userName,phone,code,1), getView().getLifecycleProvider(),new BaseObserver<Object>(context,true) {
            @Override
            public void onSuccess(Object entity, String msg) {
                // Serializing the untyped response to JSON and parsing it back turns it into an
                // EnterpriseUserEntity; a null response yields null and skips the orgId step.
                String temp=new Gson().toJson(entity);

                EnterpriseUserEntity enterpriseUserEntity=new Gson().fromJson(temp,EnterpriseUserEntity.class);

                //去除orgId中的.0
                if(enterpriseUserEntity!=null){
                    String orgId=enterpriseUserEntity.getOrgId();
                    // String.replace removes every .0, so an orgId of 12.0 becomes 12; a null or
                    // empty orgId is kept, which also avoids calling replace on null.
                    enterpriseUserEntity.setOrgId(TextUtils.isEmpty(orgId)?orgId:orgId.replace(".0",""));
                }

                if(isViewAttached()){
                    getView().showEnterpriseUser(enterpriseUserEntity);
                }
                // Both cache writes run even if the view has detached, storing the possibly null
                // entity and false under loginVersionKey.
                CacheUtils.saveObject(context,"loginByEnterpriseKey",enterpriseUserEntity);
                CacheUtils.saveValue(context,"loginVersionKey",Boolean.FALSE);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if(isViewAttached()){
                    getView().onResult(2,errCode,errMsg);
                }
            }
        });
    }

    public void login(String userName,String code){
        if(TextUtils.isEmpty(userName)||TextUtils.isEmpty(code)){
            if(isViewAttached()){
                getView().onResult(3,-1,"有必填参数为空");
            }

            return;
        }

        if(loginRepository==null){
            loginRepository=new FeedbackApiImpl();
        }

        // The Integer response is passed straight to showCount.
        AppApi.getInstance().subscribeWithLifecycle(loginRepository.getFeedbackCount(userName,code), getView().getLifecycleProvider(), new BaseObserver<Integer>(false) {
            @Override
            public void onSuccess(Integer o, String msg) {
                if(isViewAttached()){
                    getView().showCount(o);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if(isViewAttached()){
                    getView().onResult(3,errCode,errMsg);
                }
            }
        });
    }
}
