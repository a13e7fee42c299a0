/*
 * Loads the first page of system messages for the logged-in user and passes them to the attached
 * view. The user is read from CacheUtils, where a cached flag chooses between the personal and the
 * enterprise login. AppApi ties the request to the view's lifecycle, and both results check that
 * the view is still attached.
 */
package app.core.main.presenter.personal.vehicle;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.personal.MessageSystemEntity;
import com.brimeza.library.entity.BaseUserEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import app.personal.api.MessageApi;
import app.personal.api.impl.MessageApiImpl;
import app.personal.presenter.MessageSystemListPresenter;
import app.util.CacheUtils;

import java.util.ArrayList;

/**
 * 测试页系统消息：取当前登录用户的第一页系统消息（不分页）
 */
public class TestPresenter extends MessageSystemListPresenter {

    public MessageApi messageApi;

    /**
     * 获取系统消息列表
     *
     * @param dataType 消息类型
     */
    public void loadMessages(Context context, int dataType) {
        // 与BaseActivity.getUserId2相同：按登录版本取个人或企业用户
        boolean personal = CacheUtils.getBoolean(context, "loginVersionKey", true);
        // When no flag is cached, personal defaults to true and the personal login key is read.
        BaseUserEntity user = (BaseUserEntity) CacheUtils.getObject(context, personal ? "loginByPersonalKey" : "loginByEnterpriseKey");
        // Without a logged-in user id nothing is requested and the view gets no callback.
        if (user == null || TextUtils.isEmpty(user.getUserId())) {
            return;
        }
        // The API is created lazily once per presenter and then reused; a value set on the public
        // field beforehand is kept.
        if (messageApi == null) {
            messageApi = new MessageApiImpl();
        }
        // Asks for page 1 with 10 items; no later page is ever requested.
        AppApi.getInstance().subscribeWithLifecycle(messageApi.getSystemMessages(user.getUserId(), 1, 10, dataType), getView().getLifecycleProvider(),
                new BaseObserver<BasePageEntity<MessageSystemEntity>>(false) {
                    @Override
                    public void onSuccess(BasePageEntity<MessageSystemEntity> response, String info) {
                        // The view may detach while the request is in flight, and a result that
                        // arrives then is dropped.
                        if (isAttached()) {
                            // A null response or null records becomes an empty list, so the view
                            // always receives a list.
                            getView().showSystemMessages(response == null || response.getRecords() == null
                                    ? new ArrayList<MessageSystemEntity>() : response.getRecords());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (isAttached()) {
                            getView().onResult(0, code, message);
                        }
                    }
                });
    }
}
