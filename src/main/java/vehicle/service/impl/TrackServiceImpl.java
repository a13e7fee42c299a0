/*
 * Builds track requests keyed by callLetter, either for a time range or for a single date. Each
 * map is passed through ParamsEncryptor.encryptLoginParams and forwarded to the star API through
 * the AppApi singleton. Neither method keeps any state.
 */
package vehicle.service.impl;

import com.brimeza.estar.entity.personal.TrackEntity;
import com.brimeza.estar.entity.personal.TrackItemEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import app.api.AppApi;
import app.net.http.ParamsEncryptor;
import vehicle.service.TrackService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackServiceImpl implements TrackService {
    
    @Override
    public Observable<BaseResponse<List<TrackItemEntity.HistorysEntity>>> queryTrackHistory(String callLetter, String beginTime, String endTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("callLetter", callLetter);
        // The beginTime argument is sent under the key startTime, so renaming either side changes
        // what the server receives.
        params.put("startTime", beginTime);
        params.put("endTime", endTime);
        return AppApi.getInstance().getStarApi().getTripTrajectory(ParamsEncryptor.encryptLoginParams(params));
    }
    
    @Override
    public Observable<BaseResponse<TrackEntity>> getDailyTrack(String callLetter, String date) {
        Map<String, Object> params = new HashMap<>();
        params.put("callLetter", callLetter);
        params.put("date", date);
        return AppApi.getInstance().getStarApi().getVehicleTrips(ParamsEncryptor.encryptLoginParams(params));
    }
}
