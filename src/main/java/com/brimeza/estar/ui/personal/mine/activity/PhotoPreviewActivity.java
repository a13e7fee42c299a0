/*
 * Shows a swipeable preview of images. initView() reads a start index and a list of image paths
 * from the Intent extras. initData() creates one PhotoPreviewFragment per path and hands them to a
 * TabPagerAdapter on the ViewPager. It then keeps every page loaded and opens at the requested
 * index.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.ui.personal.mine.fragment.PhotoPreviewFragment;
import com.brimeza.library.activity.BaseActivity;
import com.brimeza.library.widget.FixedViewPager;

import app.estar.base.adapter.TabPagerAdapter;
import app.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片预览
 */
@skin.support.annotation.Skinable
public class PhotoPreviewActivity extends BaseActivity {

    @BindView(R.id.viewPager_photo_preview)
    public FixedViewPager mViewPager;

    public TabPagerAdapter pagerAdapter;

    public List<String> imagePaths;

    public List<BaseFragment> fragments = new ArrayList<>();

    public int startPosition;

    public int itemCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_preview;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        Bundle extras = getIntent().getExtras();
        // Without extras, startPosition stays 0 and imagePaths stays null.
        if (extras == null) {
            return;
        }
        // Bundle.getInt returns 0 when "positionKey" is absent, so the pager then starts on the
        // first page.
        startPosition = extras.getInt("positionKey");
        imagePaths = extras.getStringArrayList("dataKey");
        itemCount = imagePaths.size();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        for (String item : imagePaths) {
            fragments.add(PhotoPreviewFragment.newInstance(item));
        }

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);

        mViewPager.setAdapter(pagerAdapter);
        // For example, 5 images give a limit of 4, so every page stays created while swiping. With
        // a single image the limit is 0, and ViewPager raises it to its minimum of 1.
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);
        // This runs after setAdapter so that the requested index exists in the adapter.
        mViewPager.setCurrentItem(startPosition);

        showTitle("营业执照");
    }
}
