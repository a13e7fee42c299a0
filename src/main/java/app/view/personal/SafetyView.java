/*
 * Single callback delivering one page of safety entities wrapped in BasePageEntity.
 */
package app.view.personal;

import com.brimeza.estar.entity.enterprise.SafetyEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.host.FragmentHost;

public interface SafetyView  extends FragmentHost {

    void showSafetyList(BasePageEntity<SafetyEntity> entity);
}
