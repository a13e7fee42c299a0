/*
 * View contract whose only callback of its own signals a successful submit, with no data.
 */
package app.mall.order;

import app.host.FragmentHost;

public interface SubmitView extends FragmentHost {
    void showSubmitSuccess();
}
