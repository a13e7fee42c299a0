/*
 * Single callback delivering one page of electricity entities, wrapped in BasePageEntity, to the
 * host.
 */
package app.view.report;

import com.brimeza.estar.entity.enterprise.ElectricityEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.host.FragmentHost;

public interface ElectricityView extends FragmentHost {

    void showElectricity(BasePageEntity<ElectricityEntity> entity);
}
