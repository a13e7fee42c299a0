/*
 * Runs account and message requests for a personal user: push messages, online services, logout
 * and device-bound login. Each method validates its ids, lazily creates its model, subscribes
 * under the view's lifecycle, and reports to the view only while it is attached, using onResult
 * tags 0 to 3 in that order. loadOnlineServices and loginByKey also write their results to
 * CacheUtils, and logout and loginByKey share loginModel.
 */
package app.personal;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brimeza.estar.entity.personal.OnlineServiceEntity;
import com.brimeza.estar.entity.personal.PushMessageEntity;
import com.brimeza.library.entity.PersonalUserEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.account.api.AccountApi;
import app.account.api.impl.AccountApiImpl;
import app.api.AppApi;
import app.net.http.BaseObserver;
import app.personal.api.MessageApi;
import app.personal.api.impl.MessageApiImpl;
import app.util.CacheUtils;
import app.util.LogUtils;
import app.util.ToastUtils;
import app.view.personal.PersonalPresenter;
import personal.service.impl2.OnlineServiceApiImpl;
import personal.service2.OnlineServiceApi;

import java.util.List;

public class UserPresenter extends PersonalPresenter {
    /**
     * Shared by logout and loginByKey; whichever runs first creates it.
     */
    public AccountApi loginModel;
    public MessageApi pushMessageModel;
    public OnlineServiceApi onlineServiceModel;

    public void loadPushMessages(String clientId) {
        // An empty clientId is reported with tag 0 and code -1 before any request is made.
        if (TextUtils.isEmpty(clientId)) {
            if (isViewAttached()) {
                getView().onResult(0, -1, "有必填参数为空");
            }

            return;
        }

        if (pushMessageModel == null) {
            pushMessageModel = new MessageApiImpl();
        }

        // The constant 1 is passed with clientId on every call; the observer is built with false
        // only.
        AppApi.getInstance().subscribeWithLifecycle(pushMessageModel.getPushMessages(clientId, 1), getView().getLifecycleProvider(), new BaseObserver<List<PushMessageEntity>>(false) {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if (isViewAttached()) {
                    getView().onResult(0, errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(List<PushMessageEntity> result, String message) {
                if (isViewAttached()) {
                    getView().showPushMessages(result);
                }
            }
        });
    }

    public void loadOnlineServices(final Context context, final String clientId) {
        if (TextUtils.isEmpty(clientId)) {
            // Returns silently on an empty clientId, with no onResult.
            return;
        }

        if (onlineServiceModel == null) {
            onlineServiceModel = new OnlineServiceApiImpl();
        }

        AppApi.getInstance().subscribeWithLifecycle(onlineServiceModel.getOnlineServices(clientId, 1), getView().getLifecycleProvider(), new BaseObserver<BasePageEntity<OnlineServiceEntity>>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if (isViewAttached()) {
                    getView().onResult(1, errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(BasePageEntity<OnlineServiceEntity> result, String message) {
                if (isViewAttached()) {
                    getView().showOnlineServices(result);
                }

                // The cache key ends with clientId, so each client's results are stored
                // separately: for client "a" the key is "onlineServiceKeya". The key is written
                // even if the view has detached.
                CacheUtils.put(context, "onlineServiceKey" + clientId, result);
            }
        });
    }

    public void logout(Context context, String clientId, String userId) {
        if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(userId)) {
            if (isViewAttached()) {
                getView().onResult(2, -1, "有必填参数为空");
            }

            return;
        }

        if (loginModel == null) {
            loginModel = new AccountApiImpl();
        }

        AppApi.getInstance().subscribeWithLifecycle(loginModel.logout(clientId, userId), getView().getLifecycleProvider(), new BaseObserver<Object>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if (isViewAttached()) {
                    getView().onResult(2, errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(Object result, String message) {
                if (isViewAttached()) {
                    getView().showLogout();
                }

                // The toast is shown after success whether or not the view is still attached.
                ToastUtils.showToast("退出成功");
            }
        });
    }

    public void loginByKey(final Context context, String clientId, String registerCode, String deviceToken) {
        // All three strings are required; any empty one gives tag 3 and code -1.
        if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(registerCode) || TextUtils.isEmpty(deviceToken)) {
            if (isViewAttached()) {
                getView().onResult(3, -1, "有必填参数为空");
            }

            return;
        }

        if (loginModel == null) {
            loginModel = new AccountApiImpl();
        }

        // bindDevice receives a fixed 2 after the device token; the context and true are handed to
        // BaseObserver.
        AppApi.getInstance().subscribeWithLifecycle(loginModel.bindDevice(clientId, registerCode, deviceToken, 2), getView().getLifecycleProvider(), new BaseObserver<Object>(context, true) {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if (isViewAttached()) {
                    getView().onResult(3, errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(Object result, String message) {
                // 经 JSON 转换为个人用户实体
                Gson gson = new Gson();
                // The untyped result is serialized to JSON and parsed back, so Gson maps its
                // structure onto PersonalUserEntity by field name; the JSON is also logged at
                // error level.
                String jsonString = gson.toJson(result);
                LogUtils.logError("登录返回数据:" + jsonString);

                PersonalUserEntity personalUserEntity = gson.fromJson(jsonString, PersonalUserEntity.class);
                if (isViewAttached()) {
                    getView().showPersonalUser(personalUserEntity);
                }

                // The parsed user, and a true flag under "loginVersionKey", are cached after the
                // view update, even when the view has detached.
                CacheUtils.put(context, "loginByPersonalKey", personalUserEntity);
                CacheUtils.putBoolean(context, "loginVersionKey", Boolean.TRUE);
            }
        });
    }
}
