/*
 * Single callback that hands an UpgradeEntity to the fragment host.
 */
package app.view.main;

import com.brimeza.library.entity.UpgradeEntity;

import app.host.FragmentHost;

public interface MainUpgradeView extends FragmentHost {

    void showUpgrade(UpgradeEntity entity);
}
