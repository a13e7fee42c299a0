/*
 * View contract whose only callback of its own is an empty state with no data.
 */
package app.car.service;

import app.host.FragmentHost;

public interface ReminderView extends FragmentHost {
    void showEmptyState();
}
