/*
 * Binds BasePdfActivity's viewer, progress bar and error text by id into its fields when
 * constructed, and sets the same fields back to null on unbind.
 */
package com.brimeza.library.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.brimeza.library.R;

public class BasePdfActivity_ViewBinding implements Unbinder {
    public BasePdfActivity target;

    public BasePdfActivity_ViewBinding(BasePdfActivity target, View source) {
        this.target = target;

        // Throws if a view with this id is missing from the source or has the wrong type.
        target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView_basePdf, "field 'pdfView'", PDFView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_basePdf, "field 'progressBar'", ProgressBar.class);
        target.tvErrorPage = Utils.findRequiredViewAsType(source, R.id.tv_errorLoad_basePdf, "field 'tvErrorPage'", TextView.class);
    }

    @Override
    public void unbind() {
        BasePdfActivity target = this.target;
        // A second unbind throws, because the target reference was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pdfView = null;
        target.progressBar = null;
        target.tvErrorPage = null;
    }
}
