/*
 * Single callback delivering one page of realtime mileage entities, wrapped in BasePageEntity, to
 * the fragment host.
 */
package app.view.report;

import com.brimeza.estar.entity.enterprise.RealtimeMileageEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.host.FragmentHost;

public interface RealtimeMileageView extends FragmentHost {

    void showRealtimeMileage(BasePageEntity<RealtimeMileageEntity> entities);
}
