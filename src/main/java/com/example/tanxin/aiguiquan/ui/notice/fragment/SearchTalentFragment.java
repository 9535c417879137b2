/*
 * Shows resume results for search page 1. It listens for SearchEvent on EventBus from initView
 * until onDestroyView and answers only events for position 1. It requests the first page of
 * resumes for the event's province and keyword, then pairs each resume with the auth entry at the
 * same index into an AllTalentModel row. A zero page sum shows the empty view instead, and tapping
 * a row opens TalentDetailsActivity with the resume id.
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
import com.example.tanxin.aiguiquan.model.AllTalentModel;
import com.example.tanxin.aiguiquan.model.SearchEvent;
import com.example.tanxin.aiguiquan.model.TalentListModel;
import com.example.tanxin.aiguiquan.ui.talent.activity.TalentDetailsActivity;
import com.example.tanxin.aiguiquan.ui.talent.viewholder.TalentListViewHolder;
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
 * Search page 1: resumes whose titles hold the keyword, in the chosen city.
 */
public class SearchTalentFragment extends BaseFragment {
    @BindView(R.id.recycleView)
    EasyRecyclerView recycleView;
    /**
     * Rows pair a resume with its auth entry; each answer clears them first.
     */
    private RecyclerArrayAdapter<AllTalentModel> adapter;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_list;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroyView, so each view creation adds exactly
        // one registration.
        EventBus.getDefault().register(this);
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        // Rows are drawn by TalentListViewHolder from each AllTalentModel.
        adapter = new RecyclerArrayAdapter<AllTalentModel>(context) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new TalentListViewHolder(parent);
            }
        };
        recycleView.setAdapter(adapter);
        // The shared empty layout, with the talent message set and its button hidden.
        View view = LayoutInflater.from(context).inflate(R.layout.view_null, null);
        ((TextView) view.findViewById(R.id.tv_content)).setText("没有找到相关人才");
        view.findViewById(R.id.tv_btn).setVisibility(View.GONE);
        recycleView.setEmptyView(view);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, TalentDetailsActivity.class);
                // The id comes from the resume inside the row and is sent as a string under "id".
                intent.putExtra("id", adapter.getAllData().get(position).getResumeListBean().getResumeId() + "");
                startActivity(intent);
            }
        });
    }

    /**
     * MAIN mode runs the handler on the UI thread, so it can use the adapter and views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchEvent event) {
        // Position 1 is this page; events for page 0 belong to the notice search.
        if (event.position != 1) {
            return;
        }
        // num "1" asks for the first page only; the event's cityid is sent as provinceId.
        OkHttpUtils.get().url("http://www.service.example/mobile/resume/resumeHome").tag(this)
                .addParams("num", "1")
                .addParams("provinceId", event.cityid)
                .addParams("keyword", event.keyword)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only the exception message is shown, and the current rows
                        // stay.
                        ToastUtil.showErrorToast(context, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Reads data and page without null checks, so the response must include
                        // both.
                        TalentListModel model = GsonUtil.GsonToBean(response, TalentListModel.class);
                        // Cleared first so a new search replaces the old rows instead of adding to
                        // them.
                        adapter.clear();
                        // A sum of zero shows the empty view and skips both lists.
                        if (model.getData().getPage().getSum() == 0) {
                            recycleView.showEmpty();
                        } else {
                            // Example: three resumes make three rows, resume i paired with
                            // authInfo entry i. An authInfo list shorter than resumeList makes
                            // get(i) throw.
                            for (int i = 0; i < model.getData().getResumeList().size(); i++) {
                                // isall is false because search rows are not part of the "全部"
                                // listing.
                                adapter.add(new AllTalentModel(model.getData().getResumeList().get(i), model.getData().getAuthInfo().get(i), false));
                            }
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
