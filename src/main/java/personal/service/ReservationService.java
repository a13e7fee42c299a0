package personal.service;

import com.brimeza.estar.entity.personal.CarConditionEntity;
import com.brimeza.estar.entity.personal.MaintainHistoryEntity;
import com.brimeza.estar.entity.personal.ReserveRecordEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

/**
 * 预约服务接口
 */
public interface ReservationService {
    
    /**
     * 查询预约记录
     * @param userId 用户ID
     * @param plateNumber 车牌号
     * @param reservationType 预约类型
     * @param current 当前页
     * @param size 每页数量
     * @return 预约记录列表
     */
    Observable<BaseResponse<BasePageEntity<ReserveRecordEntity>>> queryReserveRecords(String userId, String plateNumber, 
                                                                                 int reservationType, int current, int size);

    /**
     * 车架号绑定
     * @param mobile 手机号
     * @param vin 车架号
     * @return 绑定结果
     */
    Observable<BaseResponse<Object>> bindVehicle(String mobile, String vin);

    /**
     * 查询爱车状况
     * @param userId 用户ID
     * @param plateNumber 车牌号
     * @return 车况信息
     */
    Observable<BaseResponse<CarConditionEntity>> getCarCondition(String userId, String plateNumber);

    /**
     * 查询保养记录
     * @param userId 用户ID
     * @param plateNumber 车牌号
     * @param reservationType 预约类型
     * @param current 当前页
     * @param size 每页数量
     * @return 保养记录列表
     */
    Observable<BaseResponse<BasePageEntity<MaintainHistoryEntity>>> queryMaintainHistory(String userId, String plateNumber, 
                                                                                     int reservationType, int current, int size);

    /**
     * 预约服务
     * @param userId 用户ID
     * @param vin 车架号
     * @param plateNumber 车牌号
     * @param phoneNumber 手机号
     * @param appointmentTime 预约时间
     * @param storeId 门店ID
     * @param reservationType 预约类型（为1时提交故障描述）
     * @param faultDescription 故障描述（仅当预约类型为1时提交）
     * @return 预约结果
     */
    Observable<BaseResponse<Object>> createReservation(String userId, String vin, String plateNumber, String phoneNumber, 
                                                 String appointmentTime, String storeId, int reservationType, 
                                                 String faultDescription);
}
