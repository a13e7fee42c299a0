/*
 * Handles a user's system messages: loading one page of them, marking messages read and deleting
 * several at once. All three methods share one lazily created MessageApi. Each returns without a
 * request when its key argument is empty, and each subscribes through AppApi against the view's
 * lifecycle. Results reach the view only while it is attached, and failures are told apart by the
 * first onResult argument: 0 for loading, 2 for marking read and 1 for deleting. Only the page
 * load writes to the cache.
 */
package app.presenter.personal;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.personal.MessageSystemEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import app.personal.api.MessageApi;
import app.personal.api.impl.MessageApiImpl;
import app.personal.presenter.MessageSystemPresenter;
import app.util.CacheUtils;

import java.util.List;

/**
 * 系统消息处理类
 */
public class MessagePresenter extends MessageSystemPresenter {

    /**
     * Shared by all three methods; whichever one runs first creates it.
     */
    public MessageApi messageApi;

    /**
     * 获取系统消息列表
     * @param userId    用户ID
     * @param current   当前页
     * @param size      每页大小
     * @param type      消息类型
     * @param isLoading 是否显示loading状态
     */
    public void loadSystemMessages(Context context, String userId, int current, int size, int type, boolean isLoading) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (messageApi == null) {
            messageApi = new MessageApiImpl();
        }
        AppApi.getInstance().subscribeWithLifecycle(messageApi.getSystemMessages(userId, current, size, type), getView().getLifecycleProvider(),
                new BaseObserver<BasePageEntity<MessageSystemEntity>>(context, isLoading) {
                    @Override
                    public void onSuccess(BasePageEntity<MessageSystemEntity> response, String info) {
                        if (isAttached()) {
                            getView().showSystemMessagePage(response);
                        }
                        // Every successful page, whatever its page number, is cached under the
                        // same key, messageSystemListKey plus the user ID. This happens even when
                        // the view has detached.
                        CacheUtils.put(context, "messageSystemListKey" + userId, response);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (isAttached()) {
                            getView().onResult(0, code, message);
                        }
                    }
                });
    }

    /**
     * 标记为已读
     * @param messageId 消息id
     * @param type      消息删除（1单条）
     * @param userType  用户类型（0：个人，1：企业）
     */
    public void markMessagesRead(String messageId, int type, int userType) {
        // Only the message ID is checked; type and userType are passed through without checks.
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        if (messageApi == null) {
            messageApi = new MessageApiImpl();
        }
        AppApi.getInstance().subscribeWithLifecycle(messageApi.updatePushIdentification(messageId, type, userType), getView().getLifecycleProvider(),
                new BaseObserver<Object>(false) {
                    @Override
                    public void onSuccess(Object response, String info) {
                        if (isAttached()) {
                            getView().showMessagesRead();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (isAttached()) {
                            getView().onResult(2, code, message);
                        }
                    }
                });
    }

    /**
     * 删除消息
     * @param userId     用户id
     * @param messageIds 消息id多条
     * @param type       删除标志 2多条
     */
    public void deleteMessages(String userId, List<String> messageIds, int type) {
        // The user ID is checked but messageIds is not, so an empty list is still sent.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (messageApi == null) {
            messageApi = new MessageApiImpl();
        }
        AppApi.getInstance().subscribeWithLifecycle(messageApi.deleteMessages(userId, messageIds, type), getView().getLifecycleProvider(),
                new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object response, String info) {
                        if (isAttached()) {
                            getView().showMessagesDeleted();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (isAttached()) {
                            getView().onResult(1, code, message);
                        }
                    }
                });
    }

}
