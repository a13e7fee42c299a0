/*
 * View contract that receives reserve records wrapped in a BasePageEntity, matching the callback
 * of ReserveListView.
 */
package app.car.service;

import app.host.FragmentHost;

import com.brimeza.estar.entity.personal.ReserveRecordEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

public interface ReserveView extends FragmentHost {
    void showReserveRecords(BasePageEntity<ReserveRecordEntity> entity);
}
