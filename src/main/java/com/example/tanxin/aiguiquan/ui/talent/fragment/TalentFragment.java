/*
 * Shows the talent categories as swipeable tabs, one pager page per category. The category list is
 * read from a stored record with id 2; only when that record is missing is it fetched from the
 * server. After a fetch, the raw reply is cached under id 1 and a list with an extra leading 全部
 * entry is stored under id 2. Every path ends in setPager, and an EventBus event carrying a new
 * list rebuilds the tabs. The floating button opens MoreActivity with the current tab's name, and
 * its result selects a tab by position.
 */
package com.example.tanxin.aiguiquan.ui.talent.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.tanxin.aiguiquan.R;
import com.example.tanxin.aiguiquan.base.BaseFragment;
import com.example.tanxin.aiguiquan.db.bean.AllType;
import com.example.tanxin.aiguiquan.db.dao.AllTypeDao;
import com.example.tanxin.aiguiquan.model.AllClassifyModel;
import com.example.tanxin.aiguiquan.ui.notice.activity.MoreActivity;
import com.example.tanxin.aiguiquan.ui.talent.adapter.TalentTabPagerAdapter;
import com.example.tanxin.aiguiquan.util.GsonUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 人才fragment
 */

public class TalentFragment extends BaseFragment {


    @BindView(R.id.layout_tab)
    SlidingTabLayout layoutTab;
    @BindView(R.id.pager)
    ViewPager pager;
    private AllTypeDao allTypeDao;
    /**
     * Categories backing the tabs, in pager order. It stays null until loaded, so code that
     * indexes it must check first.
     */
    List<AllClassifyModel.DataBean> allList;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_talent;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroyView, so list events reach the fragment
        // only while its view exists.
        EventBus.getDefault().register(this);
        allTypeDao = new AllTypeDao(context);
        //根据id(2)从db里查询我的频道模型 数据库里存的即为简历频道
        AllType myChannelType = allTypeDao.queryId(2);
        if (myChannelType == null) {
            //说明db里没有简历频道 就请求网络
            getAllClassify();
        } else {
            //说明db里有简历频道 就取出来
            Logger.i("从db查询我的频道成功");
            // The stored JSON already contains the leading 全部 entry, so it is used as is.
            allList = GsonUtil.GsonToBean(myChannelType.getTypejson(), AllClassifyModel.class).getData();
            setPager(allList);
        }
    }

    /**
     * 获取简历的全部分类
     */
    private void getAllClassify() {
        OkHttpUtils.get().url("http://www.service.example/mobile/occupation/allClassify").tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Nothing is cached and no tabs are set on failure, so allList stays null
                        // and the fab does nothing.
                        Toast.makeText(context, "服务器炸了，下面是炸弹信息:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //根据id(1)从db里查询全部频道模型
                        AllType allType = allTypeDao.queryId(1);
                        // Record 1 ends up holding the latest raw reply either way: it is added on
                        // first use and overwritten afterwards.
                        if (allType == null) {   //说明没有存过 这是第一次在设备上用这个Id去存储
                            allTypeDao.addAllType(new AllType(1, response));
                            Logger.i("添加全部频道到db");
                        } else {
                            allTypeDao.update(new AllType(1, response));
                            Logger.i("更新全部频道到db");
                        }

                        //根据id(2)从db里查询我的频道模型 数据库里存的即为简历频道
                        AllType myChannelType = allTypeDao.queryId(2);
                        // Record 2 is written only when absent; if it already exists, the stored
                        // list is used instead of the new reply.
                        if (myChannelType == null) {
                            //说明db里没有简历频道 就添加进去
                            allList = GsonUtil.GsonToBean(response, AllClassifyModel.class).getData();
                            // Example: a reply with categories A and B gives the list 全部 (id 0),
                            // A, B, and that three-entry list is what is stored and shown.
                            allList.add(0, new AllClassifyModel.DataBean(0, "全部"));
                            String myChanneJson = GsonUtil.GsonString(new AllClassifyModel(0, allList));
                            allTypeDao.addAllType(new AllType(2, myChanneJson));
                        } else {
                            //说明db里有简历频道 就取出来
                            Logger.i("从db查询我的频道成功");
                            allList = GsonUtil.GsonToBean(myChannelType.getTypejson(), AllClassifyModel.class).getData();
                        }
                        setPager(allList);
                    }
                });
    }

    /**
     * Runs on the main thread because it replaces the pager adapter. The event's list becomes
     * allList, so later fab clicks and results index into it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AllClassifyModel list) {
        allList = list.getData();
        setPager(allList);
    }


    private void setPager(List<AllClassifyModel.DataBean> list) {
        // A new adapter on each call replaces all pages rather than updating them.
        pager.setAdapter(new TalentTabPagerAdapter(getChildFragmentManager(), list));
        layoutTab.setViewPager(pager);
    }

    @OnClick(R.id.fab)
    public void onClick() {
        // No tabs yet: allList is null until the categories are loaded.
        if (allList == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), MoreActivity.class);
        // The current pager index is used directly as an index into allList, which matches because
        // the adapter was built from that same list.
        intent.putExtra("current", allList.get(pager.getCurrentItem()).getTypeName());
        startActivityForResult(intent, 1000);
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 1000:
                // The "position" extra arrives as a string and becomes the pager index.
                if (resultCode == Activity.RESULT_OK) {
                    // Example: an extra of "3" selects the fourth tab. parseInt throws if the
                    // extra is missing or not a number.
                    pager.setCurrentItem(Integer.parseInt(data.getStringExtra("position")));
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
