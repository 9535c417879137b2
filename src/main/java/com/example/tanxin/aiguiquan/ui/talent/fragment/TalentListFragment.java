/*
 * Shows one category's resumes in a pull-to-refresh list that loads further pages as the user
 * scrolls. The category id comes from the "id" argument set by newInstance, and the city id comes
 * from preferences or a MessageEvent; both go into every request built by getHomeDate. onRefresh
 * restarts at page 1 and onLoadMore asks for the current page. The response handler then either
 * fills the adapter and advances page, or stops further loading. An empty result shows a view
 * offering to create a resume, which opens only when the user is logged in; IsLoginEvent keeps
 * that flag current.
 */
package com.example.tanxin.aiguiquan.ui.talent.fragment;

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
import com.example.tanxin.aiguiquan.model.AllTalentModel;
import com.example.tanxin.aiguiquan.model.IsLoginEvent;
import com.example.tanxin.aiguiquan.model.MessageEvent;
import com.example.tanxin.aiguiquan.model.TalentListModel;
import com.example.tanxin.aiguiquan.ui.my.resume.activity.AddResumeActivity;
import com.example.tanxin.aiguiquan.ui.talent.activity.TalentDetailsActivity;
import com.example.tanxin.aiguiquan.ui.talent.viewholder.TalentListViewHolder;
import com.example.tanxin.aiguiquan.util.DateUtils;
import com.example.tanxin.aiguiquan.util.GsonUtil;
import com.example.tanxin.aiguiquan.util.NetUtil;
import com.example.tanxin.aiguiquan.util.PreferencesUtil;
import com.example.tanxin.aiguiquan.util.TextUtils;
import com.example.tanxin.aiguiquan.util.ToastUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 人才列表
 */

public class TalentListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {


    @BindView(R.id.recycleView)
    EasyRecyclerView recycleView;
    /**
     * Rechecked with NetUtil before every request; when false, no request is made and loading is
     * paused.
     */
    private boolean hasNetWork;
    private RecyclerArrayAdapter<AllTalentModel> adapter;
    /**
     * Next page to request. It is reset to 1 on refresh and incremented only after a page's items
     * are added.
     */
    private int page = 1;
    /**
     * Time of the previous refresh, sent as createTime. It is empty before the first refresh, so
     * the first request leaves that parameter out.
     */
    private String nowtime = "";
    /**
     * City id sent as provinceId; it stays "0" unless a stored cityid or a MessageEvent replaces
     * it.
     */
    private String cityid = "0";
    //是否登录
    private boolean isLogin;
    /**
     * Set on each filled response from whether occupationId is "0", and passed into every
     * AllTalentModel built for that page.
     */
    private boolean isall;

    /**
     * Stores the category id under "id". onRefresh and onLoadMore read it back, so the fragment
     * must be created through this method.
     */
    public static TalentListFragment newInstance(String text) {
        TalentListFragment fragment = new TalentListFragment();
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
        // Read once here; after that, only IsLoginEvent changes it.
        isLogin = PreferencesUtil.getBoolean(context, "AiGuiQuan", "isLogin");
        //拿到存储的cityid
        String localcityid = PreferencesUtil.getString(context, "AiGuiQuan", "cityid");
        if (!localcityid.isEmpty()) {
            cityid = localcityid;
        }
        setEasyRecycle();
    }

    private void setEasyRecycle() {
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.setRefreshingColorResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        recycleView.setAdapterWithProgress(adapter = new RecyclerArrayAdapter<AllTalentModel>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new TalentListViewHolder(parent);
            }
        });
        // This fragment is the load-more listener, so reaching the end of the list calls
        // onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        // The no-more footer and the error footer both call resumeMore whenever they are shown or
        // tapped.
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
        // Empty view for a category with no resumes. Its button checks isLogin at tap time, so a
        // later login event takes effect without rebuilding the view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_null, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_btn = view.findViewById(R.id.tv_btn);
        tv_content.setText("还没有这样的人才，就是我了");
        tv_btn.setText("创建简历");
        //显示“创建简历”按钮并且设置监听事件
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin) {
                    startActivity(new Intent(context, AddResumeActivity.class));
                } else {
                    ToastUtil.showinfoToast(context, "此项功能需要登录才能使用哦");
                }
            }
        });
        recycleView.setEmptyView(view);
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setRefreshListener(this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), TalentDetailsActivity.class);
                // The resume id is passed to the details screen as a string extra under "id".
                intent.putExtra("id", "" + adapter.getAllData().get(position).getResumeListBean().getResumeId());
                startActivity(intent);
            }
        });
        // The first page is requested as soon as the list is set up.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        hasNetWork = NetUtil.isConnected(getActivity());
        if (!hasNetWork) {
            adapter.pauseMore();
        } else {
            Log.i("ceshi", "已经拿到id: " + getArguments().getString("id"));
            // The request uses the previous refresh time, and nowtime is updated only afterwards,
            // so each refresh sends the time of the one before it.
            getHomeDate("" + page, cityid, getArguments().getString("id"), nowtime);
            //存储刷新时间
            nowtime = DateUtils.NowDate();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Example: an event with num 12 sets cityid to "12" and reloads that city's list from page
        // 1.
        cityid = "" + event.num;
        Log.i("enenvbus", cityid);
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(IsLoginEvent info) {
        isLogin = info.isLogin;
    }

    @Override
    public void onLoadMore() {
        hasNetWork = NetUtil.isConnected(getActivity());
        if (!hasNetWork) {
            adapter.pauseMore();
        } else {
            // Uses page as left by the last filled response, with the same city, category and
            // stored time as the refresh.
            getHomeDate("" + page, cityid, getArguments().getString("id"), nowtime);
        }
    }

    /**
     * 人才列表
     *
     * @param num          页码
     * @param provinceId   城市id
     * @param occupationId 职业分类id
     * @param createTime   最后刷新时间
     */
    private void getHomeDate(String num, String provinceId, String occupationId, String createTime) {
        Map<String, String> map = new HashMap<>();
        map.put("num", num);
        map.put("provinceId", provinceId);
        //如果不是全部的界面 就传入ID 否则不传
        if (!occupationId.equals("0")) {
            map.put("occClass.occupationId", occupationId);
        }
        //如果有时间存储 就上传上次刷新时间
        if (!createTime.isEmpty()) {
            map.put("createTime", createTime);
        }

        OkHttpUtils.get().url("http://www.service.example/mobile/resume/resumeHome").tag(this)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showErrorToast(context, e.getMessage());
                        adapter.pauseMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        TalentListModel model = GsonUtil.GsonToBean(response, TalentListModel.class);
                        String pages = "" + model.getData().getPage().getSum();
                        // sum is turned into a string first. A value of "0" shows the empty view on
                        // page 1, stops load-more on a later page, and leaves page unchanged.
                        if (!TextUtils.isNull(pages) && pages.equals("0")) {
                            if (page == 1) {
                                recycleView.showEmpty();
                            } else {
                                adapter.stopMore();
                            }
                        } else {
                            if (page == 1) {
                                // Items are cleared only when page 1 arrives, so old items stay
                                // visible until a refresh reply replaces them.
                                adapter.clear();
                            }
                            // Items are added only when the reply's num equals its pagenow; any
                            // other reply stops load-more and leaves page unchanged.
                            if (model.getData().getPage().getNum().equals("" + model.getData().getPage().getPagenow())) {
                                List<AllTalentModel> list = new ArrayList<>();
                                //如果当前界面是全部界面就为TRUE 否则为FALSE
                                if (occupationId.equals("0")) {
                                    isall = true;
                                } else {
                                    isall = false;
                                }
                                // Each resume is paired with the authInfo entry at the same index,
                                // so the reply must carry at least as many authInfo entries as
                                // resumes.
                                for (int i = 0; i < model.getData().getResumeList().size(); i++) {
                                    TalentListModel.DataBean.ResumeListBean resumelist = model.getData().getResumeList().get(i);
                                    TalentListModel.DataBean.AuthInfoBean authinfo = model.getData().getAuthInfo().get(i);
                                    list.add(new AllTalentModel(resumelist, authinfo, isall));
                                }
                                adapter.addAll(list);
                                // Example: a sum of 7 adds the items, stops further loading, and
                                // still moves page to 2; a sum of 10 or more leaves load-more
                                // active.
                                if (model.getData().getPage().getSum() < 10) {
                                    adapter.stopMore();
                                }
                                ++page;
                            } else {
                                adapter.stopMore();
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Cancels in-flight requests carrying this fragment's tag, which getHomeDate sets. It
        // pairs with the unregister above so that neither events nor network calls outlive the
        // view.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
