/*
 * Binds the activity's eleven view fields from the inflated layout by resource id, and clears them
 * again in unbind. The constructor looks up each view as its declared type. unbind first drops the
 * target reference, then nulls every field, and a second call throws IllegalStateException.
 */
package com.brimeza.estar.ui.enterprise.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.zendalia.qhclw.R;
import com.brimeza.estar.widget.videoplayer.BDVideoView;
import com.brimeza.library.widget.ExpandLayoutView;

public class SafetyVideoPlayerActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which is how a repeated unbind is detected.
     */
    public SafetyVideoPlayerActivity target;

    public SafetyVideoPlayerActivity_ViewBinding(SafetyVideoPlayerActivity target, View source) {
        this.target = target;
        // Butterknife's findRequiredViewAsType fails with an exception naming the field from the
        // description string when the id is missing or the view has another type.
        target.rlVideoContainer = Utils.findRequiredViewAsType(source, R.id.rl_videoContainer_safety_video, "field 'rlVideoContainer'", RelativeLayout.class);
        target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView_safety_video, "field 'pdfView'", PDFView.class);
        target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page_safety_video, "field 'tvPage'", TextView.class);
        target.playerView = Utils.findRequiredViewAsType(source, R.id.bdVideoView_safety_video, "field 'playerView'", BDVideoView.class);
        target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header_safety_video, "field 'rlHeader'", RelativeLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_safety_video, "field 'tvName'", TextView.class);
        target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe_safety_video, "field 'tvDescribe'", TextView.class);
        target.expandLayoutView = Utils.findRequiredViewAsType(source, R.id.expandLayoutView_safety_video, "field 'expandLayoutView'", ExpandLayoutView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow_safety_video, "field 'ivArrow'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_safety_video, "field 'recyclerView'", RecyclerView.class);
        target.ivDisplay = Utils.findRequiredViewAsType(source, R.id.iv_display_safety_video, "field 'ivDisplay'", ImageView.class);
    }

    @Override
    public void unbind() {
        SafetyVideoPlayerActivity target = this.target;
        // Bindings can be cleared only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the target is no longer referenced from here.
        this.target = null;

        // After this the activity's view fields are null, which loadPdf and onDestroy check for.
        target.rlVideoContainer = null;
        target.pdfView = null;
        target.tvPage = null;
        target.playerView = null;
        target.rlHeader = null;
        target.tvName = null;
        target.tvDescribe = null;
        target.expandLayoutView = null;
        target.ivArrow = null;
        target.recyclerView = null;
        target.ivDisplay = null;
    }
}
