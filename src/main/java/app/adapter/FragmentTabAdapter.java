/*
 * Supplies a tab pager with fragments and their titles from two parallel collections given by the
 * caller, so position i shows the i-th fragment under the i-th title, while the page count comes
 * from the fragment list alone.
 */
package app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import app.base.BaseFragment;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    private String[] titles;

    public FragmentTabAdapter(FragmentManager fragmentManager, List<BaseFragment> fragmentList, String[] titleList) {
        super(fragmentManager);
        fragments = fragmentList;
        titles = titleList;
    }
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array needs an entry for every position below the fragment count, or this
        // throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
