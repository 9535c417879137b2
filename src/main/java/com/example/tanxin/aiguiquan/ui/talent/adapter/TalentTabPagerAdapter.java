/*
 * Reuses the channel list and titles of HomeTabPagerAdapter, but builds a TalentListFragment for
 * each page.
 */
package com.example.tanxin.aiguiquan.ui.talent.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.example.tanxin.aiguiquan.model.AllClassifyModel;
import com.example.tanxin.aiguiquan.ui.notice.adapter.HomeTabPagerAdapter;
import com.example.tanxin.aiguiquan.ui.talent.fragment.TalentListFragment;

import java.util.List;

/**
 * One talent list per channel, titled with the channel's name.
 */
public class TalentTabPagerAdapter extends HomeTabPagerAdapter {

    public TalentTabPagerAdapter(FragmentManager fm, List<AllClassifyModel.DataBean> list) {
        super(fm, list);
    }

    @Override
    public Fragment getItem(int position) {
        // The numeric occupation id becomes the fragment's string argument, so id 7 is passed as
        // "7".
        return TalentListFragment.newInstance(list.get(position).getOccupationId() + "");
    }
}
