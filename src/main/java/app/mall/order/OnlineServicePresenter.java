/*
 * Abstract presenter bound to OnlineServiceView; it declares no members of its own.
 */
package app.mall.order;

import app.base.BasePresenter;

public abstract class OnlineServicePresenter extends BasePresenter<OnlineServiceView> {
}
