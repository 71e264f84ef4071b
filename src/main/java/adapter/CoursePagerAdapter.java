/*
 * Serves course pages to a ViewPager from two parallel lists held by reference. The fragment at a
 * position gives the page, and the title at the same position gives its tab label.
 */
package adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * One page per course module, titled for the tab strip. NewHostFragment refills both lists in
 * place and sets the adapter again; a state adapter drops the old pages then, so the refilled
 * fragments are the ones shown.
 */
public class CoursePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public CoursePagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as fragments, because getCount counts only fragments; a
        // shorter titles list throws when the tab strip asks for the last labels.
        return titles.get(position);
    }
}
