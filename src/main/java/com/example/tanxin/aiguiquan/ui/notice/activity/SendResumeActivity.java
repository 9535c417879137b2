/*
 * Lets the user pick one of their resumes and send it for the notification whose id came in the
 * launching Intent. initView reads the saved token, phone and password and loads the resume list.
 * The adapter reports the tapped resume's id into resumeId, and the send button posts that id with
 * the notification id. Both requests follow one pattern: a 401 code makes LoginUtils log in again
 * with the saved phone and password, and onSuccess repeats the same request with the new token.
 */
package com.example.tanxin.aiguiquan.ui.notice.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.tanxin.aiguiquan.R;
import com.example.tanxin.aiguiquan.base.BaseActivity;
import com.example.tanxin.aiguiquan.model.CodeModel;
import com.example.tanxin.aiguiquan.model.MyResumeModel;
import com.example.tanxin.aiguiquan.ui.notice.adapter.CheckResumeAdapter;
import com.example.tanxin.aiguiquan.util.GsonUtil;
import com.example.tanxin.aiguiquan.util.LoginUtils;
import com.example.tanxin.aiguiquan.util.PreferencesUtil;
import com.example.tanxin.aiguiquan.util.ToastUtil;
import com.example.tanxin.aiguiquan.widget.TitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SendResumeActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    private Context context;
    String token, phone, psd;
    private CheckResumeAdapter adapter;
    /**
     * Stays empty until a resume is tapped in the list, and the send button refuses to post while
     * it is empty.
     */
    private String resumeId = "";
    private String notificationId = "";

    @Override
    protected int setLayout() {
        return R.layout.activity_send_resume;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar.setOnTitleBarLeftListener(new TitleBar.TitleBarLeftListener() {
            @Override
            public void leftClick(View v) {
                finish();
            }
        });
        recycle.setLayoutManager(new LinearLayoutManager(this));
        context = this;
        token = PreferencesUtil.getString(context, "AiGuiQuan", "token");
        phone = PreferencesUtil.getString(context, "AiGuiQuan", "phone");
        psd = PreferencesUtil.getString(context, "AiGuiQuan", "psd");
        // This is null if the caller sent no extra. onClick checks for both null and empty before
        // sending.
        notificationId = getIntent().getStringExtra("notificationId");
        RequestData(token, phone, psd);
    }

    /**
     * The parameters are final so the nested callbacks can reuse phone and psd for the re-login
     * and the retry.
     */
    private void RequestData(final String token, final String phone, final String psd) {
        OkHttpUtils.post()
                .url("http://www.service.example/v1/api/mobile/resume/myResume")
                .tag(this)
                .addParams("access_token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network and HTTP failures land here rather than in onResponse, so they
                        // cause no re-login or retry and only the exception text is shown.
                        ToastUtil.showErrorToast(context, "服务器炸了，下面是炸弹信息：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyResumeModel model = GsonUtil.GsonToBean(response, MyResumeModel.class);
                        // A 401 code means the token was rejected. The list is built only from a
                        // response with any other code.
                        if (model.getCode() == 401) {
                            LoginUtils utils = new LoginUtils();
                            utils.getcode(context, phone, psd);
                            utils.setLogin(new LoginUtils.Login() {
                                @Override
                                public void onSuccess(String token) {
                                    // Calls itself with the fresh token. The phone and password
                                    // stay the ones captured by the first call.
                                    RequestData(token, phone, psd);
                                }

                                @Override
                                public void onFail(String message) {
                                    ToastUtil.showErrorToast(context, message);
                                }
                            });
                        } else {
                            // Each successful load replaces any earlier adapter. Its click
                            // callback only stores the chosen id, and nothing is sent until the
                            // button is pressed.
                            adapter = new CheckResumeAdapter(model.getData().getPersonalResumeInfo(), context);
                            recycle.setAdapter(adapter);
                            adapter.setResumeId(new CheckResumeAdapter.getResumeId() {
                                @Override
                                public void onclick(String id) {
                                    resumeId = id;
                                }
                            });
                        }
                    }
                });
    }

    @OnClick(R.id.btn_send)
    public void onClick() {
        // The checks run in order, so a missing resume choice is reported before a missing
        // notification id.
        if (resumeId.isEmpty()) {
            ToastUtil.showWarningToast(this, "请选择简历");
        } else if (notificationId == null || notificationId.isEmpty()) {
            ToastUtil.showWarningToast(this, "没有获取到通告信息，请稍后重试");
        } else {
            SendData(resumeId, token, phone, psd, notificationId);
        }

    }

    /**
     * All five values are passed in so the 401 retry can resend exactly the same resume and
     * notification with only the token replaced.
     */
    private void SendData(final String resumeId, final String token, final String phone, final String psd, final String notificationId) {
        OkHttpUtils.post()
                .tag(this)
                .url("http://www.service.example/v1/api/mobile/notification/sendres")
                .addParams("access_token", token)
                .addParams("notificationId", notificationId)
                .addParams("resumeId", resumeId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showErrorToast(context, "服务器炸了，下面是炸弹信息：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CodeModel model = GsonUtil.GsonToBean(response, CodeModel.class);
                        if (model.getCode() == 401) {
                            LoginUtils utils = new LoginUtils();
                            utils.getcode(context, phone, psd);
                            utils.setLogin(new LoginUtils.Login() {
                                @Override
                                public void onSuccess(String token) {
                                    SendData(resumeId, token, phone, psd, notificationId);
                                }

                                @Override
                                public void onFail(String message) {
                                    ToastUtil.showErrorToast(context, message);
                                }
                            });
                        } else {
                            // For codes other than 401 the error field decides the outcome. 0
                            // shows the server message as a success and closes the screen. Any
                            // other value shows the message and leaves the screen open for another
                            // try.
                            if (model.getError() == 0) {
                                ToastUtil.showSuccessToast(context, model.getMessage());
                                finish();
                            } else {
                                ToastUtil.showinfoToast(context, model.getMessage());
                            }
                        }
                    }
                });
    }
}
