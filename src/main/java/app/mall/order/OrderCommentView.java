/*
 * View contract whose only callback of its own signals a successful comment, with no data.
 */
package app.mall.order;

import app.host.FragmentHost;

public interface OrderCommentView extends FragmentHost {

    void showCommentSuccess();
}
