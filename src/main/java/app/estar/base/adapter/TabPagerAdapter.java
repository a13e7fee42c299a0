/*
 * Serves ViewPager pages straight from a caller-supplied fragment list, with optional tab titles
 * taken from a matching string list by position.
 */
package app.estar.base.adapter;

import androidx.fragment.app.FragmentPagerAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public List<? extends BaseFragment> fragments;
    public FragmentManager fragmentManager;
    /**
     * Defaults to an empty list, but the three-argument constructor may replace it with null,
     * which getPageTitle allows for.
     */
    public List<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm, List<? extends BaseFragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    public TabPagerAdapter(FragmentManager fm, List<? extends BaseFragment> fragments, List<String> mTitles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.titles = mTitles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override

    // 提供标题
    public CharSequence getPageTitle(int position) {
        // A null or empty title list gives blank titles; otherwise it needs an entry for every
        // page position.
        if(titles == null || titles.size() == 0)
            return "";
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        if (fragments.contains(object)){
            return fragments.indexOf(object);
        }else{
            return POSITION_NONE;
        }
    }
}
