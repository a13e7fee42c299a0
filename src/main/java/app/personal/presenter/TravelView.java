/*
 * View contract a fragment host implements to display vehicle trip data.
 */
package app.personal.presenter;

import com.brimeza.estar.entity.personal.TravelEntity;

import app.host.FragmentHost;

public interface TravelView extends FragmentHost {

    /**
     * 显示车辆出行数据
     */
    void showTravel(TravelEntity travel);
}
