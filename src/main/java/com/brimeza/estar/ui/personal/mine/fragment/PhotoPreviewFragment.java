/*
 * Shows one image, whose URL is passed in as an argument, in a zoomable PhotoView, using a
 * drawable resource as the fallback image. The URL is read in initData, loaded in initView, and a
 * tap on the photo closes the whole host activity.
 */
package com.brimeza.estar.ui.personal.mine.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.github.chrisbanes.photoview.PhotoView;
import com.zendalia.qhclw.R;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import app.fragment.BaseFragment;
import app.util.ImageLoader2;

public class PhotoPreviewFragment extends BaseFragment {

    @BindView(R.id.photoView_photo_preview)
    public PhotoView photoView;

    public String imageUrl;

    public static PhotoPreviewFragment newInstance(String url) {
        PhotoPreviewFragment fragment = new PhotoPreviewFragment();
        Bundle args = new Bundle();
        // Stored under "dataKey" and read back in initData.
        args.putString("dataKey", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            // imageUrl stays null when no arguments were set.
            imageUrl = this.getArguments().getString("dataKey");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ImageLoader2.loadImageSameFallback(imageUrl, R.mipmap.company_license, photoView);

    }

    @Override
    public void initListener() {
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView imageView, float x, float y) {
                // Finishes the activity rather than removing the fragment, so the tap leaves the
                // screen entirely.
                activity.finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_photo_preview;
    }

}
