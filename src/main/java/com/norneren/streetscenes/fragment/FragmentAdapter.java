/*
 * Feeds a ViewPager2 from a fragment list handed in by setFragments, keeping that reference. A
 * null list gives zero pages, and any position beyond the list yields a blank Fragment rather than
 * an exception.
 */
package com.norneren.streetscenes.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentStateAdapter {
	private List<Fragment> fragments;

	public FragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
		super(fragmentActivity);
	}

	public void setFragments(List<Fragment> fragments) {
		this.fragments = fragments;
	}

	@NonNull
	@Override
	public Fragment createFragment(int position) {
		if (fragments != null && fragments.size() > position) return fragments.get(position);
		return new Fragment();
	}

	@Override
	public int getItemCount() {
		return fragments == null ? 0 : fragments.size();
	}

}
