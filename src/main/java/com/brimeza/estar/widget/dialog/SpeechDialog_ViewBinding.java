/*
 * Finds the animation view and tip text of SpeechDialog by id in an inflated view, assigns them to
 * its fields, and clears both on unbind.
 */
package com.brimeza.estar.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.estar.widget.SpreadView;

public class SpeechDialog_ViewBinding implements Unbinder {
  public SpeechDialog target;

  /**
   * Both views are required; a missing id or wrong view type fails here with the field name in the
   * message.
   */
  public SpeechDialog_ViewBinding(SpeechDialog target, View source) {
    this.target = target;

    target.spreadView = Utils.findRequiredViewAsType(source, R.id.spreadView_speech, "field 'spreadView'", SpreadView.class);
    target.tvTipText = Utils.findRequiredViewAsType(source, R.id.tv_tip_speech, "field 'tvTipText'", TextView.class);
  }

  /**
   * Nulling target before the fields makes a second unbind throw instead of repeating.
   */
  @Override
  public void unbind() {
    SpeechDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spreadView = null;
    target.tvTipText = null;
  }
}
