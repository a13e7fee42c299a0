/*
 * Single callback delivering one page of drive entities to the fragment host.
 */
package app.view.report;

import com.brimeza.estar.entity.enterprise.DriveEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.host.FragmentHost;

public interface DriveView extends FragmentHost {

    void showDrive(BasePageEntity<DriveEntity> entity);
}
