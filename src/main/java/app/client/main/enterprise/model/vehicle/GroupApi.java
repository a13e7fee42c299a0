package app.client.main.enterprise.model.vehicle;

import com.brimeza.estar.entity.enterprise.GroupEntity;
import com.brimeza.estar.entity.enterprise.GroupVehicleEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

/**
 * Vehicle groups for an organization, filtered by a vehicle attributes value that is passed
 * through to every request.
 */
public interface GroupApi {

    /**
     * 获取 车辆组列表
     * @param userId 用户ID
     * @param orgId 组织id
     * @param attributes 车辆属性
     * @return BaseResponse<GroupEntity>
     */
    Observable<BaseResponse<GroupEntity>> getGroup(String userId, String orgId, int attributes);

    /**
     * 车辆搜索
     * @param orgPath 组织路径
     * @param orgId 车辆组id
     * @param attributes 车辆属性
     * @param current 当前页
     * @param size 每页记录数量
     * @return BaseResponse<List<GroupVehicleEntity>>
     */
    Observable<BaseResponse<List<GroupVehicleEntity>>> pageGroupVehicles(String orgPath,
                                                                  String orgId,
                                                                  int attributes,
                                                                  int current,
                                                                  int size);

    /**
     * 车辆搜索
     * @param orgPath 组织路径
     * @param plateNumber 模糊查询
     * @param attributes 车辆属性
     * @param showType 显示类型
     * @return BaseResponse<List<GroupVehicleEntity>>
     */
    Observable<BaseResponse<List<GroupVehicleEntity>>> listGroupVehiclesByPath(String orgPath, String plateNumber,
                                                                        int attributes, int showType);

    /**
     * 按车牌号查询车辆
     * @param orgId 组织id
     * @param plateNumber 模糊查询
     * @param attributes 车辆属性
     * @return BaseResponse<List<GroupVehicleEntity>>
     */
    Observable<BaseResponse<List<GroupVehicleEntity>>> listGroupVehiclesByPlate(String orgId, String plateNumber,
                                                                         int attributes);
}
