package app.client.main.enterprise.model.home;

import com.brimeza.estar.entity.enterprise.EHomeEntity;
import com.brimeza.estar.entity.enterprise.HomeVehicleEntity;
import com.brimeza.estar.entity.enterprise.StatisticalChartEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

/**
 * Enterprise home data: summary info, statistics and a paged vehicle list, each returned as a Observable
 * of the server response.
 */
public interface HomeApi {

    Observable<BaseResponse<EHomeEntity>> getHomeInfo(String userId, String organizationId);

    /**
     * The type value is passed through to the request unchanged.
     */
    Observable<BaseResponse<StatisticalChartEntity>> getHomeStatistics(String userId, String organizationId, int type);

    /**
     * 获取 首页车辆信息
     * @param orgPath 组织路径
     * @param plateNumber 车牌号，为空时不传
     * @param current 当前页
     * @param size 每页记录数量，大于0（且当前页不小于0）时按页查询
     * @return BaseResponse<BasePageEntity<HomeVehicleEntity>>
     */
    Observable<BaseResponse<BasePageEntity<HomeVehicleEntity>>> pageHomeVehicles(String orgPath, String plateNumber, int current, int size);

}
