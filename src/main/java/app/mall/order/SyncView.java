/*
 * View contract that receives a list of SynchronizeEntity items and a separate signal that a
 * refresh has finished.
 */
package app.mall.order;

import app.host.FragmentHost;

import com.brimeza.estar.entity.personal.SynchronizeEntity;

import java.util.List;

public interface SyncView extends FragmentHost {
    void showSynchronizedItems(List<SynchronizeEntity> data);

    void onRefreshComplete();
}
