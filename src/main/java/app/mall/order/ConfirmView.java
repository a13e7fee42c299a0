/*
 * View contract whose only callback of its own signals a confirm result, with no data.
 */
package app.mall.order;

import app.host.FragmentHost;

public interface ConfirmView extends FragmentHost {
    void showConfirmResult();
}
