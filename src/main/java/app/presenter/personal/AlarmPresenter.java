/*
 * Loads the alarm messages for one vehicle and shows them in the view. Only the vehicle identifier
 * is required: an empty one returns without a request, while the user ID is passed unchecked. The
 * API object is built on the first call and kept. The subscription follows the view's lifecycle,
 * and results reach the view only while it is attached, with failures sent as onResult code 0.
 */
package app.presenter.personal;

import android.text.TextUtils;

import com.brimeza.estar.entity.personal.MessageAlarmEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import app.personal.api.MessageApi;
import app.personal.api.impl.MessageApiImpl;
import app.personal.presenter.MessageAlarmPresenter;

/**
 * 报警信息处理类
 */
public class AlarmPresenter extends MessageAlarmPresenter {

    /**
     * Built once per presenter instance and shared by later calls.
     */
    public MessageApi alarmApi;

    /**
     * 获取报警信息
     * @param userId      用户ID
     * @param vehicleUuid 车辆唯一码
     */
    public void loadAlarm(String userId, String vehicleUuid) {
        if (TextUtils.isEmpty(vehicleUuid)) {
            return;
        }

        if (alarmApi == null) {
            alarmApi = new MessageApiImpl();
        }

        AppApi.getInstance().subscribeWithLifecycle(alarmApi.getMessageAlarm(userId, vehicleUuid), getView().getLifecycleProvider(),
                new BaseObserver<MessageAlarmEntity>() {
                    @Override
                    public void onSuccess(MessageAlarmEntity response, String info) {
                        if (isAttached()) {
                            getView().showMessageAlarm(response);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (isAttached()) {
                            getView().onResult(0, code, message);
                        }
                    }
                });
    }
}
