/*
 * Requires subclasses to load report types for a given group name.
 */
package app.view.report;

import app.base.BasePresenter;

public abstract class ReportPresenter extends BasePresenter<ReportView> {

    public abstract void loadReportTypes(android.content.Context context, String groupName);
}
