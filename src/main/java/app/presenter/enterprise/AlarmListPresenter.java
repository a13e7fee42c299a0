/*
 * Loads one page of alarms for a user, filtered by a list of alarm types. The result is handed to
 * the view or reported as a failure. A blank user id or an empty or null type list is rejected
 * locally with onResult(0, -1, ...) and no request is made. The API object is created on first
 * use. BaseObserver receives the context and the showLoading flag.
 */
package app.presenter.enterprise;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.enterprise.AlarmEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.api.AppApi;
import app.client.main.enterprise.model.home.AlarmApi;
import app.client.main.enterprise.model.home.impl.AlarmApiImpl;
import app.net.http.BaseObserver;
import app.view.home.AlarmPresenter;

import java.util.List;

/**
 * 报警
 *
 */
public class AlarmListPresenter extends AlarmPresenter {
    public AlarmApi alarmRepo;



    public void loadAlarms(Context ctx, String userId, List<String> alarmTypes, int pageNo, int pageSize, boolean showLoading) {
        // Validation runs before the API object is created, so a rejected call leaves alarmRepo
        // untouched.
        if(TextUtils.isEmpty(userId) || alarmTypes==null || alarmTypes.size()==0){
            if(isViewAttached()) {
                getView().onResult(0, -1, "有必填参数为空");
            }
            return;
        }
        if (alarmRepo == null) {
            alarmRepo = new AlarmApiImpl();
        }

        // pageNo and pageSize are passed to the API unchanged; the page entity goes to showAlarms
        // as a whole.
        AppApi.getInstance().subscribeWithLifecycle(alarmRepo.pageAlarms(userId, alarmTypes, pageNo, pageSize), getView().getLifecycleProvider(),new BaseObserver<BasePageEntity<AlarmEntity>>(ctx,showLoading) {
            @Override
            public void onSuccess(BasePageEntity<AlarmEntity> alarmListEntity, String msg) {
                if (isViewAttached()) {
                    getView().showAlarms(alarmListEntity);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    getView().onResult(0, code, msg);
                }
            }
        });

    }
}
