/*
 * Shows one page of the guide and, only when the `dataType` argument is 2, a skip label. Tapping
 * the label ends the guide and opens the login screen.
 */
package com.brimeza.estar.ui.splash.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.ui.login.activity.LoginRegisterActivity;

import app.fragment.BaseFragment;
import app.estar.base.listener.DebouncedClickListener;
import app.util.CacheUtils;

public class GuideFragment extends BaseFragment {
    public int dataType;
    @BindView(R.id.image_guide)
    public ImageView imageView;
    @BindView(R.id.tv_pass_guide)
    public TextView tvPass;
    /**
     * Stores `dataType` in the fragment's arguments Bundle rather than only in the field, so the
     * value survives when Android recreates the fragment.
     */
    public static GuideFragment newInstance(int dataType) {
        GuideFragment fragment = new GuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dataTypeKey", dataType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        // Copies the argument into `dataType`, which `initView` reads; if there are no arguments
        // the field stays 0 and the skip label is hidden.
        if (getArguments() != null) {
            dataType = getArguments().getInt("dataTypeKey");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if ( dataType == 2) {
            tvPass.setVisibility(View.VISIBLE);
        } else {
            tvPass.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
       tvPass.setOnClickListener(new DebouncedClickListener() {
           @Override
           public void onDebouncedClick(View v) {
               // Writes Boolean false under "appSplash" before leaving the guide.
               CacheUtils.put(activity, "appSplash", Boolean.FALSE);
               startActivity(new Intent(activity, LoginRegisterActivity.class));
               // Finishing the host activity removes the guide from the back stack, so Back from
               // the login screen does not return here.
               getActivity().finish();
           }
       });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide;
    }
}
