/*
 * Fills LimitActivity's single TextView field from its layout by resource id, and sets it back to
 * null on unbind.
 */
package com.brimeza.estar.ui.personal.vehicle.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;

public class LimitActivity_ViewBinding implements Unbinder {
    public LimitActivity target;

    public LimitActivity_ViewBinding(LimitActivity target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_limit, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        LimitActivity target = this.target;
        // A second unbind fails here because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
    }
}
