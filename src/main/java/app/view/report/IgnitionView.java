/*
 * Single callback delivering one page of ignition entities to the fragment host.
 */
package app.view.report;

import com.brimeza.estar.entity.enterprise.IgnitionEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.host.FragmentHost;

public interface IgnitionView extends FragmentHost {

    void showIgnition(BasePageEntity<IgnitionEntity> entity);
}
