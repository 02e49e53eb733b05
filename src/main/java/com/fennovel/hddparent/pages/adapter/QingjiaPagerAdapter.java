package com.fennovel.hddparent.pages.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fennovel.hddparent.pages.main.mine.rest.jl.JLFragment;
import com.fennovel.hddparent.pages.main.mine.rest.sq.SQFragment;

/**
 * The two leave pages: 0 apply (SQFragment), 1 records (JLFragment). Only the current page is
 * resumed, so a page's visibility follows the pager's selection.
 */
public class QingjiaPagerAdapter extends FragmentPagerAdapter {
    public String[] titles;

    public QingjiaPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new SQFragment() : new JLFragment();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
