package app.client.main.enterprise.model.vehicle;

import com.brimeza.estar.entity.enterprise.LiveEntity;
import com.brimeza.estar.entity.enterprise.MonitorEntity;
import com.brimeza.estar.entity.enterprise.StatisticsEntity;
import com.brimeza.estar.entity.enterprise.VehicleLocationEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

/**
 * Monitoring center calls keyed by user id or by device sn; subscribe and unsubscribe take a list
 * of vehicle ids.
 */
public interface VehicleMonitorApi {

    /**
     * 获取 车辆监控中心信息及配置
     * @param userId 用户id
     * @return BaseResponse<MonitorEntity>
     */
    Observable<BaseResponse<MonitorEntity>> getMonitorInfo(String userId);

    /**
     * 获取 车辆实时位置
     * @param sn 车辆唯一标识 diviceId
     * @param plateNumber 车牌号
     * @param attributes 车辆属性
     * @return BaseResponse<VehicleLocationEntity>
     */
    Observable<BaseResponse<VehicleLocationEntity>> getVehicleLocation(String sn, String plateNumber, int attributes);

    /**
     * 获取开通实时服务
     * @param sn 车辆唯一标识 diviceId
     * @return BaseResponse<LiveEntity>
     */
    Observable<BaseResponse<LiveEntity>> getLiveInfo(String sn);

    /**
     * 获取 车辆监控统计
     * @param userId 用户id
     * @param orgId 组织路径
     * @return BaseResponse<StatisticsEntity>
     */
    Observable<BaseResponse<StatisticsEntity>> getStatistics(String userId, String orgId);

    /**
     * 订阅 车辆
     * @param userId 用户id
     * @param vehicleIds  车辆Ids
     * @return BaseResponse<Object>
     */
    Observable<BaseResponse<Object>> subscribeVehicles(String userId, List<String> vehicleIds);

    /**
     * 退订 车辆
     * @param userId 用户id
     * @param vehicleIds 车辆Ids
     * @return BaseResponse<Object>
     */
    Observable<BaseResponse<Object>> unsubscribeVehicles(String userId, List<String> vehicleIds);

    /**
     * 下发 参数
     * @param sn 车辆唯一标识 diviceId
     * @param param 参数
     * @return BaseResponse<Object>
     */
    Observable<BaseResponse<Object>> sendParam(String sn, String param);
}
