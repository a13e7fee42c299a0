package vehicle.service;

import com.brimeza.estar.entity.personal.TrackEntity;
import com.brimeza.estar.entity.personal.TrackItemEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

/**
 * Both queries identify the device by callLetter. Time values are passed through as strings,
 * unparsed.
 */
public interface TrackService {
    /**
     * 查询车辆历史轨迹
     * @param callLetter 设备标识
     * @param beginTime 开始时间
     * @param endTime 结束时间
     * @return 历史轨迹列表
     */
    Observable<BaseResponse<List<TrackItemEntity.HistorysEntity>>> queryTrackHistory(String callLetter, String beginTime, String endTime);

    /**
     * 查询车辆某天的轨迹
     * @param callLetter 设备标识
     * @param date 查询日期
     * @return 轨迹列表
     */
    Observable<BaseResponse<TrackEntity>> getDailyTrack(String callLetter, String date);
}
