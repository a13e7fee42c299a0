/*
 * Declares the account operations as RxJava Observables that each wrap a BaseResponse. They cover
 * logging in, checking a mobile number or verification code, registering, changing or binding a
 * mobile, setting or resetting a password, binding a device and logging out. AccountApiImpl builds
 * each request as a parameter map for the star API.
 */
package app.account.api;

import com.brimeza.estar.entity.common.VerifyMobileEntity;
import com.brimeza.library.entity.PersonalUserEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

public interface AccountApi {

    /**
     * In AccountApiImpl, isAccountPage picks password login when true and code login when false.
     * The password argument then carries either the password or the verification code.
     */
    Observable<BaseResponse<Object>> login(String mobile, String password, String deviceToken,
                                    int accountType, boolean isAccountPage);

    Observable<BaseResponse<PersonalUserEntity>> loginPersonal(String mobile, String password, String deviceToken,
                                                        boolean isAccountPage);

    Observable<BaseResponse<VerifyMobileEntity>> getMobileVerification(String mobile);

    Observable<BaseResponse<Object>> checkAccountType(String mobile, int accountType);

    Observable<BaseResponse<Object>> checkVerificationCode(String mobile, String verificationCode);

    Observable<BaseResponse<PersonalUserEntity>> registerAccount(String mobile, String password, String verificationCode);

    Observable<BaseResponse<Object>> changeMobile(String userId, String mobile, String verificationCode);

    Observable<BaseResponse<Object>> bindMobile(String userId, String mobile);

    Observable<BaseResponse<Object>> updatePassword(String userId, String password);

    Observable<BaseResponse<Object>> resetPassword(String userId, String mobile, String password, String verificationCode);

    Observable<BaseResponse<Object>> bindDevice(String userId, String mobile, String deviceToken, int accountType);

    Observable<BaseResponse<Object>> logout(String userId, String registrationId);

}
