/*
 * Loads a vehicle's daily track summary, sorts its month entries newest date first, and then shows
 * the whole entity in the attached view.
 */
package app.presenter.map;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.personal.TrackEntity;

import app.net.http.BaseObserver;
import app.api.AppApi;
import vehicle.service.TrackService;
import vehicle.service.impl.TrackServiceImpl;

import java.util.Collections;
import java.util.Comparator;

public class TrackPresenter extends app.map.track.TrackPresenter {

    public TrackService trackModel;

    /**
     * isLoad is handed to BaseObserver together with the context; an empty token or plate number
     * returns silently.
     */
    public void loadTrack(Context context,  String token,  String plateNumber, boolean isLoad) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(plateNumber)) {
            return;
        }
        if (trackModel == null) {
            trackModel = new TrackServiceImpl();
        }
        AppApi.getInstance().subscribeWithLifecycle(trackModel.getDailyTrack(token, plateNumber), getView().getLifecycleProvider(), new BaseObserver<TrackEntity>(context, isLoad) {
            @Override
            public void onFailure(int errCode, String msg) {
                if (isViewAttached()) {
                    getView().onResult(0, errCode, msg);
                }
            }

            @Override
            public void onSuccess(TrackEntity data, String msg) {
                // 按日期倒序排列
                if (data!=null&&data.monthData!=null&&data.monthData.size()!=0){
                    // Sorts the list in place by comparing o2's date to o1's, which reverses
                    // natural order: an entry whose date compares greater comes first. The sort
                    // runs before the attach check, so the entity is reordered even when no view
                    // receives it.
                    Collections.sort(data.monthData, new Comparator<TrackEntity.TrackSubEntity>() {
                        @Override
                        public int compare(TrackEntity.TrackSubEntity o1, TrackEntity.TrackSubEntity o2) {
                            return o2.date.compareTo(o1.date);
                        }
                    });
                }
                // The entity is passed on even when it is null or has no month entries, because
                // that guard only skips the sort.
                if (isViewAttached()) {
                    getView().showTrack(data);
                }
            }
        });

    }

}
