/*
 * View contract whose only callback of its own signals a successful cancel, with no data.
 */
package app.mall.order;

import app.host.FragmentHost;

public interface CancelView extends FragmentHost {
    void showCancelSuccess();
}
