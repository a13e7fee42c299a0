package vehicle.service;

import android.app.Activity;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.brimeza.estar.entity.enterprise.VehicleLocationEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

/**
 * 车辆位置相关服务
 */
public interface VehicleLocationService {

    /**
     * 获取车辆位置信息
     * @param sn 设备SN号
     * @param plateNumber 车牌号
     * @param attributes 返回属性字段
     * @return 车辆位置信息
     */
    Observable<BaseResponse<VehicleLocationEntity>> getVehicleLocation(String sn, String plateNumber, int attributes);

    /**
     * 搜索Poi
     */
    Observable<List<PoiItem>> searchPoi(Activity activity, LatLonPoint centerPoint, String keyword, String city, int pageNumbers, int pageSize);

    /**
     * 获取行政区域边界
     * @param activity 用于创建搜索的Activity
     * @param target 用于在多个结果中选取最近行政区的目标点
     * @param placeName 行政区域名称
     * @return 边界坐标列表
     */
    Observable<List<List<LatLng>>> searchDistrictBoundary(Activity activity, LatLng target, String placeName);

    /**
     * 根据SN或车牌号查询车辆实时位置
     * @param userId 用户ID
     * @param sn 设备SN号
     * @param plateNumber 车牌号
     * @param deviceType 设备类型
     * @return 车辆位置信息
     */
    Observable<BaseResponse<VehicleLocationEntity>> getVehicleLocationByUser(String userId, String sn, String plateNumber, int deviceType);
}
