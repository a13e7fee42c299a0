/*
 * View contract a fragment host implements to display alarm message data.
 */
package app.personal.presenter;

import com.brimeza.estar.entity.personal.MessageAlarmEntity;

import app.host.FragmentHost;

public interface MessageAlarmView extends FragmentHost {

    /**
     * 显示报警消息
     */
    void showMessageAlarm(MessageAlarmEntity entity);
}
