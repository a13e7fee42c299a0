package app.client.main.enterprise.model.home;

import com.brimeza.estar.entity.enterprise.EHomeEntity;
import com.brimeza.estar.entity.enterprise.HomeVehicleEntity;
import com.brimeza.estar.entity.enterprise.StatisticalChartEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import f.a.g_2;

/**
 * Enterprise home data: summary info, statistics and a paged vehicle list, each returned as a g_2
 * of the server response.
 */
public interface HomeApi {

    g_2<BaseResponse<EHomeEntity>> getHomeInfo(String userId, String organizationId);

    /**
     * The type value is passed through to the request unchanged.
     */
    g_2<BaseResponse<StatisticalChartEntity>> getHomeStatistics(String userId, String organizationId, int type);

    /**
     * 获取 首页车辆信息
     * @param orgPath 组织路径
     * @param plateNumber 车牌号，为空时不传
     * @param current 当前页
     * @param size 每页记录数量，大于0（且当前页不小于0）时按页查询
     * @return BaseResponse<BasePageEntity<HomeVehicleEntity>>
     */
    g_2<BaseResponse<BasePageEntity<HomeVehicleEntity>>> pageHomeVehicles(String orgPath, String plateNumber, int current, int size);

}
