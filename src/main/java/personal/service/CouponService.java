package personal.service;

import com.brimeza.estar.entity.personal.CouponEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

/**
 * 优惠券服务接口
 */
public interface CouponService {
    
    /**
     * 查询优惠券列表
     * @param userId 用户ID
     * @param mobile 手机号
     * @param vin 车架号
     * @param reservationTime 预约时间
     * @param current 当前页
     * @param size 每页数量
     * @return 优惠券列表
     */
    Observable<BaseResponse<BasePageEntity<CouponEntity>>> queryCouponPage(String userId, String mobile, String vin, 
                                                                      String reservationTime, int current, int size);

    /**
     * 按城市名称查询
     * @param cityName 城市名称
     * @return 字符串列表
     */
    Observable<BaseResponse<List<String>>> queryCities(String cityName);
}
