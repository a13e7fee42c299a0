/*
 * Binds seven views of GroupActivity's layout into its public fields and clears them again. The
 * constructor looks up each id under the source view through ButterKnife's Utils, whose required
 * lookup fails when a view is missing or has another type. unbind sets every field back to null
 * and may run only once per binding.
 */
package com.brimeza.estar.ui.enterprise.monitor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

public class GroupActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from construction until unbind; null marks the binding as cleared.
     */
    public GroupActivity target;

    public GroupActivity_ViewBinding(GroupActivity target, View source) {
        this.target = target;

        target.rlVoice = Utils.findRequiredViewAsType(source, R.id.rl_voice_group, "field 'rlVoice'", RelativeLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search_group, "field 'etSearch'", EditText.class);
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search_group, "field 'rlSearch'", RelativeLayout.class);
        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_group, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
        target.rvGroup = Utils.findRequiredViewAsType(source, R.id.rv_attach_group, "field 'rvGroup'", PullableRecyclerView.class);
        target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search_group, "field 'rvSearch'", RecyclerView.class);
        target.tvLoadState = Utils.findRequiredViewAsType(source, R.id.tv_loadState_group, "field 'tvLoadState'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind fails at the check above instead of
        // running again.
        this.target = null;

        target.rlVoice = null;
        target.etSearch = null;
        target.rlSearch = null;
        target.pullToRefreshLayout = null;
        target.rvGroup = null;
        target.rvSearch = null;
        target.tvLoadState = null;
    }
}
