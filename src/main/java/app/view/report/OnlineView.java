/*
 * Single callback delivering one page of online entities to the fragment host.
 */
package app.view.report;

import com.brimeza.estar.entity.enterprise.OnlineEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.host.FragmentHost;

public interface OnlineView extends FragmentHost {

    void showOnline(BasePageEntity<OnlineEntity> entity);
}
