/*
 * Turns a request parameter map into an encrypted body map, always returning a map and never
 * throwing. encryptLoginParams serializes the parameters to JSON with Gson and RSA-encrypts them
 * with the public key of the cached personal or enterprise user, then adds userId and token.
 * encryptParams AES-encrypts the same JSON with the key from AesUtils. Both put the encrypted text
 * under "code" and its MD5 under "ciphertext". Missing input, missing credentials or any exception
 * leaves the map empty or only partly built.
 */
package app.net.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.brimeza.library.app.BaseApplication;
import com.brimeza.library.entity.EnterpriseUserEntity;
import com.brimeza.library.entity.PersonalUserEntity;

import app.util.AesUtils;
import app.util.CacheUtils;
import app.util.CryptoUtils;
import app.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>描述：请求参数加密类</p>
 */
public class ParamsEncryptor {

    /**
     * 使用登录用户的公钥加密请求参数
     *
     * @param paramsMap 请求参数Map
     * @return 请求参数Body
     */
    public static Map<String, Object> encryptLoginParams(Map<String, Object> paramsMap) {
        // The map stays empty when paramsMap is null, any credential is empty, or encryption
        // throws.
        Map<String, Object> bodyMap = new HashMap<>();
        if (paramsMap != null) {
            // Declared before the try block so the catch block can name the account type; the
            // value true matches the cache default.
            boolean isPersonal = true;
            try {
                // true, which is also the result when no value is cached, selects the personal
                // entity; false selects the enterprise one.
                isPersonal = CacheUtils.getBoolean(BaseApplication.getContext(), "loginVersionKey", true);
                String userId;
                String token;
                String publicKey;
                if (isPersonal) {
                    // If the cached object is not a PersonalUserEntity, the cast throws, the catch
                    // block logs it and an empty map is returned.
                    PersonalUserEntity personalUserEntity = (PersonalUserEntity) CacheUtils.getObject(BaseApplication.getContext(), "loginByPersonalKey");
                    if (personalUserEntity != null) {
                        userId = personalUserEntity.getUserId();
                        token = personalUserEntity.getToken();
                        publicKey = personalUserEntity.getPublicKey();
                    } else {
                        // Empty strings make the check below fail, so with no cached user the body
                        // stays empty rather than null.
                        userId = "";
                        token = "";
                        publicKey = "";
                    }
                } else {
                    EnterpriseUserEntity enterpriseUserEntity = (EnterpriseUserEntity) CacheUtils.getObject(BaseApplication.getContext(), "loginByEnterpriseKey");
                    if (enterpriseUserEntity != null) {
                        userId = enterpriseUserEntity.getUserId();
                        token = enterpriseUserEntity.getToken();
                        publicKey = enterpriseUserEntity.getPublicKey();
                    } else {
                        userId = "";
                        token = "";
                        publicKey = "";
                    }
                }

                // All three values must be non-empty; if any is missing the parameters are dropped
                // and an empty map is returned.
                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)
                        && !TextUtils.isEmpty(publicKey)) {
                    Gson gson = new Gson();
                    String paramsMapJson = gson.toJson(paramsMap);
                    LogUtils.logError((isPersonal ? "个人" : "企业") + "版请求Map参数: " + paramsMapJson);
                    // 1.使用公钥对请求参数加密
                    String code = CryptoUtils.encryptRsa(paramsMapJson, publicKey);
                    // 2.对code做md5
                    String ciphertext = CryptoUtils.md5Text(code);
                    // 3.请求参数组装
                    bodyMap.put("code", code);
                    // The MD5 is taken over the encrypted text, not over the plain JSON.
                    bodyMap.put("ciphertext", ciphertext);
                    bodyMap.put("userId", userId);
                    bodyMap.put("token", token);
                    // 日志中不输出token
                    Map<String, Object> logMap = new HashMap<>(bodyMap);
                    logMap.remove("token");
                    LogUtils.logError((isPersonal ? "个人" : "企业") + "版请求Body参数: " + gson.toJson(logMap));
                }
            } catch (Exception e) {
                // The exception is only logged, and whatever bodyMap holds at this point is
                // returned.
                LogUtils.logError((isPersonal ? "个人" : "企业") + "版请求参数格式化出错: " + e);
            }
        }
        return bodyMap;
    }

    /**
     * 加密请求参数
     *
     * @param paramsMap 请求参数Map
     * @return 请求参数Body
     */
    public static Map<String, Object> encryptParams(Map<String, Object> paramsMap) {
        // paramsMap is not checked for null here; Gson serializes a null map as the JSON text
        // null, which is then encrypted.
        Map<String, Object> bodyMap = new HashMap<>();
        try {
            Gson gson = new Gson();
            String paramsMapJson = gson.toJson(paramsMap);
            LogUtils.logError("请求Map参数: " + paramsMapJson);
            // An empty key skips encryption and an empty map is returned.
            String key = AesUtils.getKey();
            if (!TextUtils.isEmpty(key)) {
                // 1.使用对称密钥对请求参数加密
                String code = AesUtils.encrypt(paramsMapJson, key);
                // 2.对code做md5
                String ciphertext = CryptoUtils.md5Text(code);
                // 3.请求参数组装
                bodyMap.put("code", code);
                // Unlike the login variant, the body carries no userId or token, only code and
                // ciphertext.
                bodyMap.put("ciphertext", ciphertext);
                LogUtils.logError("请求Body参数: " + gson.toJson(bodyMap));
            }
        } catch (Exception e) {
            LogUtils.logError("请求参数格式化出错: " + e);
        }
        return bodyMap;
    }
}
