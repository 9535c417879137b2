/*
 * My tab: shows either the login form or the stored phone, depending on the "isLogin" flag in the
 * "AiGuiQuan" preferences. A login click hands phone and password to LoginUtils. On success it
 * stores the flag, phone and password, switches the view and posts IsLoginEvent(true) for other
 * screens. The update entry passes the "isNewest" argument given to newInstance on to
 * CheckUpdateActivity.
 */
package com.example.tanxin.aiguiquan.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.tanxin.aiguiquan.R;
import com.example.tanxin.aiguiquan.base.BaseFragment;
import com.example.tanxin.aiguiquan.model.IsLoginEvent;
import com.example.tanxin.aiguiquan.ui.my.setting.CheckUpdateActivity;
import com.example.tanxin.aiguiquan.ui.my.setting.ContactusActivity;
import com.example.tanxin.aiguiquan.util.LoginUtils;
import com.example.tanxin.aiguiquan.util.PreferencesUtil;
import com.example.tanxin.aiguiquan.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * My tab: log in with phone and password, or the logged-in phone; entries to check update and
 * contact us.
 */
public class MyFragment extends BaseFragment {
    @BindView(R.id.lay_login)
    LinearLayout layLogin;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_psd)
    EditText edPsd;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * Build through this so getArguments is non-null when the update row is clicked.
     */
    public static MyFragment newInstance(String isNewest) {
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        args.putString("isNewest", isNewest);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView() {
        // initView runs on every view creation, so the tab shows the stored login state each time
        // it is drawn.
        showLogin(PreferencesUtil.getBoolean(context, "AiGuiQuan", "isLogin"));
    }

    private void showLogin(boolean isLogin) {
        // Logged in hides the form and shows the phone; logged out shows the form and "未登录".
        layLogin.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        tvPhone.setText(isLogin ? PreferencesUtil.getString(context, "AiGuiQuan", "phone") : "未登录");
    }

    @OnClick({R.id.btn_login, R.id.lay_update, R.id.lay_contact})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Read at click time and final, so onSuccess stores exactly the values that were
                // sent.
                final String phone = edPhone.getText().toString();
                final String psd = edPsd.getText().toString();
                LoginUtils utils = new LoginUtils();
                utils.getcode(context, phone, psd);
                utils.setLogin(new LoginUtils.Login() {
                    @Override
                    public void onSuccess(String token) {
                        // Written under the same file and keys that initView and showLogin read,
                        // so the state lasts after the view is rebuilt.
                        PreferencesUtil.putBoolean(context, "AiGuiQuan", "isLogin", true);
                        PreferencesUtil.putString(context, "AiGuiQuan", "phone", phone);
                        PreferencesUtil.putString(context, "AiGuiQuan", "psd", psd);
                        // Updates this tab directly; the event below is for other subscribers.
                        showLogin(true);
                        EventBus.getDefault().post(new IsLoginEvent(true));
                    }

                    @Override
                    public void onFail(String message) {
                        // The failure text from LoginUtils is shown as is, and nothing is stored.
                        ToastUtil.showErrorToast(context, message);
                    }
                });
                break;
            case R.id.lay_update:
                Intent intent = new Intent(context, CheckUpdateActivity.class);
                // Forwards the string given to newInstance unchanged, possibly null if it was
                // never set.
                intent.putExtra("isNewest", getArguments().getString("isNewest"));
                startActivity(intent);
                break;
            case R.id.lay_contact:
                startActivity(new Intent(context, ContactusActivity.class));
                break;
        }
    }
}
