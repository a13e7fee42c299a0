/*
 * Binds the report fragment's single RecyclerView field to the view with id recyclerView_report
 * and clears it on unbind. A second unbind throws IllegalStateException.
 */
package com.brimeza.estar.ui.enterprise.main.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;

public class ReportFragment_ViewBinding implements Unbinder {
    public ReportFragment target;

    public ReportFragment_ViewBinding(ReportFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_report, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ReportFragment target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
