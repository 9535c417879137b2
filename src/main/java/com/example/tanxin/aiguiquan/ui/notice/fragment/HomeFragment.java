/*
 * Shows the home screen's channel tabs and city label, and opens city choice, search and channel
 * reordering. initView reads the saved city from preferences and then fetches the category list
 * over HTTP. The response is cached in AllTypeDao row 1. Row 2 holds the user's channel list and,
 * when it is missing, is seeded from the response with "全部" put first; row 3 gets the same seed.
 * The chosen list becomes allList, which builds the pager and its tabs. EventBus events later
 * replace the channel list or the city, between registration in initView and unregistration in
 * onDestroyView.
 */
package com.example.tanxin.aiguiquan.ui.notice.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.tanxin.aiguiquan.R;
import com.example.tanxin.aiguiquan.base.BaseFragment;
import com.example.tanxin.aiguiquan.db.bean.AllType;
import com.example.tanxin.aiguiquan.db.dao.AllTypeDao;
import com.example.tanxin.aiguiquan.model.AllClassifyModel;
import com.example.tanxin.aiguiquan.model.MessageEvent;
import com.example.tanxin.aiguiquan.ui.notice.activity.CityCheckActivity;
import com.example.tanxin.aiguiquan.ui.notice.activity.MoreActivity;
import com.example.tanxin.aiguiquan.ui.notice.activity.SearchActivity;
import com.example.tanxin.aiguiquan.ui.notice.adapter.HomeTabPagerAdapter;
import com.example.tanxin.aiguiquan.util.GsonUtil;
import com.example.tanxin.aiguiquan.util.PreferencesUtil;
import com.example.tanxin.aiguiquan.util.ToastUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.layout_tab)
    SlidingTabLayout layoutTab;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.lay_search)
    RelativeLayout laySearch;
    /**
     * Channel list behind the pager tabs, so pager position N is allList index N; it is replaced
     * by each category response and by each AllClassifyModel event.
     */
    List<AllClassifyModel.DataBean> allList;
    //全部频道数据表
    private AllTypeDao allTypeDao;
    //当前的城市名字
    private String cityname;
    //当前城市id
    private String cityid;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        //1.注册eventbus
        EventBus.getDefault().register(this);
        //2.建立频道数据表操作对象
        allTypeDao = new AllTypeDao(context);
        //4.从配置中获得当前城市名字
        cityname = PreferencesUtil.getString(context, "AiGuiQuan", "cityname");
        //5.从配置中获得当前城市id
        cityid = PreferencesUtil.getString(context, "AiGuiQuan", "cityid");
        // An empty saved name replaces both name and id, so the label and the id later passed to
        // CityCheckActivity describe the same fallback city.
        if (cityname.isEmpty()) {
            cityname = "全国";
            cityid = "0";
        }
        tvCity.setText(cityname);
        //6.获得所有职业分类
        getAllClassify();
    }

    //获取所有职业分类
    private void getAllClassify() {
        OkHttpUtils
                .get()
                .url("http://www.notice-app.example/mobile/occupation/allClassify")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showErrorToast(context, "服务器炸了，下面是炸弹信息:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //1.将全部频道添加到数据表
                        AllType allTypeQuery = allTypeDao.queryId(1);
                        if (allTypeQuery == null) {
                            allTypeDao.addAllType(new AllType(1, response));
                            Logger.i("添加全部频道到db");
                        } else {
                            allTypeDao.update(new AllType(1, response));
                            Logger.i("更新全部频道到db");
                        }
                        //2.查看是否有我的频道
                        AllType myChannelType = allTypeDao.queryId(2);
                        // Row 2 is seeded only when absent, so a saved channel order survives
                        // later fetches and the pager shows row 2 rather than the fresh response.
                        if (myChannelType == null) {
                            //3.添加默认频道（含“全部”）到数据表
                            allList = GsonUtil.GsonToBean(response, AllClassifyModel.class).getData();
                            // Puts "全部" with id 0 at index 0. For example, a server list [A, B]
                            // becomes [全部, A, B], and that list is stored in rows 2 and 3.
                            allList.add(0, new AllClassifyModel.DataBean(0, "全部"));
                            String myChanneJson = GsonUtil.GsonString(new AllClassifyModel(0, allList));
                            allTypeDao.addAllType(new AllType(2, myChanneJson));
                            //4.添加推荐手动排序
                            String recommendJson = GsonUtil.GsonString(new AllClassifyModel(0, allList));
                            // Row 3 starts as a separate serialization of the same list stored in
                            // row 2.
                            allTypeDao.addAllType(new AllType(3, recommendJson));
                        } else {
                            //4.从数据库中拿json，并解析为对象
                            Logger.i("从db查询我的频道成功");
                            allList = GsonUtil.GsonToBean(myChannelType.getTypejson(), AllClassifyModel.class).getData();
                        }
                        //5.显示给页面
                        setPager(allList);
                    }
                });
    }

    //设置适配器
    private void setPager(List<AllClassifyModel.DataBean> allList) {
        // A new adapter is built on every call, so both the first load and a channel event replace
        // all tabs; the child fragment manager ties the tab pages to this fragment.
        pager.setAdapter(new HomeTabPagerAdapter(getChildFragmentManager(), allList));
        layoutTab.setViewPager(pager);
    }

    @OnClick({R.id.tv_city, R.id.lay_search, R.id.lay_more})
    public void onClick(View view) {
        switch (view.getId()) {
            //点击切换城市
            case R.id.tv_city:
                // Hands the current name and id to the picker; the new choice comes back through
                // the MessageEvent subscriber below.
                Intent intent = new Intent(context, CityCheckActivity.class);
                intent.putExtra("cityname", cityname);
                intent.putExtra("cityid", cityid);
                startActivity(intent);
                break;
            //搜索通知
            case R.id.lay_search:
                startActivity(new Intent(context, SearchActivity.class));
                break;
            //四个横条更多
            case R.id.lay_more:
                // allList stays null until the first category response arrives, and there is no
                // current tab to pass before that.
                if (allList == null) {
                    break;
                }
                Intent intent2 = new Intent(getActivity(), MoreActivity.class);
                // Tabs are built from allList, so the pager position indexes it directly.
                intent2.putExtra("current", allList.get(pager.getCurrentItem()).getTypeName());
                // Request code 1000 is the one matched in onActivityResult to jump to the chosen
                // tab.
                startActivityForResult(intent2, 1000);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
    }

    //标签发生变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AllClassifyModel list) {
        allList = list.getData();
        setPager(allList);
    }

    //城市选择更改
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        tvCity.setText(event.message);
        cityname = event.message;
        cityid = event.num + "";
        Log.i("enenvbus", event.message);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1000:
                if (resultCode == Activity.RESULT_OK) {
                    // The tab index arrives as a string extra, e.g. "2" selects the third tab, and
                    // it is applied only on RESULT_OK.
                    pager.setCurrentItem(Integer.parseInt(data.getStringExtra("position")));
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView so the bus stops delivering events to this
        // fragment once its views are gone.
        EventBus.getDefault().unregister(this);
    }

}
