/*
 * Declares two separate calls: listing online services as a page, and updating a user's nickname,
 * real name and sex. OnlineServiceApiImpl sends only the profile fields that are non-empty.
 */
package personal.service2;

import com.brimeza.estar.entity.personal.OnlineServiceEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.net.http.response.BaseResponse;

/**
 * 在线客服接口
 */
public interface OnlineServiceApi {
    io.reactivex.Observable<BaseResponse<BasePageEntity<OnlineServiceEntity>>> getOnlineServices(String userId, int type);

    io.reactivex.Observable<BaseResponse<Object>> updateUserInfo(String userId, String nickName, String name, String sex);
}
