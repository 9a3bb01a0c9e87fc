/*
 * Gives a ViewPager one page per fragment in the caller's list. Only the page on screen is
 * resumed; the others stay merely started.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager, one per fragment, in the order given.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    /**
     * This is the caller's own list, not a copy, so page count and order follow any later changes
     * to it.
     */
    private final List<Fragment> mFragments;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
