/*
 * Single callback delivering one page of offline entities to the fragment host.
 */
package app.view.report;

import com.brimeza.estar.entity.enterprise.OfflineEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.host.FragmentHost;

public interface OfflineView extends FragmentHost {

    void showOffline(BasePageEntity<OfflineEntity> entity);
}
