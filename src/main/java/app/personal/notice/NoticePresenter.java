/*
 * Abstract presenter bound to NoticeView; it declares no members of its own.
 */
package app.personal.notice;

import app.base.BasePresenter;

public abstract class NoticePresenter extends BasePresenter<NoticeView> {
}
