/*
 * Declares the app's backend HTTP calls as a Retrofit service interface. Each method maps one
 * request path to a call that returns an RxJava Observable, and no request is sent until that
 * Observable is subscribed. Nearly every call posts a Map of fields as its body, so key names and
 * value types are not checked at compile time and must match what the server expects. Results come
 * back as a BaseResponse wrapping the payload; list endpoints that page their results nest a
 * BasePageEntity inside that wrapper.
 */
package app.api;

import com.brimeza.estar.entity.common.UploadFileEntity;
import com.brimeza.estar.entity.common.VerifyMobileEntity;
import com.brimeza.estar.entity.enterprise.AlarmEntity;
import com.brimeza.estar.entity.enterprise.AlarmStatisticalEntity;
import com.brimeza.estar.entity.enterprise.AlarmTypeEntity;
import com.brimeza.estar.entity.enterprise.AttentionEntity;
import com.brimeza.estar.entity.enterprise.DriveEntity;
import com.brimeza.estar.entity.enterprise.EHomeEntity;
import com.brimeza.estar.entity.enterprise.ElectricityEntity;
import com.brimeza.estar.entity.enterprise.GroupEntity;
import com.brimeza.estar.entity.enterprise.GroupVehicleEntity;
import com.brimeza.estar.entity.enterprise.HomeVehicleEntity;
import com.brimeza.estar.entity.enterprise.IgnitionEntity;
import com.brimeza.estar.entity.enterprise.LiveEntity;
import com.brimeza.estar.entity.enterprise.MileageEntity;
import com.brimeza.estar.entity.enterprise.MonitorEntity;
import com.brimeza.estar.entity.enterprise.OfflineEntity;
import com.brimeza.estar.entity.enterprise.OnlineEntity;
import com.brimeza.estar.entity.enterprise.RealtimeMileageEntity;
import com.brimeza.estar.entity.enterprise.SafetyEntity;
import com.brimeza.estar.entity.enterprise.SmartCarEntity;
import com.brimeza.estar.entity.enterprise.SpeedingEntity;
import com.brimeza.estar.entity.enterprise.StatisticalChartEntity;
import com.brimeza.estar.entity.enterprise.StatisticsEntity;
import com.brimeza.estar.entity.enterprise.TrajectoryEntity;
import com.brimeza.estar.entity.enterprise.VehicleLocationEntity;
import com.brimeza.estar.entity.personal.AliPayOrderInfoEntity;
import com.brimeza.estar.entity.personal.CCBEntity;
import com.brimeza.estar.entity.personal.CarConditionEntity;
import com.brimeza.estar.entity.personal.CheckingEntity;
import com.brimeza.estar.entity.personal.CouponEntity;
import com.brimeza.estar.entity.personal.EvaluateEntity;
import com.brimeza.estar.entity.personal.EvaluateInfoEntity;
import com.brimeza.estar.entity.personal.FeedbackEntity;
import com.brimeza.estar.entity.personal.FinanceEntity;
import com.brimeza.estar.entity.personal.FlowEntity;
import com.brimeza.estar.entity.personal.FlowPackageEntity;
import com.brimeza.estar.entity.personal.FlowPayResultEntity;
import com.brimeza.estar.entity.personal.FlowRecordEntity;
import com.brimeza.estar.entity.personal.LimitEntity;
import com.brimeza.estar.entity.personal.MaintainHistoryEntity;
import com.brimeza.estar.entity.personal.MallAddressEntity;
import com.brimeza.estar.entity.personal.MallGoodsEntity;
import com.brimeza.estar.entity.personal.MallLogisticsEntity;
import com.brimeza.estar.entity.personal.MallOrderEntity;
import com.brimeza.estar.entity.personal.MallOrderWeChatPrepayEntity;
import com.brimeza.estar.entity.personal.MessageAlarmDetailEntity;
import com.brimeza.estar.entity.personal.MessageAlarmEntity;
import com.brimeza.estar.entity.personal.MessageSystemEntity;
import com.brimeza.estar.entity.personal.OnlineServiceEntity;
import com.brimeza.estar.entity.personal.OrderEntity;
import com.brimeza.estar.entity.personal.PushMessageEntity;
import com.brimeza.estar.entity.personal.ReserveRecordEntity;
import com.brimeza.estar.entity.personal.StoreEntity;
import com.brimeza.estar.entity.personal.SynchronizeEntity;
import com.brimeza.estar.entity.personal.TrackEntity;
import com.brimeza.estar.entity.personal.TrackItemEntity;
import com.brimeza.estar.entity.personal.TravelEntity;
import com.brimeza.estar.entity.personal.VehicleDataEntity;
import com.brimeza.estar.entity.personal.VehicleScanEntity;
import com.brimeza.estar.entity.personal.VehicleUnbindEntity;
import com.brimeza.estar.entity.personal.ViolateEntity;
import com.brimeza.estar.entity.personal.WeChatPayOrderInfoEntity;
import com.brimeza.estar.entity.personal.WeatherEntity;
import com.brimeza.estar.entity.tram.TramDataEntity;
import com.brimeza.library.entity.PersonalUserEntity;
import com.brimeza.library.entity.SelectEntity;
import com.brimeza.library.entity.UpgradeEntity;
import com.brimeza.library.entity.VehicleDefaultEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import app.common.model.ToggleState;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * 登录
     */
    @Headers({"encryption:no", "redisKey:MT_STAR_USER", "source:app"})
    @POST("login")
    Observable<BaseResponse<Object>> login(@Body Map<String, Object> params);

    /**
     * 退出登录
     */
    @Headers({"encryption:no", "source:app"})
    @POST("out")
    Observable<BaseResponse<Object>> logout(@Body Map<String, Object> params);

    /**
     * 静默登陆
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("silentLogin")
    Observable<BaseResponse<Object>> silentLogin(@Body Map<String, Object> params);

    /**
     * 获取app版本升级信息
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("edition/lastVersion")
    Observable<BaseResponse<UpgradeEntity>> getLastVersion(@Body Map<String, Object> params);

    /**
     * 获取默认车辆信息
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("userVehicle/getDefaultVehicle")
    Observable<BaseResponse<VehicleDefaultEntity>> getDefaultVehicle(@Body Map<String, Object> params);

    /**
     * 获取用户绑定的车辆信息
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("userVehicle/getUserVehicles")
    Observable<BaseResponse<List<VehicleDefaultEntity.DefaultVehicle>>> getUserVehicles(@Body Map<String, Object> params);

    /**
     * 获取车辆详细信息
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("userVehicle/getDetailInfo")
    Observable<BaseResponse<List<VehicleUnbindEntity>>> getVehicleDetailInfo(@Body Map<String, Object> params);

    /**
     * 获取车辆限行信息
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("userVehicle/limitRow")
    Observable<BaseResponse<LimitEntity>> getVehicleLimit(@Body Map<String, Object> params);

    /**
     * 查询车辆违章信息
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("userVehicle/vehicleViolation")
    Observable<BaseResponse<ViolateEntity>> getVehicleViolation(@Body Map<String, Object> params);

    /**
     * 检查手机号是否存在
     */
    @Headers({"encryption:no", "source:app"})
    @POST("checkAccount")
    Observable<BaseResponse<VerifyMobileEntity>> checkAccountMobile(@Body Map<String, Object> params);

    /**
     * 获取验证码
     */
    @Headers({"encryption:no", "source:app"})
    @POST("getVerificationCode")
    Observable<BaseResponse<Object>> getVerificationCode(@Body Map<String, Object> params);

    /**
     * 检查验证码是否正确
     */
    @Headers({"encryption:no", "source:app"})
    @POST("checkVerificationCode")
    Observable<BaseResponse<Object>> checkVerificationCode(@Body Map<String, Object> params);

    /**
     * 删除车辆
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("userVehicle/delVehilce")
    Observable<BaseResponse<Object>> deleteVehicle(@Body Map<String, Object> params);

    /**
     * 解绑车辆
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("userVehicle/unty")
    Observable<BaseResponse<Object>> unbindVehicle(@Body Map<String, Object> params);

    /**
     * 扫码查询
     */
    @Headers({"encryption:no", "source:app"})
    @POST("user/scancertify")
    Observable<BaseResponse<VehicleScanEntity>> certifyVehicleScan(@Body Map<String, Object> params);

    /**
     * 星用户检验密码
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("starUser/checkPassword")
    Observable<BaseResponse<Object>> checkStarUserPassword(@Body Map<String, Object> params);

    /**
     * 车辆提交绑定
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("userVehicle/submitBind")
    Observable<BaseResponse<Object>> submitVehicleBind(@Body Map<String, Object> params);

    /**
     * 上传文件
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("files/upload")
    Observable<BaseResponse<UploadFileEntity>> uploadFile(@Body RequestBody body);

    /**
     * 下载文件
     */
    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * 获取天气
     */
    @GET("https://www.tianqiapi.com/api")
    Observable<WeatherEntity> getWeather(@Query("appid") String appId, @Query("appsecret") String appSecret, @Query("version") String version,
                                  @Query("city") String city);

    /**
     * 添加星用户
     */
    @Headers({"encryption:no", "source:app"})
    @POST("starUser/add")
    Observable<BaseResponse<PersonalUserEntity>> addStarUser(@Body Map<String, Object> params);

    /**
     * 修改星用户
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("starUser/modify")
    Observable<BaseResponse<Object>> modifyStarUser(@Body Map<String, Object> params);

    /**
     * 车辆编辑
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("userVehicle/edit")
    Observable<BaseResponse<Object>> editVehicle(@Body Map<String, Object> params);

    /**
     * 取消申请
     */
    @Headers({"encryption:no", "source:app"})
    @POST("cancelApply")
    Observable<BaseResponse<PersonalUserEntity>> cancelApply(@Body Map<String, Object> params);

    /**
     * 获取车辆单元信息
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("starFeign/getVehicleUnitInfo")
    Observable<BaseResponse<VehicleDefaultEntity.VehicleUnit>> getVehicleUnitInfo(@Body Map<String, Object> params);

    /**
     * 获取车辆信息
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("starFeign/getVehicleDatas")
    Observable<BaseResponse<VehicleDataEntity>> getVehicleData(@Body Map<String, Object> params);

    /**
     * 获取车辆状况
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("starMaintenance/carCondition")
    Observable<BaseResponse<CarConditionEntity>> getCarCondition(@Body Map<String, Object> params);

    /**
     * 获取行驶数据统计
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("gisForm/tripStatic")
    Observable<BaseResponse<MileageEntity>> getTripStatistics(@Body Map<String, Object> params);

    /**
     * 获取驾驶数据
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("starFeign/getDrivingDatas")
    Observable<BaseResponse<TravelEntity>> getDrivingData(@Body Map<String, Object> params);

    /**
     * 获取首页电动车数据
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("starFeign/getHomeElectricVehicleData")
    Observable<BaseResponse<TramDataEntity>> getElectricVehicleData(@Body Map<String, Object> params);

    /**
     * 获取警报信息
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("starFeign/getPoliceInformation")
    Observable<BaseResponse<MessageAlarmEntity>> getPoliceInformation(@Body Map<String, Object> params);

    /**
     * 行程回放
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("starFeign/getTripTrajectory")
    Observable<BaseResponse<List<TrackItemEntity.HistorysEntity>>> getTripTrajectory(@Body Map<String, Object> params);

    /**
     * 获取车辆行程
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("starFeign/getVehicleTrips")
    Observable<BaseResponse<TrackEntity>> getVehicleTrips(@Body Map<String, Object> params);

    /**
     * 获取监控车辆
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("gisUser/getMonitorVehicles")
    Observable<BaseResponse<MonitorEntity>> getMonitorVehicles(@Body Map<String, Object> params);

    /**
     * 获取车辆位置
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("gisUser/getVehiclePosition")
    Observable<BaseResponse<VehicleLocationEntity>> getVehiclePosition(@Body Map<String, Object> params);

    /**
     * 删除关注车辆
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("gisUser/deleteFocusVehicle")
    Observable<BaseResponse<Object>> deleteFocusVehicle(@Body Map<String, Object> params);

    /**
     * 添加关注车辆
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("gisUser/addFocusVehicle")
    Observable<BaseResponse<Object>> addFocusVehicle(@Body Map<String, Object> params);

    /**
     * 获取统计图表
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("gisUser/getStatisticalChart")
    Observable<BaseResponse<StatisticalChartEntity>> getStatisticalChart(@Body Map<String, Object> params);

    /**
     * 获取统计数据
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("gisUser/getStatistics")
    Observable<BaseResponse<StatisticsEntity>> getStatistics(@Body Map<String, Object> params);

    /**
     * 获取历史轨迹
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("gisUser/getHistoricalTraces")
    Observable<BaseResponse<TrajectoryEntity>> getHistoricalTraces(@Body Map<String, Object> params);

    /**
     * 初始化报警信息
     */
    @Headers({"encryption:no", "source:app"})
    @POST("gisForm/initAlarmInfo")
    Observable<BaseResponse<AlarmTypeEntity>> initAlarmInfo(@Body Map<String, Object> params);

    /**
     * 获取车辆
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("gisUser/getVehicles")
    Observable<BaseResponse<List<GroupVehicleEntity>>> getVehicles(@Body Map<String, Object> params);

    /**
     * 获取树机构
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("gisUser/getOrgTree")
    Observable<BaseResponse<GroupEntity>> getOrgTree(@Body Map<String, Object> params);

    /**
     * 查询车辆
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("gisForm/queryVehicle")
    Observable<BaseResponse<List<GroupVehicleEntity>>> queryVehicles(@Body Map<String, Object> params);

    /**
     * 关注车辆信息
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("gisUser/getFocusVehicles")
    Observable<BaseResponse<List<AttentionEntity>>> getFocusVehicles(@Body Map<String, Object> params);

    /**
     * 查询服务地区
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("serviceArea/info")
    Observable<BaseResponse<List<String>>> getServiceAreas(@Body Map<String, Object> params);

    /**
     * 获取EHome
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("gisUser/getEHome")
    Observable<BaseResponse<EHomeEntity>> getEHome(@Body Map<String, Object> params);

    /**
     * 向指定地址提交请求
     */
    @Headers({"encryption:yes", "source:app"})
    @POST
    Observable<BaseResponse<Object>> postToUrl(@Url String url, @Body Map<String, Object> params);

    /**
     * 查询车辆
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("gisForm/vehicleList")
    Observable<BaseResponse<BasePageEntity<HomeVehicleEntity>>> queryVehicleList(@Body Map<String, Object> params);

    /**
     * 查询离线数据
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("gisForm/queryOffline")
    Observable<BaseResponse<BasePageEntity<OfflineEntity>>> queryOfflineRecords(@Body Map<String, Object> params);

    /**
     * 查询ACC数据
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("gisForm/queryAccOff")
    Observable<BaseResponse<BasePageEntity<IgnitionEntity>>> queryAccOffRecords(@Body Map<String, Object> params);

    /**
     * 查询警报数据
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("gisForm/warnList")
    Observable<BaseResponse<BasePageEntity<AlarmEntity>>> queryWarnList(@Body Map<String, Object> params);

    /**
     * 统计警报数据
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("gisForm/queryAlarm")
    Observable<BaseResponse<BasePageEntity<AlarmStatisticalEntity>>> queryAlarmStatistics(@Body Map<String, Object> params);

    /**
     * 统计被动断电数据
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("gisForm/passivePowerStatistics")
    Observable<BaseResponse<BasePageEntity<ElectricityEntity>>> queryPassivePowerStatistics(@Body Map<String, Object> params);

    /**
     * 查询车辆在线数据
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("gisForm/queryUnchanged")
    Observable<BaseResponse<BasePageEntity<OnlineEntity>>> queryUnchangedOnline(@Body Map<String, Object> params);

    /**
     * 查询持续行驶
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("gisForm/repTrip")
    Observable<BaseResponse<BasePageEntity<DriveEntity>>> queryRepTrips(@Body Map<String, Object> params);

    /**
     * 查询超速数据
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("gisForm/overSpeed")
    Observable<BaseResponse<BasePageEntity<SpeedingEntity>>> querySpeedingRecords(@Body Map<String, Object> params);

    /**
     * 查询智能车数据
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("gisForm/smartCar")
    Observable<BaseResponse<BasePageEntity<SmartCarEntity>>> querySmartCars(@Body Map<String, Object> params);

    /**
     * 查询安全培训资料
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("safetyKnowledge/trainingMaterial/list")
    Observable<BaseResponse<BasePageEntity<SafetyEntity>>> queryTrainingMaterials(@Body Map<String, Object> params);

    /**
     * 查询实时里程
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("gisForm/queryMileage")
    Observable<BaseResponse<BasePageEntity<RealtimeMileageEntity>>> queryRealtimeMileage(@Body Map<String, Object> params);

    /**
     * 查询是否需要报警
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("gisForm/isOrNotWarn")
    Observable<BaseResponse<Boolean>> isWarnEnabled(@Body Map<String, Object> params);

    /**
     * 查询问题单位类型
     */
    @Headers({"encryption:no", "source:app"})
    @POST("gisForm/questionUnitTypes")
    Observable<BaseResponse<List<SelectEntity>>> getQuestionUnitTypes(@Body Map<String, Object> params);

    /**
     * 添加监控车辆
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("gisUser/addMonitorVehicle")
    Observable<BaseResponse<Object>> addMonitorVehicle(@Body Map<String, Object> params);

    /**
     * 删除监控车辆
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("gisUser/deleteMonitorVehicle")
    Observable<BaseResponse<Object>> deleteMonitorVehicle(@Body Map<String, Object> params);

    /**
     * 获取分组车辆
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("gisUser/getGroupVehicles")
    Observable<BaseResponse<List<GroupVehicleEntity>>> getGroupVehicles(@Body Map<String, Object> params);

    /**
     * 获取直播通道
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("vehicle/getChannel")
    Observable<BaseResponse<LiveEntity>> getLiveChannel(@Body Map<String, Object> params);

    /**
     * 查询消息-系统消息集合
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("news/list")
    Observable<BaseResponse<BasePageEntity<MessageSystemEntity>>> queryNews(@Body Map<String, Object> params);

    /**
     * 删除消息
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("news/delete")
    Observable<BaseResponse<Object>> deleteNews(@Body Map<String, Object> params);

    /**
     * 查询商城商品
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("onlineMall/nonPagingQuery")
    Observable<BaseResponse<BasePageEntity<MallGoodsEntity>>> queryMallGoodsList(@Body Map<String, Object> params);

    /**
     * 查询商城物品
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("onlineMall/view")
    Observable<BaseResponse<MallGoodsEntity>> getMallGoodsDetail(@Body Map<String, Object> params);

    /**
     * 查询商城-物流信息
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("onlineMall/logistics")
    Observable<BaseResponse<MallLogisticsEntity>> getMallLogistics(@Body Map<String, Object> params);

    /**
     * 查询收货地址
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("userReceive/info")
    Observable<BaseResponse<MallAddressEntity>> getReceiveAddressInfo(@Body Map<String, Object> params);

    /**
     * 保存收货地址
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("userReceive/save")
    Observable<BaseResponse<Object>> saveReceiveAddress(@Body Map<String, Object> params);

    /**
     * 查询服务站
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("store/list")
    Observable<BaseResponse<List<StoreEntity>>> queryStoreList(@Body Map<String, Object> params);

    /**
     * 查询维修记录
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("starMaintenance/historyList")
    Observable<BaseResponse<BasePageEntity<MaintainHistoryEntity>>> queryMaintainHistory(@Body Map<String, Object> params);

    /**
     * 查询预约记录
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("starMaintenance/reservationList")
    Observable<BaseResponse<BasePageEntity<ReserveRecordEntity>>> queryReservationList(@Body Map<String, Object> params);

    /**
     * 添加维修预约
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("starMaintenance/add")
    Observable<BaseResponse<Object>> addMaintenance(@Body Map<String, Object> params);

    /**
     * 查询检测信息
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("quality/check")
    Observable<BaseResponse<CheckingEntity>> checkQuality(@Body Map<String, Object> params);

    /**
     * 查询服务质量评估信息
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("quality/valuation")
    Observable<BaseResponse<EvaluateEntity>> getQualityValuation(@Body Map<String, Object> params);

    /**
     * 查询车辆评估信息
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("userVehicle/evaluated")
    Observable<BaseResponse<EvaluateInfoEntity>> getVehicleEvaluation(@Body Map<String, Object> params);

    /**
     * 查询服务评价项
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("quality/getServiceEvaluates")
    Observable<BaseResponse<List<ToggleState>>> getServiceEvaluates(@Body Map<String, Object> params);

    /**
     * 查询流量
     */
    @Headers({"encryption:no", "source:app"})
    @POST("bossFlow/forStar/flowCount")
    Observable<BaseResponse<FlowEntity>> getFlowCount(@Body Map<String, Object> params);

    /**
     * 查询流量订单记录
     */
    @Headers({"encryption:no", "source:app"})
    @POST("bossFlow/forStar/orderList")
    Observable<BaseResponse<BasePageEntity<FlowRecordEntity>>> queryFlowOrderList(@Body Map<String, Object> params);

    /**
     * 查询流量订单结果
     */
    @Headers({"encryption:no", "source:app"})
    @POST("bossFlow/forStar/orderInfo")
    Observable<BaseResponse<FlowPayResultEntity>> getFlowOrderPayResult(@Body Map<String, Object> params);

    /**
     * 重新支付流量订单
     */
    @Headers({"encryption:no", "source:app"})
    @POST("bossFlow/forStar/repay")
    Observable<BaseResponse<WeChatPayOrderInfoEntity>> repayFlowOrder(@Body Map<String, Object> params);

    /**
     * 取消支付流量订单
     */
    @Headers({"encryption:no", "source:app"})
    @POST("bossFlow/forStar/cancelPay")
    Observable<BaseResponse<Object>> cancelFlowPayment(@Body Map<String, Object> params);

    /**
     * 获取建行支付地址
     */
    @Headers({"encryption:no", "source:app"})
    @POST("ccbPay/getUrl")
    Observable<BaseResponse<CCBEntity>> getCcbPayUrl(@Body Map<String, Object> params);

    /**
     * 取消
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("cancel")
    Observable<BaseResponse<Object>> cancelPending(@Body Map<String, Object> params);

    /**
     * 查询车辆优惠券列表
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("starVehicleCoupon/list")
    Observable<BaseResponse<BasePageEntity<CouponEntity>>> queryVehicleCoupons(@Body Map<String, Object> params);

    /**
     * 同步信息
     */
    @Headers({"encryption:no", "source:app"})
    @POST("user/querymemaddress")
    Observable<BaseResponse<List<SynchronizeEntity>>> queryMemAddress(@Body Map<String, Object> params);

    /**
     * 保存会员地址
     */
    @Headers({"encryption:no", "source:app"})
    @POST("user/memaddress")
    Observable<BaseResponse<Object>> saveMemAddress(@Body Map<String, Object> params);

    /**
     * 实名认证
     */
    @Headers({"encryption:no", "source:app"})
    @POST("user/realnamecertify")
    Observable<BaseResponse<Object>> certifyRealName(@Body Map<String, Object> params);

    /**
     * 驾驶员认证
     */
    @Headers({"encryption:no", "source:app"})
    @POST("user/drivercertify")
    Observable<BaseResponse<Object>> certifyDriver(@Body Map<String, Object> params);

    /**
     * 车辆行驶认证
     */
    @Headers({"encryption:no", "source:app"})
    @POST("user/drivingcertify")
    Observable<BaseResponse<Object>> certifyDriving(@Body Map<String, Object> params);

    /**
     * 查询星用户财务信息
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("starUser/getFinances")
    Observable<BaseResponse<List<FinanceEntity>>> getStarUserFinances(@Body Map<String, Object> params);

    /**
     * 重置星用户密码
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("starUser/resetPassword")
    Observable<BaseResponse<Object>> resetStarUserPassword(@Body Map<String, Object> params);

    /**
     * 修改星用户手机号
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("starUser/replaceMobile")
    Observable<BaseResponse<Object>> replaceStarUserMobile(@Body Map<String, Object> params);

    /**
     * 查询洗车订单列表
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("washOrder/getOrderList")
    Observable<BaseResponse<List<OrderEntity>>> getWashOrderList(@Body Map<String, Object> params);

    /**
     * 查看洗车订单
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("washOrder/viewOrder")
    Observable<BaseResponse<OrderEntity>> getWashOrderDetail(@Body Map<String, Object> params);

    /**
     * 允许洗车预约
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("washOrder/allowReservation")
    Observable<BaseResponse<Object>> allowWashReservation(@Body Map<String, Object> params);

    /**
     * 评价洗车订单
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("washOrder/evaluateOrder")
    Observable<BaseResponse<Object>> evaluateWashOrder(@Body Map<String, Object> params);

    /**
     * 取消洗车订单
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("washOrder/cancelOrder")
    Observable<BaseResponse<Object>> cancelWashOrder(@Body Map<String, Object> params);

    /**
     * 提交商城订单
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("goodsOrder/save")
    Observable<BaseResponse<MallOrderEntity>> saveGoodsOrder(@Body Map<String, Object> params);

    /**
     * 查询商城订单详情
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("goodsOrder/info")
    Observable<BaseResponse<MallOrderEntity>> getGoodsOrderInfo(@Body Map<String, Object> params);

    /**
     * 查询商城订单列表
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("goodsOrder/list")
    Observable<BaseResponse<BasePageEntity<MallOrderEntity>>> queryGoodsOrderList(@Body Map<String, Object> params);

    /**
     * 取消商城订单
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("goodsOrder/cancel")
    Observable<BaseResponse<Object>> cancelGoodsOrder(@Body Map<String, Object> params);

    /**
     * 申请退款
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("goodsOrder/refund")
    Observable<BaseResponse<Object>> refundGoodsOrder(@Body Map<String, Object> params);

    /**
     * 商城订单微信支付
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("weChat/pay")
    Observable<BaseResponse<MallOrderWeChatPrepayEntity>> payWithWeChat(@Body Map<String, Object> params);

    /**
     * 获取流量订单微信预支付信息
     */
    @Headers({"encryption:no", "source:app"})
    @POST("bossFlow/forStar/prepayid")
    Observable<BaseResponse<WeChatPayOrderInfoEntity>> getPrepayId(@Body Map<String, Object> params);

    /**
     * 支付宝流量支付
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("bossFlow/alipay/xxxx")
    Observable<BaseResponse<Object>> alipayFlowOrder(@Body Map<String, Object> params);

    /**
     * 支付宝订单信息
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("bossFlow/alipay/xxx")
    Observable<BaseResponse<AliPayOrderInfoEntity>> getAlipayOrderInfo(@Body Map<String, Object> params);

    /**
     * 查询流量包
     */
    @Headers({"encryption:no", "source:app"})
    @POST("bossFlow/forStar/goodsList")
    Observable<BaseResponse<BasePageEntity<FlowPackageEntity>>> queryFlowPackages(@Body Map<String, Object> params);

    /**
     * 查询推送消息红点
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("jpushMessage/jpushMessageRedDot")
    Observable<BaseResponse<List<PushMessageEntity>>> getRedDotPushMessages(@Body Map<String, Object> params);

    /**
     * 处理推送消息
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("jpushMessage/jpushMessageSplit")
    Observable<BaseResponse<Object>> splitJpushMessage(@Body Map<String, Object> params);

    /**
     * 查询在线客服
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("onlineService/list")
    Observable<BaseResponse<BasePageEntity<OnlineServiceEntity>>> queryOnlineServices(@Body Map<String, Object> params);

    /**
     * 查询反馈数量
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("feedback/number")
    Observable<BaseResponse<Integer>> getFeedbackNumber(@Body Map<String, Object> params);

    /**
     * 提交反馈
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("feedback/save")
    Observable<BaseResponse<Object>> saveFeedback(@Body Map<String, Object> params);

    /**
     * 查询反馈列表
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("feedback/list")
    Observable<BaseResponse<BasePageEntity<FeedbackEntity>>> queryFeedbackList(@Body Map<String, Object> params);

    /**
     * 保存安全培训记录
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("safetyKnowledge/TrainingRecord/save")
    Observable<BaseResponse<Object>> saveTrainingRecord(@Body Map<String, Object> params);

    /**
     * 查询报警详情
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("vehicle/getWarningList")
    Observable<BaseResponse<MessageAlarmDetailEntity>> getWarningList(@Body Map<String, Object> params);

    /**
     * 获取车辆位置
     */
    @Headers({"encryption:yes", "source:app"})
    @POST("vehicle/getVehicleLocation")
    Observable<BaseResponse<VehicleLocationEntity>> getVehicleLocation(@Body Map<String, Object> params);
}
