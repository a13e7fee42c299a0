/*
 * Binds a WashWebActivity's web view, progress bar and error text from the shared baseWeb layout
 * ids, then clears them once in unbind().
 */
package com.brimeza.estar.ui.personal.life.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;

public class WashWebActivity_ViewBinding implements Unbinder {
  public WashWebActivity target;

  public WashWebActivity_ViewBinding(WashWebActivity target, View source) {
    this.target = target;

    // All three ids must resolve under source, or construction throws naming the field.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView_baseWeb, "field 'mWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_baseWeb, "field 'progressBar'", ProgressBar.class);
    target.tvErrorPage = Utils.findRequiredViewAsType(source, R.id.tv_errorLoad_baseWeb, "field 'tvErrorPage'", TextView.class);
  }

  @Override
  public void unbind() {
    WashWebActivity target = this.target;
    // A null target means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.progressBar = null;
    target.tvErrorPage = null;
  }
}
