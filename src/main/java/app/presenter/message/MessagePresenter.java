/*
 * Backs a notices screen with three independent requests: push messages of one type, an app
 * upgrade check, and the default vehicle for a phone number. Each request creates its API object
 * in a public field on first use. It subscribes through AppApi, bound to the view's lifecycle, and
 * forwards success data or failures to the attached view. The first argument of onResult tells
 * failures apart: 1 for push messages, 2 for the upgrade check and 0 for the default vehicle. Only
 * the default vehicle result is also cached.
 */
package app.presenter.message;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.personal.PushMessageEntity;
import com.brimeza.library.entity.UpgradeEntity;
import com.brimeza.library.entity.VehicleDefaultEntity;

import app.net.http.BaseObserver;
import app.util.CacheUtils;
import app.api.AppApi;
import app.personal.notice.NoticePresenter;
import app.network.api.UpgradeApi;
import app.network.api.impl.UpgradeApiImpl;
import app.personal.api.MessageApi;
import app.personal.api.VehicleApi;
import app.personal.api.impl.MessageApiImpl;
import app.personal.api.impl.VehicleApiImpl;

import java.util.List;

public class MessagePresenter extends NoticePresenter {

    public MessageApi pushModel;
    public UpgradeApi upgradeModel;
    public VehicleApi vehicleDefaultsModel;

    public void queryPushMessages(String type) {
        // An empty type is reported with first argument 1 and code -1, the same first argument as
        // this request's failure path.
        if (TextUtils.isEmpty(type)) {
            if (isViewAttached()){
                getView().onResult(1,-1,"\u6709\u5fc5\u586b\u53c2\u6570\u4e3a\u7a7a");
            }
            return;
        }
        if (pushModel == null) {
            pushModel = new MessageApiImpl();
        }
        // The second argument to getPushMessages is the literal 0, so every call asks with that
        // same value.
        AppApi.getInstance().subscribeWithLifecycle(pushModel.getPushMessages(type, 0), getView().getLifecycleProvider(), new BaseObserver<List<PushMessageEntity>>() {
            @Override
            public void onFailure(int errCode, String msg) {
                if (isViewAttached()){
                    getView().onResult(1,errCode,msg);
                }
            }

            @Override
            public void onSuccess(List<PushMessageEntity> data, String msg) {
                if (isViewAttached()){
                    getView().showPushMessages(data);
                }
            }
        });
    }

    /**
     * No argument is checked here; packind and versionCode go to the API together with a fixed
     * true flag.
     */
    public void checkUpgrade(String packind, String versionCode) {
        if (upgradeModel == null) {
            upgradeModel = new UpgradeApiImpl();
        }
        AppApi.getInstance().subscribeWithLifecycle(upgradeModel.checkUpgrade(packind, versionCode, true), getView().getLifecycleProvider(), new BaseObserver<UpgradeEntity>() {
            @Override
            public void onFailure(int errCode, String msg) {
                if (isViewAttached()) {
                    getView().onResult(2, errCode, msg);
                }
            }

            @Override
            public void onSuccess(UpgradeEntity data, String msg) {
                if (isViewAttached()) {
                    getView().showUpgrade(data);
                }
            }
        });
    }

    public void loadVehicleDefaults(final Context context, String mobile,String userId) {
        // Only mobile is required; userId is passed through as given, even when empty.
        if (TextUtils.isEmpty(mobile)) {
            if (isViewAttached()){
                getView().onResult(0,-1,"\u6709\u5fc5\u586b\u53c2\u6570\u4e3a\u7a7a");
            }
            return;
        }
        if (vehicleDefaultsModel == null) {
            vehicleDefaultsModel = new VehicleApiImpl();
        }
        AppApi.getInstance().subscribeWithLifecycle(vehicleDefaultsModel.getVehicleByMobile(mobile,userId), getView().getLifecycleProvider(), new BaseObserver<VehicleDefaultEntity>() {

            @Override
            public void onFailure(int errCode, String msg) {
                if (isViewAttached()){
                    getView().onResult(0,errCode,msg);
                }
            }

            // After the view update, the result is cached under the fixed prefix plus the mobile
            // number even when no view is attached, so each number keeps its own entry and a later
            // load overwrites it.
            @Override
            public void onSuccess(VehicleDefaultEntity data, String msg) {
                if (isViewAttached()) {
                    getView().showDefaultVehicle(data);
                }
                //按手机号缓存默认车辆信息
                CacheUtils.put(context, "vehicleDefaultsKey" + mobile, data);
            }
        });
    }
}
