/*
 * View contract that receives reserve records wrapped in a BasePageEntity, the same callback shape
 * that ReserveView declares.
 */
package app.car.service;

import app.host.FragmentHost;

import com.brimeza.estar.entity.personal.ReserveRecordEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

public interface ReserveListView extends FragmentHost {
    void showReserveRecords(BasePageEntity<ReserveRecordEntity> data);
}
