/*
 * Fetches the detail of one alarm message and passes it to the view. A blank alarm ID ends the
 * call with no request, while the user ID and key are passed without checks. The API object is
 * made on first use, the request follows the view's lifecycle, and both results reach the view
 * only while it is attached. Failures are reported as onResult code 0.
 */
package app.presenter.personal;

import android.text.TextUtils;

import com.brimeza.estar.entity.personal.MessageAlarmDetailEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import app.personal.api.MessageApi;
import app.personal.api.impl.MessageApiImpl;
import app.personal.presenter.MessageAlarmDetailPresenter;

/**
 * 报警详情处理类
 */
public class AlarmDetailPresenter extends MessageAlarmDetailPresenter {

    /**
     * Created by loadAlarmDetail on its first call and reused on later calls.
     */
    public MessageApi alarmDetailApi;

    /**
     * 获取报警信息详情
     * @param userId    用户ID
     * @param alarmId   报警ID
     * @param key       车辆唯一码
     */
    public void loadAlarmDetail(String userId, String alarmId, String key) {
        if (TextUtils.isEmpty(alarmId)) {
            return;
        }

        if (alarmDetailApi == null) {
            alarmDetailApi = new MessageApiImpl();
        }

        AppApi.getInstance().subscribeWithLifecycle(alarmDetailApi.getMessageAlarmDetail(userId, alarmId, key), getView().getLifecycleProvider(),
                new BaseObserver<MessageAlarmDetailEntity>() {
                    @Override
                    public void onSuccess(MessageAlarmDetailEntity response, String info) {
                        if (isAttached()) {
                            getView().showMessageAlarmDetail(response);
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
