/*
 * Hands the given fragments to a ViewPager by position, one page per list entry.
 */
package app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The intro pages of GuideActivity. Same shape as FragmentTabAdapter, but over plain support
 * Fragments, which is what GuideActivity holds; it passes no titles and shows none.
 */
public class GuidePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    /**
     * titles is accepted but never stored, so the pages carry no titles.
     */
    public GuidePagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, String[] titles) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
