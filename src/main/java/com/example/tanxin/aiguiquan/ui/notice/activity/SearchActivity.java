/*
 * Runs a two-tab search screen whose city filter starts from the saved preferences and can be
 * changed through CityCheckActivity. initView registers the activity on the default EventBus and
 * onDestroy unregisters it, so MessageEvent city updates reach it only while the screen exists.
 * Pressing the search icon posts a SearchEvent for any subscriber that listens for it. The event
 * carries the current city id, the typed text and the selected tab index.
 */
package com.example.tanxin.aiguiquan.ui.notice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.tanxin.aiguiquan.R;
import com.example.tanxin.aiguiquan.base.BaseActivity;
import com.example.tanxin.aiguiquan.model.MessageEvent;
import com.example.tanxin.aiguiquan.model.SearchEvent;
import com.example.tanxin.aiguiquan.ui.notice.fragment.SearchNaticeFragment;
import com.example.tanxin.aiguiquan.ui.notice.fragment.SearchTalentFragment;
import com.example.tanxin.aiguiquan.util.PreferencesUtil;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;//返回
    @BindView(R.id.ed_seach)
    EditText edSeach;//查询
    @BindView(R.id.img_search)
    ImageView imgSearch;//查询按钮
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager pager;
    private ArrayList<Fragment> fragments;
    /**
     * Tab labels. Their order must match the order the fragments are added in initView, because
     * the pager index sent with a search means the same position in both.
     */
    private String[] title = new String[]{"通告", "人才"};
    @BindView(R.id.tv_city)
    TextView tvCity;
    private String cityname, cityid;
    private Context context;

    @Override
    protected int setLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        context = this;
        cityname = PreferencesUtil.getString(context, "AiGuiQuan", "cityname");
        cityid = PreferencesUtil.getString(context, "AiGuiQuan", "cityid");
        // With no saved city name the search covers the whole country, and the id is reset to "0"
        // along with it. A saved name keeps whatever id was stored beside it.
        if (cityname.isEmpty()) {
            cityname = "全国";
            cityid = "0";
        }
        tvCity.setText(cityname);
        fragments = new ArrayList<>();
        SearchNaticeFragment searchnatice = new SearchNaticeFragment();
        SearchTalentFragment searchtlent = new SearchTalentFragment();
        fragments.add(searchnatice);
        fragments.add(searchtlent);
        tabLayout.setViewPager(pager, title, this, fragments);
    }

    @OnClick({R.id.tv_city, R.id.img_back, R.id.img_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                Intent intent = new Intent(context, CityCheckActivity.class);
                intent.putExtra("cityname", cityname);
                intent.putExtra("cityid", cityid);
                startActivity(intent);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_search:
                // getCurrentItem is 0 on the 通告 tab and 1 on the 人才 tab, following the order of
                // the fragment list.
                EventBus.getDefault().post(new SearchEvent(cityid, edSeach.getText().toString(), pager.getCurrentItem()));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Receives the city chosen on another screen. event.num is turned into the string id used
        // by later searches, so 12 becomes "12".
        cityname = event.message;
        cityid = "" + event.num;
        tvCity.setText(cityname);
        Log.i("enenvbus", event.message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
