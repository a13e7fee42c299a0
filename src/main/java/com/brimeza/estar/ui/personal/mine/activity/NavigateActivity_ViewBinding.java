/*
 * Binds NavigateActivity.recyclerView to the RecyclerView found by id in the given root, and
 * unbind clears that field and the stored target; a second unbind throws IllegalStateException
 * because the target is already null.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;

public class NavigateActivity_ViewBinding implements Unbinder {
    public NavigateActivity target;

    public NavigateActivity_ViewBinding(NavigateActivity target , View view) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(view , R.id.recyclerview_navigate , "field 'recyclerView'" , RecyclerView.class);
    }

    @Override
    public void unbind() {
        NavigateActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recyclerView = null;
        }
    }
}
