/*
 * Supplies a ViewPager with pages taken by position from a fragment list the caller passes in; the
 * list is stored, not copied, so the fragments returned are the caller's own instances.
 */
package com.fensazo.ypbjq.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager 的页面适配器，每页一个 Fragment；只有当前页进入 RESUMED。
 */
public class MFragmentPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragmentList;

    public MFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Positions run from 0 to getCount() minus one.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // With a null list the pager gets zero pages, so it never asks getItem for one.
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
