/*
 * Turns driver-licence, vehicle-licence and identity-card form fields into flat parameter maps and
 * submits each one through the star API, returning the resulting Observable as is. Every method
 * builds a fresh HashMap, logs it as JSON through LogUtils.logError, and then fetches the API
 * object with AppApi.getInstance().getStarApi() at call time, so the class keeps no state. The
 * maps are handed over as built, without going through ParamsEncryptor.
 */
package personal.service.impl2;

import com.google.gson.Gson;
import com.brimeza.library.net.http.response.BaseResponse;

import app.api.AppApi;
import app.util.LogUtils;
import personal.service2.CertificateApi;

import java.util.HashMap;
import java.util.Map;

public class CertificateApiImpl implements CertificateApi {
    @Override
    public io.reactivex.Observable<BaseResponse<Object>> submitDriverLicense(String userId, String name, String iccard, String sex, String country,
                                                          String address, String birthday, String firstday, String beginday, String endday, String driverLicenseUrl, String licenseType) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("name", name);
        paramsMap.put("iccard", iccard);
        // Sex is sent as a number rather than as text: "男" becomes 1, "女" becomes 2, and anything
        // else, including null or an empty string, stays 0. The literal comes first in equals, so
        // a null sex falls through to 0 instead of throwing.
        int type = 0;
        if ("男".equals(sex)) {
            type = 1;
        } else if ("女".equals(sex)) {
            type = 2;
        }
        paramsMap.put("sex", type);
        paramsMap.put("country", country);
        paramsMap.put("address", address);
        paramsMap.put("birthday", birthday);
        paramsMap.put("firstday", firstday);
        paramsMap.put("beginday", beginday);
        paramsMap.put("endday", endday);
        paramsMap.put("driverlicurl", driverLicenseUrl);
        // The licence class goes under the key "type", and the document URL above uses the
        // lower-case key "driverlicurl". The request keys differ from the Java parameter names, so
        // change a key only together with whatever reads it.
        paramsMap.put("type", licenseType);
        // The log line is written before the request is built, so the JSON dump appears even if
        // getting or calling the API fails afterwards.
        LogUtils.logError("提交驾驶证信息参数：" + new Gson().toJson(paramsMap));
        return AppApi.getInstance()
                .getStarApi()
                .certifyDriver(paramsMap);
    }

    /**
     * Copies all thirteen arguments into the map one to one, with no conversion. A null argument
     * is stored as a null value, because HashMap accepts null values.
     */
    @Override
    public io.reactivex.Observable<BaseResponse<Object>> submitVehicleLicense(String userId, String owner, String plateno, String unitSn, String type, String address,
                                                           String usenature, String brand, String vin, String engineno, String registerday,
                                                           String issueday, String drivingLicenseUrl) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("owner", owner);
        paramsMap.put("plateno", plateno);
        paramsMap.put("unitSn", unitSn);
        paramsMap.put("type", type);
        paramsMap.put("address", address);
        paramsMap.put("usenature", usenature);
        paramsMap.put("brand", brand);
        paramsMap.put("vin", vin);
        paramsMap.put("engineno", engineno);
        paramsMap.put("registerday", registerday);
        paramsMap.put("issueday", issueday);
        paramsMap.put("drivinglicurl", drivingLicenseUrl);
        LogUtils.logError("提交行驶证信息参数：" + new Gson().toJson(paramsMap));
        return AppApi.getInstance()
                .getStarApi()
                .certifyDriving(paramsMap);
    }

    @Override
    public io.reactivex.Observable<BaseResponse<Object>> submitIdCard(String userId, String name, String idCard, String sex, String country, String address,
                                                   String birthday, String beginday, String endday, String issueOrg, String faceUrl, String backUrl) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("name", name);
        paramsMap.put("idcard", idCard);
        // Uses the same sex encoding as submitDriverLicense: 1 for "男", 2 for "女" and 0 otherwise.
        // Keep both copies in step if the codes change.
        int type = 0;
        if ("男".equals(sex)) {
            type = 1;
        } else if ("女".equals(sex)) {
            type = 2;
        }
        paramsMap.put("sex", type);
        paramsMap.put("country", country);
        paramsMap.put("address", address);
        paramsMap.put("birthday", birthday);
        paramsMap.put("beginday", beginday);
        paramsMap.put("endday", endday);
        paramsMap.put("issueorg", issueOrg);
        paramsMap.put("faceurl", faceUrl);
        paramsMap.put("backurl", backUrl);
        LogUtils.logError("提交身份证信息参数：" + new Gson().toJson(paramsMap));
        return AppApi.getInstance()
                .getStarApi()
                .certifyRealName(paramsMap);
    }

}
