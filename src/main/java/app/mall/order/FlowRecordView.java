/*
 * View contract that receives flow records wrapped in a BasePageEntity, plus a separate
 * empty-record signal that carries no data.
 */
package app.mall.order;

import app.host.FragmentHost;

import com.brimeza.estar.entity.personal.FlowRecordEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

public interface FlowRecordView extends FragmentHost {
    void showFlowRecords(BasePageEntity<FlowRecordEntity> data);

    void showRecordEmpty();
}
