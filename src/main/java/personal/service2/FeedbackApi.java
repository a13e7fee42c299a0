/*
 * Declares the feedback operations, each returning an RxJava Observable of a BaseResponse:
 * submitting a message, paging through a user's feedback and reading its count. FeedbackApiImpl
 * implements the interface.
 */
package personal.service2;

import com.brimeza.estar.entity.personal.FeedbackEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.net.http.response.BaseResponse;

/**
 * 意见反馈接口
 */
public interface FeedbackApi {
    io.reactivex.Observable<BaseResponse<Object>> submitFeedback(String userId, String content, String mobile, int type);

    io.reactivex.Observable<BaseResponse<BasePageEntity<FeedbackEntity>>> getFeedbackPage(String userId, String phone, int currentPage, int pageSize);

    io.reactivex.Observable<BaseResponse<Integer>> getFeedbackCount(String userId, String phone);
}
