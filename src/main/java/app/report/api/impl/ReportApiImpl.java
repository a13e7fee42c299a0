/*
 * Implements ReportApi by building a HashMap of query parameters per call and returning the
 * Observable of the matching star API method from AppApi's singleton. The two lookup calls send an
 * empty map with no encryptor. Every filtered query puts organizationId and groupId, adds optional
 * filters only when they are non-empty, appends current and size where the result is a page, and
 * passes the map through ParamsEncryptor.encryptLoginParams. Nothing is cached or shared between
 * calls, so each request reflects only its arguments.
 */
package app.report.api.impl;

import android.text.TextUtils;

import app.api.AppApi;
import app.net.http.ParamsEncryptor;
import app.report.api.ReportApi;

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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportApiImpl implements ReportApi {

    @Override
    public Observable<BaseResponse<List<SelectEntity>>> getSelectList() {
        // The request carries no parameters: an empty map goes to getQuestionUnitTypes without
        // passing through ParamsEncryptor, unlike the filtered queries below.
        HashMap<String, Object> params = new HashMap<>();
        return AppApi.getInstance().getStarApi().getQuestionUnitTypes(params);
    }

    @Override
    public Observable<BaseResponse<AlarmTypeEntity>> getAlarmTypes() {
        // Same empty request with no encryptor as getSelectList, sent to initAlarmInfo instead.
        HashMap<String, Object> params = new HashMap<>();
        return AppApi.getInstance().getStarApi().initAlarmInfo(params);
    }

    @Override
    public Observable<BaseResponse<BasePageEntity<RealtimeMileageEntity>>> getRealtimeMileage(String organizationId,
                                                                                       String groupId, String plateNumber,
                                                                                       int current, int size) {
        Map<String, Object> params = new HashMap<>();
        // organizationId and groupId are put even when null or empty, since HashMap accepts null
        // values; only the later filters are guarded.
        params.put("organizationId", organizationId);
        params.put("groupId", groupId);
        // TextUtils.isEmpty treats null and a zero-length string alike, so an unset plate search
        // leaves the plateNumber key out entirely instead of sending an empty value.
        if (!TextUtils.isEmpty(plateNumber)) {
            params.put("plateNumber", plateNumber);
        }
        // current and size are boxed to Integer and sent as given with no range check, so zero or
        // negative values reach the server unchanged.
        params.put("current", current);
        params.put("size", size);
        // Every filtered query here uses encryptLoginParams, the same encryptor AccountApiImpl
        // uses for calls that carry a userId.
        return AppApi.getInstance().getStarApi().queryRealtimeMileage(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<BasePageEntity<OfflineEntity>>> getOfflineList(String organizationId, String groupId,
                                                                           String plateNumber, String unitTypeId,
                                                                           String attributes, String days, int current,
                                                                           int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("organizationId", organizationId);
        params.put("groupId", groupId);
        if (!TextUtils.isEmpty(plateNumber)) {
            params.put("plateNumber", plateNumber);
        }
        // Unlike plateNumber, unitTypeId, attributes and days are put without an emptiness check,
        // so a null or empty value is still sent under its key.
        params.put("unitTypeId", unitTypeId);
        params.put("attributes", attributes);
        params.put("days", days);
        params.put("current", current);
        params.put("size", size);
        return AppApi.getInstance().getStarApi().queryOfflineRecords(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<MileageEntity>> getMileage(String userId, String organizationId, String groupId,
                                                       String plateNumber, String beginTime, String endTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("organizationId", organizationId);
        params.put("groupId", groupId);
        if (!TextUtils.isEmpty(plateNumber)) {
            params.put("plateNumber", plateNumber);
        }
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        // No current or size here: this query returns a single MileageEntity summary for beginTime
        // to endTime rather than a page.
        return AppApi.getInstance().getStarApi().getTripStatistics(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<BasePageEntity<OnlineEntity>>> getOnlineList(String organizationId, String groupId,
                                                                         String plateNumber, String days, int current,
                                                                         int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("organizationId", organizationId);
        params.put("groupId", groupId);
        if (!TextUtils.isEmpty(plateNumber)) {
            params.put("plateNumber", plateNumber);
        }
        // days is optional here, whereas getOfflineList always sends it. Example: an empty
        // plateNumber with days 3 gives five keys: organizationId, groupId, days, current and
        // size.
        if (!TextUtils.isEmpty(days)) {
            params.put("days", days);
        }
        params.put("current", current);
        params.put("size", size);
        return AppApi.getInstance().getStarApi().queryUnchangedOnline(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<BasePageEntity<DriveEntity>>> getDriveList(String organizationId, String groupId,
                                                                       String plateNumber, String beginTime, String endTime,
                                                                       int current, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("organizationId", organizationId);
        params.put("groupId", groupId);
        if (!TextUtils.isEmpty(plateNumber)) {
            params.put("plateNumber", plateNumber);
        }
        // The time range is always sent, and beginTime and endTime are passed through in whatever
        // format the caller gives.
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        params.put("current", current);
        params.put("size", size);
        return AppApi.getInstance().getStarApi().queryRepTrips(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<BasePageEntity<SpeedingEntity>>> getSpeedingList(String organizationId, String groupId,
                                                                            String plateNumber, String beginTime,
                                                                            String endTime, int current, int size) {
        // Example: with every argument set, this map ends with eight keys: organizationId,
        // groupId, plateNumber, beginTime, endTime, vehiclestates, current and size.
        Map<String, Object> params = new HashMap<>();
        params.put("organizationId", organizationId);
        params.put("groupId", groupId);
        if (!TextUtils.isEmpty(plateNumber)) {
            params.put("plateNumber", plateNumber);
        }
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        // vehiclestates is a fixed code here rather than an argument; getAlarmStatisticsList sends
        // the caller's value under the same key.
        params.put("vehiclestates", "10014");
        params.put("current", current);
        params.put("size", size);
        return AppApi.getInstance().getStarApi().querySpeedingRecords(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<BasePageEntity<IgnitionEntity>>> getIgnitionList(String organizationId, String groupId,
                                                                             String plateNumber, String days,
                                                                             int current, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("organizationId", organizationId);
        params.put("groupId", groupId);
        if (!TextUtils.isEmpty(plateNumber)) {
            params.put("plateNumber", plateNumber);
        }
        // Ignition records use the same optional-days rule as getOnlineList and go to
        // queryAccOffRecords.
        if (!TextUtils.isEmpty(days)) {
            params.put("days", days);
        }
        params.put("current", current);
        params.put("size", size);
        return AppApi.getInstance().getStarApi().queryAccOffRecords(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<BasePageEntity<ElectricityEntity>>> getElectricityList(String organizationId, String groupId,
                                                                                   String plateNumber, String percent,
                                                                                   int current, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("organizationId", organizationId);
        params.put("groupId", groupId);
        if (!TextUtils.isEmpty(plateNumber)) {
            params.put("plateNumber", plateNumber);
        }
        // When percent is empty its key is left out. Example: an empty plateNumber with percent 20
        // gives five keys: organizationId, groupId, percent, current and size.
        if (!TextUtils.isEmpty(percent)) {
            params.put("percent", percent);
        }
        params.put("current", current);
        params.put("size", size);
        return AppApi.getInstance().getStarApi().queryPassivePowerStatistics(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<BasePageEntity<SmartCarEntity>>> getSmartCarList(String userId, String organizationId,
                                                                             String groupId, String plateNumber, String vin,
                                                                             String vehicleTypeId, String beginTime, String endTime,
                                                                             int current, int size) {
        // Example: with only vin given among the three optional filters, the map holds
        // organizationId, groupId, vin, beginTime, endTime, current and size, which is seven keys.
        Map<String, Object> params = new HashMap<>();
        params.put("organizationId", organizationId);
        params.put("groupId", groupId);
        if (!TextUtils.isEmpty(plateNumber)) {
            params.put("plateNumber", plateNumber);
        }
        // vin and vehicleTypeId follow the plateNumber rule, each omitted when null or empty, so
        // any combination of the three filters can be sent.
        if (!TextUtils.isEmpty(vin)) {
            params.put("vin", vin);
        }
        if (!TextUtils.isEmpty(vehicleTypeId)) {
            params.put("vehicleTypeId", vehicleTypeId);
        }
        // beginTime and endTime are always present, even when null.
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        params.put("current", current);
        params.put("size", size);
        return AppApi.getInstance().getStarApi().querySmartCars(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<BasePageEntity<AlarmStatisticalEntity>>> getAlarmStatisticsList(String organizationId,
                                                                                            String groupId,
                                                                                            String plateNumber,
                                                                                            String vehiclestates,
                                                                                            int current, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("organizationId", organizationId);
        params.put("groupId", groupId);
        if (!TextUtils.isEmpty(plateNumber)) {
            params.put("plateNumber", plateNumber);
        }
        // vehiclestates is put without a check, so a null or empty value still occupies the key
        // rather than being omitted.
        params.put("vehiclestates", vehiclestates);
        params.put("current", current);
        params.put("size", size);
        return AppApi.getInstance().getStarApi().queryAlarmStatistics(ParamsEncryptor.encryptLoginParams(params));
    }
}
