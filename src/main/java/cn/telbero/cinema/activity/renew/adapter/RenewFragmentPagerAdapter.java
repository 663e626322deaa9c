/*
 * Pages a list of AbsRenewFragment instances in a pager, with an optional title array for the
 * tabs. setNewData swaps both references; the pager picks up a new count only after the caller
 * calls notifyDataSetChanged.
 */
package cn.telbero.cinema.activity.renew.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.telbero.cinema.activity.renew.fragment.AbsRenewFragment;

import java.util.List;

public class RenewFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<AbsRenewFragment> fragments;
    private String[] titles;

    public void setNewData(List<AbsRenewFragment> data, String[] titles) {
        this.fragments = data;
        this.titles = titles;
    }

    public RenewFragmentPagerAdapter(FragmentManager fm, List<AbsRenewFragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Defers to FragmentPagerAdapter, which detaches the fragment instead of destroying it.
        super.destroyItem(container, position, object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (titles == null) {
            return "";
        }
        // Titles may be fewer than fragments. Example: with 3 fragments and 2 titles, position 2
        // gets "".
        if (position < titles.length) {
            return titles[position];
        }
        return "";
    }
    
}
