/*
 * Single callback delivering one page of alarm entities wrapped in BasePageEntity.
 */
package app.view.home;

import com.brimeza.estar.entity.enterprise.AlarmEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.host.FragmentHost;

public interface AlarmView extends FragmentHost {

    void showAlarms(BasePageEntity<AlarmEntity> entity);
}
