/*
 * Callbacks that show one live entity or clear the one shown.
 */
package app.estar.monitor.view;

import com.brimeza.estar.entity.enterprise.LiveEntity;

import app.host.FragmentHost;

public interface LiveView extends FragmentHost {

    void clearLive();

    void showLive(LiveEntity entity);
}
