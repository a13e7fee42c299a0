/*
 * View contract a fragment host implements to display a whole list of system messages at once.
 */
package app.personal.presenter;

import com.brimeza.estar.entity.personal.MessageSystemEntity;

import java.util.List;

import app.host.FragmentHost;

public interface MessageSystemListView extends FragmentHost {

    /**
     * 显示系统消息列表
     */
    void showSystemMessages(List<MessageSystemEntity> msg);
}
