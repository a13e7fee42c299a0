package app.account.api;

import com.brimeza.estar.entity.common.VerifyMobileEntity;
import com.brimeza.library.entity.PersonalUserEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import f.a.g_2;

/**
 * Account operations. The boolean isAccountPage selects password login when true and
 * verification-code login when false.
 */
public interface AccountApi {

    /**
     * When isAccountPage is false, the value passed in password is sent as the verification code.
     */
    g_2<BaseResponse<Object>> login(String mobile, String password, String deviceToken,
                                    int accountType, boolean isAccountPage);

    /**
     * This is the same as login but with a fixed accountType of 2.
     */
    g_2<BaseResponse<PersonalUserEntity>> loginPersonal(String mobile, String password, String deviceToken,
                                                        boolean isAccountPage);

    g_2<BaseResponse<VerifyMobileEntity>> getMobileVerification(String mobile);

    g_2<BaseResponse<Object>> checkAccountType(String mobile, int accountType);

    g_2<BaseResponse<Object>> checkVerificationCode(String mobile, String verificationCode);

    g_2<BaseResponse<PersonalUserEntity>> registerAccount(String mobile, String password, String verificationCode);

    g_2<BaseResponse<Object>> changeMobile(String userId, String mobile, String verificationCode);

    g_2<BaseResponse<Object>> bindMobile(String userId, String mobile);

    g_2<BaseResponse<Object>> updatePassword(String userId, String password);

    g_2<BaseResponse<Object>> resetPassword(String userId, String mobile, String password, String verificationCode);

    /**
     * If deviceToken is empty, the mobile number is sent in its place.
     */
    g_2<BaseResponse<Object>> bindDevice(String userId, String mobile, String deviceToken, int accountType);

    /**
     * The registrationId value is sent under the key "token".
     */
    g_2<BaseResponse<Object>> logout(String userId, String registrationId);

}
