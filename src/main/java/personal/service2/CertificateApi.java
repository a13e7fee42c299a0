package personal.service2;

import com.brimeza.library.net.http.response.BaseResponse;

/**
 * 证件认证接口（驾驶证、行驶证、身份证）
 */
public interface CertificateApi {
    /**
     * 提交驾驶证信息
     */
    io.reactivex.Observable<BaseResponse<Object>> submitDriverLicense(String userId, String name, String iccard, String sex, String country,
                                                   String address, String birthday, String firstday, String beginday, String endday, String driverLicenseUrl, String licenseType);

    /**
     * 提交行驶证信息
     */
    io.reactivex.Observable<BaseResponse<Object>> submitVehicleLicense(String userId, String owner, String plateno, String unitSn, String type, String address,
                                                    String usenature, String brand, String vin, String engineno, String registerday,
                                                    String issueday, String drivingLicenseUrl);

    /**
     * 提交身份证信息（实名认证）
     */
    io.reactivex.Observable<BaseResponse<Object>> submitIdCard(String userId, String name, String idCard, String sex, String country, String address,
                                            String birthday, String beginday, String endday, String issueOrg, String faceUrl, String backUrl);
}
