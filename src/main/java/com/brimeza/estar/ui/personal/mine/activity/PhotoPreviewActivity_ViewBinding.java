/*
 * Binds the single pager view of PhotoPreviewActivity and releases it on unbind().
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.FixedViewPager;

/**
 * The constructor fails, naming mViewPager, if the id is missing or is not a FixedViewPager.
 */
public class PhotoPreviewActivity_ViewBinding implements Unbinder {
    public PhotoPreviewActivity target;

    public PhotoPreviewActivity_ViewBinding(PhotoPreviewActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_photo_preview, "field 'mViewPager'", FixedViewPager.class);
    }

    @Override
    public void unbind() {
        PhotoPreviewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared before the field, so a second unbind() throws instead of
            // running again.
            this.target = null;

            target.mViewPager = null;
        }
    }
}
