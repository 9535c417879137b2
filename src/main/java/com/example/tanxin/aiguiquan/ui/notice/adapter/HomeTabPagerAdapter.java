/*
 * Feeds a pager one HomeListFragment per channel, in list order. The list is kept, not copied, so
 * each page's content and title come from it at the moment the pager asks.
 */
package com.example.tanxin.aiguiquan.ui.notice.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.example.tanxin.aiguiquan.model.AllClassifyModel;
import com.example.tanxin.aiguiquan.ui.notice.fragment.HomeListFragment;

import java.util.List;

/**
 * One notice list per channel, titled with the channel's name.
 */
public class HomeTabPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Protected so subclasses read the same list the count and titles come from.
     */
    protected List<AllClassifyModel.DataBean> list;

    public HomeTabPagerAdapter(FragmentManager fm, List<AllClassifyModel.DataBean> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment keyed by occupationId as a string, not by the entry's row id.
        return HomeListFragment.newInstance(list.get(position).getOccupationId() + "");
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tab label is the channel's typeName at the same position.
        return list.get(position).getTypeName();
    }
}
