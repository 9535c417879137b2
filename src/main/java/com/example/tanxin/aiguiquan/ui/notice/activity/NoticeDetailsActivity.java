/*
 * Job-notice detail page. initView reads the login flag from preferences and takes an "id" extra.
 * With a non-empty id, RequestDetails issues a GET with a notificationId parameter, and onResponse
 * parses the reply into NoticeDetailsModel and fills every view. Contact fields show real values
 * only when the user is logged in. notificationId stays empty until a response arrives, and the
 * send button needs both login and that id before it opens SendResumeActivity.
 */
package com.example.tanxin.aiguiquan.ui.notice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.tanxin.aiguiquan.R;
import com.example.tanxin.aiguiquan.base.BaseActivity;
import com.example.tanxin.aiguiquan.model.NoticeDetailsModel;
import com.example.tanxin.aiguiquan.util.DateUtils;
import com.example.tanxin.aiguiquan.util.ExpressionUtil;
import com.example.tanxin.aiguiquan.util.GsonUtil;
import com.example.tanxin.aiguiquan.util.PreferencesUtil;
import com.example.tanxin.aiguiquan.util.TextUtils;
import com.example.tanxin.aiguiquan.util.ToastUtil;
import com.example.tanxin.aiguiquan.widget.TitleBar;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class NoticeDetailsActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.tv_browse)
    TextView tvBrowse;
    @BindView(R.id.tv_sendNum)
    TextView tvSendNum;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_typeName)
    TextView tvTypeName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_fulltime)
    TextView tvFulltime;
    @BindView(R.id.tv_recruitNum)
    TextView tvRecruitNum;
    @BindView(R.id.tv_salaryType)
    TextView tvSalaryType;
    @BindView(R.id.tv_cityName)
    TextView tvCityName;
    @BindView(R.id.tv_companyName)
    TextView tvCompanyName;
    @BindView(R.id.img_renzheng)
    ImageView imgRenzheng;
    @BindView(R.id.tv_contacts)
    TextView tvContacts;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_QQ)
    TextView tvQQ;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_jobdetail)
    ExpandableTextView tvJobdetail;
    @BindView(R.id.tv_companyIntroduction)
    ExpandableTextView tvCompanyIntroduction;

    /**
     * An empty value means no details have been received yet. It is set only in onResponse, and
     * onClick tests it.
     */
    private String notificationId = "";
    /**
     * Read once in initView, so logging in while this page is open does not change it.
     */
    private boolean isLogin;//是否登录

    @Override
    protected int setLayout() {
        return R.layout.activity_notice_details;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {

        isLogin = PreferencesUtil.getBoolean(this, "AiGuiQuan", "isLogin");

        titlebar.setOnTitleBarLeftListener(new TitleBar.TitleBarLeftListener() {
            @Override
            public void leftClick(View v) {
                finish();
            }
        });

        String id = getIntent().getStringExtra("id");


        // A null or empty id produces only an error toast; no request is sent.
        if (id == null || id.isEmpty()) { //啊啊啊为空
            ToastUtil.showErrorToast(this, "卧槽，id怎么不见了");
        } else {

            RequestDetails(id);
        }

    }

    private void RequestDetails(String id) {
        Logger.i(id);

        // The int id parameter inside the callbacks is OkHttpUtils' request id, not the notice id.
        OkHttpUtils.get().url("http://www.jobboard.example/mobile/notification/notdetail").tag(this).addParams("notificationId", id).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The toast appends the exception's message to the text.
                ToastUtil.showErrorToast(NoticeDetailsActivity.this, "服务器炸了，下面是炸弹信息：" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                // The reply is used as soon as it is parsed; the model's fields are read with no
                // status check first.
                NoticeDetailsModel model = GsonUtil.GsonToBean(response, NoticeDetailsModel.class);

                tvBrowse.setText(model.getData().getBrowseNum() + "浏览");
                tvSendNum.setText(model.getData().getSendNum() + "投递");
                tvDate.setText("发布时间:" + DateUtils.stringToyymmdd(model.getData().getCreateDate()));
                Logger.i("发布时间", model.getData().getCreateDate());
                tvTitle.setText(model.getData().getNotificationTitle());
                tvTypeName.setText(model.getData().getOccClass().getTypeName());

                // The server sends sex as the string "0", "1" or "2". Any other value leaves the
                // view's text unchanged.
                switch (model.getData().getSex()) {
                    case "0":
                        tvSex.setText("女");
                        break;
                    case "1":
                        tvSex.setText("男");
                        break;
                    case "2":
                        tvSex.setText("性别不限");
                        break;
                }

                // fullTime arrives as an int from 0 to 2. Other values leave the text unchanged.
                switch (model.getData().getFullTime()) {
                    case 0:
                        tvFulltime.setText("全职/兼职");
                        break;
                    case 1:
                        tvFulltime.setText("全职");
                        break;
                    case 2:
                        tvFulltime.setText("兼职");
                        break;
                }

                tvRecruitNum.setText(model.getData().getRecruitNum() + "人");
                tvSalaryType.setText(model.getData().getSalaryType());

                // When province equals city, the name is shown once; otherwise the two are
                // concatenated, so province "A" and city "B" display as "AB".
                tvCityName.setText(model.getData().getProvinceName().equals(model.getData().getCityName()) ? model.getData().getCityName(): model.getData().getProvinceName() + model.getData().getCityName());

                tvCompanyName.setText(model.getData().getCompanyName());

                // Only an authentication value of "1" shows the certified icon; any other value,
                // or a missing one, shows the uncertified icon.
                if(!TextUtils.isNull(model.getData().getAuthentication())){
                    imgRenzheng.setImageResource( model.getData().getAuthentication().equals("1") ? R.mipmap.ic_attest_firm : R.mipmap.ic_attest_no);

                }else{
                    imgRenzheng.setImageResource(R.mipmap.ic_attest_no);
                }


                // The contact name is shown whether or not the user is logged in.
                tvContacts.setText(model.getData().getContacts());

                if (isLogin) {  //已登录
                    tvMobile.setText(model.getData().getMobile());
                    tvWechat.setText(model.getData().getWechat());
                    tvQQ.setText(model.getData().getQq());
                    tvEmail.setText(model.getData().getEmail());
                } else { //未登录
                    tvMobile.setText("登录后可见");
                    tvWechat.setText("登录后可见");
                    tvQQ.setText("登录后可见");
                    tvEmail.setText("登录后可见");
                }


                // Address, job detail and company introduction are all passed through
                // ExpressionUtil.filterHtml before display.
                tvAddress.setText(ExpressionUtil.filterHtml(model.getData().getAddress()));

                tvJobdetail.setText(ExpressionUtil.filterHtml(model.getData().getJobDetail()));
                tvCompanyIntroduction.setText(ExpressionUtil.filterHtml(model.getData().getCompanyIntroduction()));

                // Concatenating with "" turns the value into a string; this is the value the send
                // button checks and forwards.
                notificationId = model.getData().getNotificationId() + "";

            }
        });


    }


    @OnClick(R.id.bt_send)
    public void onClick() {

        if (isLogin) {//已登录
            // Still empty if the request failed or has not returned yet.
            if (notificationId.isEmpty()) {
                ToastUtil.showinfoToast(NoticeDetailsActivity.this, "没有获取到通告信息，请稍后重试");

            } else {
                //投递简历
                Intent intent = new Intent(NoticeDetailsActivity.this, SendResumeActivity.class);
                // Forwards the id taken from the server's reply, not the one from this activity's
                // intent.
                intent.putExtra("notificationId", notificationId);
                startActivity(intent);

            }
        } else {
            ToastUtil.showinfoToast(NoticeDetailsActivity.this, "请登录后再尝试");

        }

    }
}
