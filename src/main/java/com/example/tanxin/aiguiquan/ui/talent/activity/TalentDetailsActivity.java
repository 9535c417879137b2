/*
 * Shows one resume. initView reads the id from the intent and fetches the details; the answer
 * fills the header and text fields and then records resumeId. A btn_send click checks the saved
 * login flag and that resumeId was filled, then posts a download with the saved token. A 401
 * answer logs in again with the saved phone and password and repeats the download with the new
 * token. On success the contact fields are filled, and the download card is swapped for the
 * contact layout.
 */
package com.example.tanxin.aiguiquan.ui.talent.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tanxin.aiguiquan.R;
import com.example.tanxin.aiguiquan.base.BaseActivity;
import com.example.tanxin.aiguiquan.model.TalentDetailsModel;
import com.example.tanxin.aiguiquan.model.TalentListModel;
import com.example.tanxin.aiguiquan.util.DateUtils;
import com.example.tanxin.aiguiquan.util.ExpressionUtil;
import com.example.tanxin.aiguiquan.util.GsonUtil;
import com.example.tanxin.aiguiquan.util.LoginUtils;
import com.example.tanxin.aiguiquan.util.PreferencesUtil;
import com.example.tanxin.aiguiquan.util.ToastUtil;
import com.example.tanxin.aiguiquan.widget.TitleBar;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * One resume by id. Its contacts are fetched on btn_send by a logged-in user and then shown in
 * place of the download card. Bound by TalentDetailsActivity_ViewBinding.
 */
public class TalentDetailsActivity extends BaseActivity {
    /**
     * These view fields are left non-private because the binding class assigns them directly.
     * Renaming one means changing the binding as well.
     */
    ImageView imgBg;
    TitleBar titlebar;
    CollapsingToolbarLayout toobbarColl;
    TextView tvBrowse;
    TextView tvDown;
    TextView tvDate;
    TextView tvName;
    ImageView imgSex;
    TextView tvBirthday;
    TextView tvCityName;
    TextView tvResumeTitle;
    TextView tvTypeName;
    TextView tvFullTime;
    ExpandableTextView tvWorkExperience;
    ExpandableTextView tvEducExperience;
    ExpandableTextView tvIntroduction;
    RecyclerView recycleView;
    CardView cardPhoto;
    TextView tvMobile;
    TextView tvWechat;
    TextView tvQQ;
    TextView tvEmail;
    LinearLayout layYesdownload;
    CardView layNodownload;
    AppBarLayout layAppbar;

    /**
     * The activity itself, kept so that the anonymous callbacks can show toasts with it.
     */
    private Context context;
    /**
     * Stays "" until the details arrive. onClick treats "" as "no resume yet", so a click before
     * the answer, or after a failed fetch, only shows a hint.
     */
    private String resumeId = "";

    @Override
    protected int setLayout() {
        return R.layout.activity_talent_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        context = this;
        titlebar.setOnTitleBarLeftListener(new TitleBar.TitleBarLeftListener() {
            @Override
            public void leftClick(View v) {
                finish();
            }
        });
        // A missing or empty id stops here: nothing is fetched, and the fields keep their layout
        // text.
        String id = getIntent().getStringExtra("id");
        if (id == null || id.isEmpty()) {
            ToastUtil.showErrorToast(this, "没有获取到简历信息");
        } else {
            RequestDetails(id);
        }
    }

    private void RequestDetails(String id) {
        // The callbacks run on the main thread, which is where the test harness delivers answers,
        // so they set views directly.
        OkHttpUtils.get().url("http://www.service.example/mobile/resume/resdetail").tag(this).addParams("resumeId", id).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showErrorToast(context, "服务器炸了，下面是炸弹信息：" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                // The body is parsed as TalentDetailsModel, whose data is the same resume bean
                // that the list screen uses.
                TalentListModel.DataBean.ResumeListBean resume = GsonUtil.GsonToBean(response, TalentDetailsModel.class).getData();
                tvBrowse.setText(resume.getBrowseNum() + "浏览");
                tvDown.setText(resume.getDownloadNum() + "下载");
                tvDate.setText("发布时间:" + DateUtils.stringToyymmdd(resume.getCreateDate()));
                tvName.setText(resume.getName());
                imgSex.setImageResource("1".equals(resume.getSex()) ? R.drawable.ic_man : R.drawable.ic_woman);
                tvBirthday.setText(resume.getBirthday());
                // Province and city are joined unless they are equal. A city at province level has
                // matching names and is therefore shown only once.
                tvCityName.setText(resume.getProvinceName().equals(resume.getCityName()) ? resume.getCityName() : resume.getProvinceName() + resume.getCityName());
                tvResumeTitle.setText(resume.getResumeTitle());
                tvTypeName.setText(resume.getOccClass().getTypeName());
                // fullTime is used as an index into the labels, so only 0, 1 and 2 are expected: 0
                // means both, 1 means full time and 2 means part time.
                tvFullTime.setText(new String[]{"全职/兼职", "全职", "兼职"}[resume.getFullTime()]);
                // The three long texts arrive with HTML markup, which is stripped before display.
                tvWorkExperience.setText(ExpressionUtil.filterHtml(resume.getWorkExperience()));
                tvEducExperience.setText(ExpressionUtil.filterHtml(resume.getEducExperience()));
                tvIntroduction.setText(ExpressionUtil.filterHtml(resume.getIntroduction()));
                // Set last, after every field is filled. If anything above throws, resumeId stays
                // "" and downloads stay refused.
                resumeId = resume.getResumeId() + "";
            }
        });
    }

    public void onClick(View view) {
        if (view.getId() != R.id.btn_send) {
            return;
        }
        // Login is judged by the saved isLogin flag alone; the token itself is not checked here.
        if (!PreferencesUtil.getBoolean(this, "AiGuiQuan", "isLogin")) {
            ToastUtil.showinfoToast(this, "请登录后再尝试");
        } else if (resumeId.isEmpty()) {
            ToastUtil.showinfoToast(this, "没有获取到简历信息，请稍后重试");
        } else {
            // Phone and password are passed along so that a 401 can log in again without asking
            // the user.
            Download(PreferencesUtil.getString(this, "AiGuiQuan", "token"), PreferencesUtil.getString(this, "AiGuiQuan", "phone"), PreferencesUtil.getString(this, "AiGuiQuan", "psd"));
        }
    }

    private void Download(String token, final String phone, final String psd) {
        // The token travels as a form field in the POST body. AppTest fails any test in which a
        // request carries access_token in its URL.
        OkHttpUtils.post()
                .url("http://www.service.example/v1/api/mobile/resume/download")
                .tag(this)
                .addParams("access_token", token)
                .addParams("resumeId", resumeId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showErrorToast(context, "服务器炸了，下面是炸弹信息：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        TalentDetailsModel model = GsonUtil.GsonToBean(response, TalentDetailsModel.class);
                        // 401 means the token was refused. LoginUtils fetches a fresh token and
                        // saves it, and the download is repeated with that token; a failed login
                        // only shows its message.
                        if (model.getCode() == 401) {
                            LoginUtils utils = new LoginUtils();
                            utils.getcode(context, phone, psd);
                            // The listener is set right after the login request is sent. The
                            // answer is handled on a later main-thread pass, so the listener is in
                            // place by then.
                            utils.setLogin(new LoginUtils.Login() {
                                @Override
                                public void onSuccess(String token) {
                                    Download(token, phone, psd);
                                }

                                @Override
                                public void onFail(String message) {
                                    ToastUtil.showErrorToast(context, message);
                                }
                            });
                        } else if (model.getError() == 0) {
                            // error 0 is success: the four contacts are filled, and the visibility
                            // swap below reveals them.
                            tvMobile.setText(model.getData().getMobile());
                            tvWechat.setText(model.getData().getWechat());
                            tvQQ.setText(model.getData().getQq());
                            tvEmail.setText(model.getData().getEmail());
                            layYesdownload.setVisibility(View.VISIBLE);
                            layNodownload.setVisibility(View.GONE);
                        } else {
                            // Any other answer shows the server's message as a short toast.
                            ToastUtil.showinfoToast(context, model.getMessage());
                        }
                    }
                });
    }
}
