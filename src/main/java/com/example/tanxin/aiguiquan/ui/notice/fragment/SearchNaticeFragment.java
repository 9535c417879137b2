/*
 * Shows notice results for search page 0. It listens for SearchEvent on EventBus from initView
 * until onDestroyView and ignores events meant for other pages. For its own events it requests the
 * first page of notices for the event's province and keyword, then replaces the list with the
 * answer, or shows the empty view when the page sum is zero. Tapping a row opens
 * NoticeDetailsActivity with the notice id. Only the first page is ever requested.
 */
package com.example.tanxin.aiguiquan.ui.notice.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.example.tanxin.aiguiquan.R;
import com.example.tanxin.aiguiquan.base.BaseFragment;
import com.example.tanxin.aiguiquan.model.HomeListModel;
import com.example.tanxin.aiguiquan.model.SearchEvent;
import com.example.tanxin.aiguiquan.ui.notice.activity.NoticeDetailsActivity;
import com.example.tanxin.aiguiquan.ui.notice.viewholder.HomeListViewHolder;
import com.example.tanxin.aiguiquan.util.GsonUtil;
import com.example.tanxin.aiguiquan.util.ToastUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Search page 0: notices whose titles hold the keyword, in the chosen city.
 */
public class SearchNaticeFragment extends BaseFragment {
    @BindView(R.id.recycleView)
    EasyRecyclerView recycleView;
    /**
     * Holds the rows shown; each answer clears it first.
     */
    private RecyclerArrayAdapter<HomeListModel.DataBean.NotificationInfoBean> adapter;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_list;
    }

    @Override
    protected void initView() {
        // initView runs on every onCreateView, and onDestroyView unregisters, so registrations
        // stay paired when the view is rebuilt.
        EventBus.getDefault().register(this);
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        // Rows are drawn by HomeListViewHolder; only the holder type is set here.
        adapter = new RecyclerArrayAdapter<HomeListModel.DataBean.NotificationInfoBean>(context) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new HomeListViewHolder(parent);
            }
        };
        recycleView.setAdapter(adapter);
        // The shared empty layout, with the notice message set and its button hidden.
        View view = LayoutInflater.from(context).inflate(R.layout.view_null, null);
        ((TextView) view.findViewById(R.id.tv_content)).setText("没有找到相关通告");
        view.findViewById(R.id.tv_btn).setVisibility(View.GONE);
        recycleView.setEmptyView(view);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, NoticeDetailsActivity.class);
                // The notice id goes as a string under "id".
                intent.putExtra("id", adapter.getAllData().get(position).getNotificationId() + "");
                startActivity(intent);
            }
        });
    }

    /**
     * MAIN mode runs the handler on the UI thread, so it can touch the adapter and start the
     * request directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchEvent event) {
        // Both search pages receive every SearchEvent; position 0 is this page and 1 the talent
        // page.
        if (event.position != 0) {
            return;
        }
        // num "1" asks for the first page; the event's cityid is sent as provinceId.
        OkHttpUtils.get().url("http://www.notice-app.example/mobile/notification/notHome").tag(this)
                .addParams("num", "1")
                .addParams("provinceId", event.cityid)
                .addParams("keyword", event.keyword)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request only shows the exception's message; the current rows
                        // stay.
                        ToastUtil.showErrorToast(context, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Reads data and page without null checks, so the response is expected to
                        // include both.
                        HomeListModel model = GsonUtil.GsonToBean(response, HomeListModel.class);
                        // Cleared before filling so results from an earlier search never mix with
                        // new ones.
                        adapter.clear();
                        // A sum of zero shows the empty view; any other sum adds the returned
                        // notices in order.
                        if (model.getData().getPage().getSum() == 0) {
                            recycleView.showEmpty();
                        } else {
                            adapter.addAll(model.getData().getNotificationInfo());
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
