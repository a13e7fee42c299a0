/*
 * Declares the report queries as RxJava Observables wrapping BaseResponse. These are two lookups
 * (select options and alarm types) plus reports filtered by organization, group and plate number:
 * mileage, offline and online records, drives, speeding, ignition, electricity, smart cars and
 * alarm statistics. All list queries except the lookups are paged and return a BasePageEntity.
 * ReportApiImpl maps each call onto one star API method.
 */
package app.report.api;

import com.brimeza.estar.entity.enterprise.AlarmStatisticalEntity;
import com.brimeza.estar.entity.enterprise.AlarmTypeEntity;
import com.brimeza.estar.entity.enterprise.DriveEntity;
import com.brimeza.estar.entity.enterprise.ElectricityEntity;
import com.brimeza.estar.entity.enterprise.IgnitionEntity;
import com.brimeza.estar.entity.enterprise.MileageEntity;
import com.brimeza.estar.entity.enterprise.OfflineEntity;
import com.brimeza.estar.entity.enterprise.OnlineEntity;
import com.brimeza.estar.entity.enterprise.RealtimeMileageEntity;
import com.brimeza.estar.entity.enterprise.SmartCarEntity;
import com.brimeza.estar.entity.enterprise.SpeedingEntity;
import com.brimeza.library.entity.SelectEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

public interface ReportApi {
    /**
     * Takes no filter; ReportApiImpl sends an empty parameter map.
     */
    Observable<BaseResponse<List<SelectEntity>>> getSelectList();

    Observable<BaseResponse<AlarmTypeEntity>> getAlarmTypes();

    /**
     * current and size select the page and page size and are passed to the server unchanged;
     * plateNumber is optional and omitted when empty.
     */
    Observable<BaseResponse<BasePageEntity<RealtimeMileageEntity>>> getRealtimeMileage(String organizationId, String groupId,
                                                                                String plateNumber, int current,
                                                                                int size);

    /**
     * Unlike getOnlineList, days here is always sent, as are unitTypeId and attributes; only
     * plateNumber is dropped when empty.
     */
    Observable<BaseResponse<BasePageEntity<OfflineEntity>>> getOfflineList(String organizationId, String groupId,
                                                                    String plateNumber, String unitTypeId,
                                                                    String attributes, String days, int current,
                                                                    int size);

    /**
     * Not paged: returns one MileageEntity for the time range rather than a page of rows.
     */
    Observable<BaseResponse<MileageEntity>> getMileage(String userId, String organizationId, String groupId,
                                                String plateNumber, String beginTime, String endTime);

    Observable<BaseResponse<BasePageEntity<OnlineEntity>>> getOnlineList(String organizationId, String groupId,
                                                                  String plateNumber, String days, int current,
                                                                  int size);

    Observable<BaseResponse<BasePageEntity<DriveEntity>>> getDriveList(String organizationId, String groupId, String plateNumber,
                                                                String beginTime, String endTime, int current,
                                                                int size);

    /**
     * The implementation adds its own fixed vehiclestates value, so callers cannot choose it here;
     * getAlarmStatisticsList takes it as an argument instead.
     */
    Observable<BaseResponse<BasePageEntity<SpeedingEntity>>> getSpeedingList(String organizationId, String groupId,
                                                                      String plateNumber, String beginTime, String endTime,
                                                                      int current, int size);

    /**
     * days is optional here, as in getOnlineList.
     */
    Observable<BaseResponse<BasePageEntity<IgnitionEntity>>> getIgnitionList(String organizationId, String groupId,
                                                                      String plateNumber, String days, int current,
                                                                      int size);

    /**
     * percent is an optional filter, left out of the request when null or empty.
     */
    Observable<BaseResponse<BasePageEntity<ElectricityEntity>>> getElectricityList(String organizationId, String groupId,
                                                                            String plateNumber, String percent,
                                                                            int current, int size);

    /**
     * vin and vehicleTypeId are optional filters like plateNumber; beginTime and endTime are
     * always sent.
     */
    Observable<BaseResponse<BasePageEntity<SmartCarEntity>>> getSmartCarList(String userId, String organizationId, String groupId,
                                                                      String plateNumber, String vin, String vehicleTypeId,
                                                                      String beginTime, String endTime, int current, int size);

    Observable<BaseResponse<BasePageEntity<AlarmStatisticalEntity>>> getAlarmStatisticsList(String organizationId, String groupId,
                                                                                     String plateNumber, String vehiclestates,
                                                                                     int current, int size);
}
