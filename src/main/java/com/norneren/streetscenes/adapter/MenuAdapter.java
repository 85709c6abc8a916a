/*
 * Pages a FragmentPagerAdapter through the fragments list by position. getCount and getItem read
 * that list directly, so it must be assigned before the pager asks for pages.
 */
package com.norneren.streetscenes.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MenuAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;

    protected MenuAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


}
