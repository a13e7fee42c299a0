/*
 * Wires a BaseWebActivity to its layout: the constructor looks up four views by id in the given
 * source view and stores them in the activity's fields, and unbind later nulls those fields so the
 * views are no longer referenced. Construct it after the layout is inflated, and call unbind at
 * most once.
 */
package com.brimeza.library.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimeza.library.R;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableWebView;

public class BaseWebActivity_ViewBinding implements Unbinder {
  public BaseWebActivity activity;

  public BaseWebActivity_ViewBinding(BaseWebActivity activity, View source) {
    this.activity = activity;

    // A missing id or a view of another class throws here, with the quoted field name in the
    // message.
    activity.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh_baseWeb, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    activity.mWebView = Utils.findRequiredViewAsType(source, R.id.webView_baseWeb, "field 'mWebView'", PullableWebView.class);
    activity.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_baseWeb, "field 'progressBar'", ProgressBar.class);
    activity.tvErrorPage = Utils.findRequiredViewAsType(source, R.id.tv_errorLoad_baseWeb, "field 'tvErrorPage'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseWebActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored activity first makes any repeat call fail at the check above.
    this.activity = null;

    target.pullToRefreshLayout = null;
    target.mWebView = null;
    target.progressBar = null;
    target.tvErrorPage = null;
  }
}
