/*
 * Single callback delivering one page of speeding entities to the fragment host.
 */
package app.view.report;

import com.brimeza.estar.entity.enterprise.SpeedingEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.host.FragmentHost;

public interface SpeedingView extends FragmentHost {

    void showSpeeding(BasePageEntity<SpeedingEntity> entity);
}
