/*
 * Loads one vehicle's track history points for a given day and passes the list or the error to the
 * attached view through a lifecycle-bound request.
 */
package app.presenter.map;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.personal.TrackItemEntity;

import app.net.http.BaseObserver;
import app.api.AppApi;
import vehicle.service.TrackService;
import vehicle.service.impl.TrackServiceImpl;

import java.util.List;

public class TrackHistoryPresenter extends app.map.track.TrackHistoryPresenter {

    public TrackService trackHistoryModel;

    public void loadTrackHistory(Context context, String token, String plateNumber, String day) {
        // Token, plate number and day must all be non-empty; if any is empty the method returns
        // without telling the view.
        if (TextUtils.isEmpty(token)||TextUtils.isEmpty(plateNumber)||TextUtils.isEmpty(day)) {
            return;
        }
        if (trackHistoryModel==null){
            trackHistoryModel=new TrackServiceImpl();
        }
        // BaseObserver is built with the context and a fixed true here, while TrackPresenter
        // passes its isLoad flag in that position.
        AppApi.getInstance().subscribeWithLifecycle(trackHistoryModel.queryTrackHistory(token, plateNumber, day), getView().getLifecycleProvider(), new BaseObserver<List<TrackItemEntity.HistorysEntity>>(context,true) {

            @Override
            public void onFailure(int errCode, String msg) {
                if (isViewAttached()){
                    getView().onResult(0,errCode,msg);
                }
            }

            @Override
            public void onSuccess(List<TrackItemEntity.HistorysEntity> data, String msg) {
                if (isViewAttached()){
                    getView().showTrackHistory(data);
                }
            }
        });

    }
}
