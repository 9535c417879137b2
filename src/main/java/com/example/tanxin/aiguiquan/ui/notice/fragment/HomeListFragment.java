/*
 * Shows one channel's notice list, page by page, with pull-to-refresh and load-more. newInstance
 * stores the channel id under "id", and every request reads it back; "0" sends no occupation
 * filter. onRefresh resets page to 1, while onLoadMore reuses the current page. Both call
 * getHomeDate, whose callback clears the list on page 1, appends a page and advances page, or
 * stops load-more. The city and login fields follow EventBus events, and a city change triggers a
 * refresh. The fragment registers with the bus in initView and unregisters in onDestroyView.
 */
package com.example.tanxin.aiguiquan.ui.notice.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.example.tanxin.aiguiquan.R;
import com.example.tanxin.aiguiquan.base.BaseFragment;
import com.example.tanxin.aiguiquan.model.HomeListModel;
import com.example.tanxin.aiguiquan.model.IsLoginEvent;
import com.example.tanxin.aiguiquan.model.MessageEvent;
import com.example.tanxin.aiguiquan.ui.my.recruit.activity.AddRecruitActivity;
import com.example.tanxin.aiguiquan.ui.notice.activity.NoticeDetailsActivity;
import com.example.tanxin.aiguiquan.ui.notice.viewholder.HomeListViewHolder;
import com.example.tanxin.aiguiquan.util.DateUtils;
import com.example.tanxin.aiguiquan.util.GsonUtil;
import com.example.tanxin.aiguiquan.util.NetUtil;
import com.example.tanxin.aiguiquan.util.PreferencesUtil;
import com.example.tanxin.aiguiquan.util.TextUtils;
import com.example.tanxin.aiguiquan.util.ToastUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeListFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycleView)
    EasyRecyclerView recycleView;
    //网络是否正常标识位
    private boolean hasNetWork;
    //当前加载页面
    private int page = 1;
    private RecyclerArrayAdapter<HomeListModel.DataBean.NotificationInfoBean> adapter;
    /**
     * Holds only the items of the most recently appended page, not the whole list.
     */
    private List<HomeListModel.DataBean.NotificationInfoBean> allmodel;
    //上次刷新的时间
    private String nowtime = "";
    //当前城市id
    private String cityid = "0";
    //是否登陆
    private boolean isLogin;

    //创建该页面方法
    public static HomeListFragment newInstance(String text) {
        // The channel id is kept in the arguments Bundle, so onRefresh and onLoadMore can read it
        // back with getArguments().
        HomeListFragment fragment = new HomeListFragment();
        Bundle args = new Bundle();
        args.putString("id", text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_list;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        //1.是否登陆
        isLogin = PreferencesUtil.getBoolean(context, "AiGuiQuan", "isLogin");
        //2.从配置中获得当前城市id
        String localcityid = PreferencesUtil.getString(context, "AiGuiQuan", "cityid");
        // An empty saved id leaves the default "0" in place.
        if (!localcityid.isEmpty()) {
            cityid = localcityid;
        }
        //3.设置recycleview上拉加载更多
        setEasyRecycle();
    }

    private void setEasyRecycle() {
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        recycleView.setRefreshingColorResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        adapter = new RecyclerArrayAdapter<HomeListModel.DataBean.NotificationInfoBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new HomeListViewHolder(parent);
            }
        };
        recycleView.setAdapterWithProgress(adapter);
        // When the load-more footer is reached, the adapter calls this fragment's onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
                adapter.resumeMore();
            }

            @Override
            public void onNoMoreClick() {
                adapter.resumeMore();
            }
        });
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        //设置空布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_null, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_btn = view.findViewById(R.id.tv_btn);
        tv_content.setText("还没有通告，我来发一条");
        tv_btn.setText("立即发布");
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1.判断是否登陆
                if (isLogin) {
                    startActivity(new Intent(context, AddRecruitActivity.class));
                } else {
                    ToastUtil.showinfoToast(context, "此项功能需要登录才能使用哦");
                }
            }
        });
        recycleView.setEmptyView(view);
        //设置动画
        recycleView.setItemAnimator(new DefaultItemAnimator());
        //4.设置为下拉刷新
        recycleView.setRefreshListener(this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //跳转至详情页
                Intent intent = new Intent(getActivity(), NoticeDetailsActivity.class);
                // The position indexes getAllData, which holds every page appended since the last
                // refresh; the id is sent as a string extra.
                intent.putExtra("id", adapter.getAllData().get(position).getNotificationId()+"");
                startActivity(intent);
            }
        });
        // The first page loads as soon as the list is set up, after the refresh listener and
        // footers are in place.
        onRefresh();
    }

    //当城市发生改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // A new city id triggers a full reload from page 1 with the new provinceId.
        cityid = event.num + "";
        Log.i("enenvbus", cityid);
        onRefresh();
    }

    //当登录状态发生改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(IsLoginEvent info) {
        // Only the flag changes; the list is not reloaded.
        isLogin = info.isLogin;
    }

    @Override
    public void onRefresh() {
        // Resetting before the request matters because the callback reads page == 1 to decide
        // whether to clear the list or show the empty view.
        page = 1;
        // Without a connection no request is made and load-more is paused.
        hasNetWork = NetUtil.isConnected(context);
        if (!hasNetWork) {
            adapter.pauseMore();
        } else {
            // The request carries the previous refresh time, and nowtime is updated only
            // afterwards. The first refresh sends "", and the second sends the time of the first.
            getHomeDate(page + "", cityid, getArguments().getString("id"), nowtime);
            nowtime = DateUtils.NowDate();
        }
    }

    @Override
    public void onLoadMore() {
        hasNetWork = NetUtil.isConnected(context);
        if (!hasNetWork) {
            adapter.pauseMore();
        } else {
            // Load-more sends the current nowtime without changing it, so all pages after a
            // refresh share one createTime.
            getHomeDate(page + "", cityid, getArguments().getString("id"), nowtime);
        }
    }

    //重新获取首页数据数据
    private void getHomeDate(final String num, String provinceId, final String occupationId, final String createTime) {
        // num is the page number and provinceId is the city id.
        Map<String, String> map = new HashMap<>();
        map.put("num", num);
        map.put("provinceId", provinceId);
        // The "0" channel omits the occupation filter, and an empty createTime is left out as
        // well.
        if (!occupationId.equals("0")) {
            map.put("occClass.occupationId", occupationId);
        }
        if (!createTime.isEmpty()) {
            map.put("createTime", createTime);
        }
        OkHttpUtils
                .get()
                .url("http://www.notice-app.example/mobile/notification/notHome")
                .tag(this)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showErrorToast(context, e.getMessage());
                        // After a failed request, load-more is paused and the list keeps its
                        // current items.
                        adapter.pauseMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A response that TextUtils.isNull rejects only shows a toast; the list
                        // and page stay as they were.
                        if (TextUtils.isNull(response)) {
                            ToastUtil.showErrorToast(context, "服务器异常");
                        } else {
                            HomeListModel model = GsonUtil.GsonToBean(response, HomeListModel.class);
                            // A total of 0 shows the empty view instead of changing the list on
                            // page 1, and stops load-more on a later page.
                            if (model.getData().getPage().getSum() == 0) {
                                if (page == 1) {
                                    recycleView.showEmpty();
                                } else {
                                    adapter.stopMore();
                                }
                            } else {
                                if (page == 1) {
                                    adapter.clear();
                                }
                                // The page is appended only when the server's num equals pagenow,
                                // e.g. num "3" with pagenow 3; any mismatch stops load-more and
                                // adds nothing.
                                if (Integer.parseInt(model.getData().getPage().getNum()) == model.getData().getPage().getPagenow()) {
                                    // Marks the last page. With sum 25 and pagesize 10, pagestart
                                    // 20 gives 5 < 10 and load-more stops, while pagestart 10
                                    // gives 15 and it continues.
                                    if (model.getData().getPage().getSum() - model.getData().getPage().getPagestart() < model.getData().getPage().getPagesize()) {
                                        adapter.stopMore();
                                    }
                                    allmodel = model.getData().getNotificationInfo();
                                    //这个方法增加了判断是否来自全部频道的表示位，用来在不同频道中显示是否隐藏频道栏
                                    for (int i = 0; i < allmodel.size(); i++) {
                                        if (occupationId.equals("0")) {
                                            allmodel.get(i).setAll(true);//如果次频道是全部频道
                                        } else {
                                            allmodel.get(i).setAll(false);//如果次频道是非全部频道
                                        }
                                    }
                                    Logger.i("添加数据：occClass.occupationId<---" + occupationId + "--->num<---" + num + "--->" + response);
                                    adapter.addAll(allmodel);
                                    // page advances only here, so a page that fails or is rejected
                                    // is requested again on the next load-more.
                                    page++;
                                } else {
                                    adapter.stopMore();
                                }
                            }
                        }

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView so city and login events stop reaching this
        // fragment after its views are destroyed.
        EventBus.getDefault().unregister(this);
    }

}
