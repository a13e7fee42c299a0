/*
 * View contract a fragment host implements to receive vehicle condition data for display.
 */
package app.personal.presenter;

import com.brimeza.estar.entity.personal.CheckingEntity;

import app.host.FragmentHost;

public interface CheckingView extends FragmentHost {

    /**
     * 显示请求的车况数据
     */
    void showChecking(CheckingEntity checking);
}
