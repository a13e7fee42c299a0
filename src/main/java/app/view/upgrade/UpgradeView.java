/*
 * Single callback that hands an UpgradeEntity to the fragment host.
 */
package app.view.upgrade;

import com.brimeza.library.entity.UpgradeEntity;

import app.host.FragmentHost;

public interface UpgradeView extends FragmentHost {

    void showUpgrade(UpgradeEntity entity);
}
