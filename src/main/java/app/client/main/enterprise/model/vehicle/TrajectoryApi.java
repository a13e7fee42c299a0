package app.client.main.enterprise.model.vehicle;

import com.brimeza.estar.entity.enterprise.TrajectoryEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

/**
 * Vehicle track for a time range, with switches to filter out unpositioned and abnormal points.
 */
public interface TrajectoryApi {

    /**
     * 获取 车辆轨迹
     * @param userId 用户id
     * @param callLetter 车牌号
     * @param filterUnpositioned 过滤未定位点
     * @param filterAbnormal 过滤异常点
     * @param minStopTime 最小停留时长，为空时不传
     * @param interval 间隔，为空时不传
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return BaseResponse<TrajectoryEntity>
     */
    Observable<BaseResponse<TrajectoryEntity>> getTrajectory(int userId, String callLetter, boolean filterUnpositioned, boolean filterAbnormal, String minStopTime, String interval, String startTime, String endTime);
}
