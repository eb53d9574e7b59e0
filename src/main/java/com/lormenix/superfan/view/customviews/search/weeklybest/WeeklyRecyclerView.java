/*
 * Hosts a ViewPager of four WeeklyBestFragment pages, one for each page index from 0 to 3.
 * viewPager is assigned by WeeklyRecyclerView_ before this onFinishInflate runs and configures
 * paging; refresh then attaches the adapter and jumps to a page.
 */
package com.lormenix.superfan.view.customviews.search.weeklybest;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lormenix.superfan.common.utils.CommonUtil;

public class WeeklyRecyclerView extends LinearLayout {
    ViewPager viewPager;

    /**
     * Owns the page fragments through the pager adapter, so it must belong to the screen that
     * shows this view.
     */
    private final FragmentManager fragmentManager;

    private WeeklyPagerAdapter adapter;

    public WeeklyRecyclerView(Context context, FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int pageMargin = CommonUtil.dpTpPx(10f, getContext());
        adapter = new WeeklyPagerAdapter(fragmentManager);
        // A limit of 4 keeps the pages around the current one alive, so switching pages reuses
        // fragments rather than rebuilding them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setClipToPadding(false);
        viewPager.setPageMargin(pageMargin);
    }

    /**
     * Sets the adapter on every call and then moves to the given page; any exception from either
     * step is caught and dropped.
     */
    public void refresh(int page) {
        try {
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(page);
        } catch (Exception ignored) {
        }
    }

    private class WeeklyPagerAdapter extends FragmentStatePagerAdapter {
        WeeklyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position doubles as the page index, so page 2 shows GlobalClass's page 2 slice.
            return WeeklyBestFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return 4;
        }


    }
}
