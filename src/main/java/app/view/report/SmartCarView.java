/*
 * Single callback delivering one page of smart car entities to the fragment host.
 */
package app.view.report;

import com.brimeza.estar.entity.enterprise.SmartCarEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.host.FragmentHost;

public interface SmartCarView extends FragmentHost {

    void showSmartCars(BasePageEntity<SmartCarEntity> entity);
}
