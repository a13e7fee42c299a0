/*
 * View contract a fragment host implements to display the detail entity of one alarm message.
 */
package app.personal.presenter;

import com.brimeza.estar.entity.personal.MessageAlarmDetailEntity;

import app.host.FragmentHost;

public interface MessageAlarmDetailView extends FragmentHost {

    /**
     * 显示报警消息详情
     */
    void showMessageAlarmDetail(MessageAlarmDetailEntity detailEntity);
}
