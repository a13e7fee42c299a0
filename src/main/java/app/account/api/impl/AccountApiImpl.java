/*
 * Implements AccountApi by putting each call's arguments into a new string-keyed HashMap and
 * handing it to one star API method from AppApi's singleton, returning that Observable unchanged.
 * Calls with no userId argument go through ParamsEncryptor.encryptParams. changeMobile,
 * bindMobile, updatePassword and bindDevice go through encryptLoginParams. resetPassword picks one
 * by whether userId is empty, and logout passes its map with no encryptor. No state is kept
 * between calls.
 */
package app.account.api.impl;

import android.os.Build;
import android.text.TextUtils;

import app.account.api.AccountApi;
import app.api.AppApi;
import app.net.http.ParamsEncryptor;

import com.brimeza.estar.entity.common.VerifyMobileEntity;
import com.brimeza.library.entity.PersonalUserEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class AccountApiImpl implements AccountApi {

    @Override
    public Observable<BaseResponse<Object>> login(String mobile, String password, String deviceToken,
                                           int accountType, boolean isAccountPage) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        // When isAccountPage is true, type is passwordLogin and the argument goes under the key
        // password. When false, type is codeLogin and the same argument goes under
        // verificationCode, so exactly one of the two keys is sent.
        params.put("type", isAccountPage ? "passwordLogin" : "codeLogin");
        params.put(isAccountPage ? "password" : "verificationCode", password);
        // TextUtils.isEmpty is true for null or a zero-length string, so a missing device token is
        // replaced by the mobile number and the deviceToken key is always present.
        params.put("deviceToken", !TextUtils.isEmpty(deviceToken) ? deviceToken : mobile);
        params.put("accountType", accountType);
        params.put("equipment", "Android");
        // Device details come from android.os.Build: brand and model joined by a hyphen, and the
        // OS release prefixed with Android, so release 11 gives edition Android 11.
        params.put("model", Build.BRAND + "-" + Build.MODEL);
        params.put("edition", "Android " + android.os.Build.VERSION.RELEASE);
        return AppApi.getInstance().getStarApi().login(ParamsEncryptor.encryptParams(params));
    }

    @Override
    public Observable<BaseResponse<PersonalUserEntity>> loginPersonal(String mobile, String password, String deviceToken,
                                                               boolean isAccountPage) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", isAccountPage ? "passwordLogin" : "codeLogin");
        params.put(isAccountPage ? "password" : "verificationCode", password);
        params.put("deviceToken", !TextUtils.isEmpty(deviceToken) ? deviceToken : mobile);
        // Same request as login except accountType is fixed at 2 and the result is typed as
        // PersonalUserEntity; it is sent through the star API's cancelApply method.
        params.put("accountType", 2);
        params.put("equipment", "Android");
        params.put("model", Build.BRAND + "-" + Build.MODEL);
        params.put("edition", "Android " + android.os.Build.VERSION.RELEASE);
        return AppApi.getInstance().getStarApi().cancelApply(ParamsEncryptor.encryptParams(params));
    }

    @Override
    public Observable<BaseResponse<VerifyMobileEntity>> getMobileVerification(String mobile) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        return AppApi.getInstance().getStarApi().checkAccountMobile(ParamsEncryptor.encryptParams(params));
    }

    @Override
    public Observable<BaseResponse<Object>> checkAccountType(String mobile, int accountType) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("accountType", accountType);
        return AppApi.getInstance().getStarApi().getVerificationCode(ParamsEncryptor.encryptParams(params));
    }

    @Override
    public Observable<BaseResponse<Object>> checkVerificationCode(String mobile, String verificationCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("verificationCode", verificationCode);
        return AppApi.getInstance().getStarApi().checkVerificationCode(ParamsEncryptor.encryptParams(params));
    }

    @Override
    public Observable<BaseResponse<PersonalUserEntity>> registerAccount(String mobile, String password,
                                                                 String verificationCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("verificationCode", verificationCode);
        // Registration has no userId yet, so it uses encryptParams like login; the result is typed
        // as PersonalUserEntity.
        return AppApi.getInstance().getStarApi().addStarUser(ParamsEncryptor.encryptParams(params));
    }

    @Override
    public Observable<BaseResponse<Object>> changeMobile(String userId, String mobile, String verificationCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("mobile", mobile);
        params.put("verificationCode", verificationCode);
        // Carries a userId, so it is encrypted with encryptLoginParams; bindMobile and
        // updatePassword follow the same pattern with fewer keys.
        return AppApi.getInstance().getStarApi().replaceStarUserMobile(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<Object>> bindMobile(String userId, String mobile) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("mobile", mobile);
        return AppApi.getInstance().getStarApi().cancelPending(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<Object>> updatePassword(String userId, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("password", password);
        return AppApi.getInstance().getStarApi().checkStarUserPassword(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<Object>> resetPassword(String userId, String mobile, String password,
                                                   String verificationCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("verificationCode", verificationCode);
        // Logged out (forgot password) there is no userId to sign with: sent like the other
        // logged-out calls.
        return AppApi.getInstance().getStarApi().resetStarUserPassword(TextUtils.isEmpty(userId)
                ? ParamsEncryptor.encryptParams(params) : ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<Object>> bindDevice(String userId, String mobile, String deviceToken, int accountType) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("mobile", mobile);
        params.put("accountType", accountType);
        // Same fallback as login: an empty device token is replaced by the mobile number. Unlike
        // login, no model or OS edition is sent, only equipment Android.
        params.put("deviceToken", !TextUtils.isEmpty(deviceToken) ? deviceToken : mobile);
        params.put("equipment", "Android");
        return AppApi.getInstance().getStarApi().silentLogin(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<Object>> logout(String userId, String registrationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", registrationId);
        // The map goes to the star API without ParamsEncryptor, and registrationId is sent under
        // the key token rather than deviceToken.
        return AppApi.getInstance().getStarApi().logout(params);
    }

}
