/*
 * Declares a user's message requests: push messages, finance entries, alarm summaries and details,
 * deletion, push identification updates and paged system messages. Each method returns an RxJava
 * Observable that emits a base response wrapping the typed result, and callers subscribe to
 * receive it.
 */
package app.personal.api;

import com.brimeza.estar.entity.personal.FinanceEntity;
import com.brimeza.estar.entity.personal.MessageAlarmDetailEntity;
import com.brimeza.estar.entity.personal.MessageAlarmEntity;
import com.brimeza.estar.entity.personal.MessageSystemEntity;
import com.brimeza.estar.entity.personal.PushMessageEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

public interface MessageApi {

    Observable<BaseResponse<List<PushMessageEntity>>> getPushMessages(String userId, int pageBean);

    Observable<BaseResponse<List<FinanceEntity>>> getFinanceList(String userId);

    Observable<BaseResponse<MessageAlarmDetailEntity>> getMessageAlarmDetail(String userId, String plateNumber, String alarmKey);

    Observable<BaseResponse<MessageAlarmEntity>> getMessageAlarm(String userId, String plateNumber);

    Observable<BaseResponse<Object>> deleteMessages(String userId, List<String> ids, int type);

    Observable<BaseResponse<Object>> updatePushIdentification(String userId, int jpushIdentification, int type);

    /**
     * Paging uses current and size, and the result arrives as a page entity of system messages.
     */
    Observable<BaseResponse<BasePageEntity<MessageSystemEntity>>> getSystemMessages(String userId, int current, int size, int messageLevel);
}
