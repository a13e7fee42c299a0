/*
 * Keeps a stack of pages inside the home tab, with HomeFragment at the bottom. Each
 * addVehicleFragment call pushes a HomeVehicleFragment and shows it. popVehicleFragment, which the
 * activity calls on back, removes the top page.
 */
package com.brimeza.estar.ui.enterprise.main.fragment;

import android.os.Bundle;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.NoScrollViewPager;

import app.estar.base.adapter.TabPagerAdapter;
import app.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeContainerFragment extends BaseFragment {

    @BindView(R.id.viewPager_home_container)
    public NoScrollViewPager viewPager;

    public List<BaseFragment> fragments = new ArrayList<>();
    public TabPagerAdapter pagerAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        fragments.add(new HomeFragment());
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_container;
    }

    @Override
    public void initListener() {

    }

    /**
     * The offscreen limit grows with the stack so every pushed page stays alive; the jump to the
     * last index comes after notifyDataSetChanged so the new page already exists.
     */
    public void addVehicleFragment(){
        fragments.add(new HomeVehicleFragment());
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(fragments.size()-1,false);
    }

    public boolean popVehicleFragment(){
        // The base HomeFragment is never removed; with one page this returns false and the
        // activity moves on to its exit handling.
        if(fragments.size()>1) {
            fragments.remove(fragments.size()-1);
            viewPager.setOffscreenPageLimit(fragments.size() - 1);
            pagerAdapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }
}
