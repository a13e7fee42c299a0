/*
 * View contract that receives a list of ToggleState items and a separate signal that a refresh has
 * finished.
 */
package app.car.service;

import app.common.model.ToggleState;
import app.host.FragmentHost;

import java.util.List;

public interface ServiceItemView extends FragmentHost {
    void showServiceItems(List<ToggleState> data);

    void onRefreshFinished();
}
