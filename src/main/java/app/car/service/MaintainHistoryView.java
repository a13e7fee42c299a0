/*
 * View contract that receives maintenance history entries wrapped in a BasePageEntity, with no
 * separate empty-state callback.
 */
package app.car.service;

import app.host.FragmentHost;

import com.brimeza.estar.entity.personal.MaintainHistoryEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

public interface MaintainHistoryView extends FragmentHost {

    void showMaintainHistory(BasePageEntity<MaintainHistoryEntity> data);
}
