package app.personal.presenter;

import com.brimeza.estar.entity.personal.MessageSystemEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.host.FragmentHost;

/**
 * Host view for paged system messages, their deletion and marking them read.
 */
public interface MessageSystemView extends FragmentHost {

    /**
     * 显示请求的系统消息列表数据
     */
    void showSystemMessagePage(BasePageEntity<MessageSystemEntity> page);

    /**
     * 消息已删除
     */
    void showMessagesDeleted();

    /**
     * 消息已标记为已读
     */
    void showMessagesRead();
}
