/*
 * Posts the phone and password to the token endpoint and parses the answer as a plain JSON object.
 * When the object holds access_token, the token is stored under "token" in the AiGuiQuan
 * preferences before the listener is told.
 */
package com.example.tanxin.aiguiquan.util;

import android.content.Context;

import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Logs in with phone and password, saves the new token and hands it to the Login listener.
 */
public class LoginUtils {
    /**
     * Must be set before the answer arrives, because both callbacks call it without a null check.
     */
    private Login login;

    public interface Login {
        void onSuccess(String token);

        void onFail(String message);
    }

    public void setLogin(Login login) {
        this.login = login;
    }

    public void getcode(final Context context, String phone, String psd) {
        OkHttpUtils.post()
                .url("http://www.service.example/oauth/token")
                .tag(context)
                .addParams("username", phone)
                .addParams("password", psd)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        login.onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonObject json = GsonUtil.GsonToBean(response, JsonObject.class);
                        // Without access_token, the body is expected to carry a message field,
                        // which is passed to onFail.
                        if (json.has("access_token")) {
                            String token = json.get("access_token").getAsString();
                            // Saved before onSuccess, so any code that reads the preferences
                            // during a retry already sees the new token.
                            PreferencesUtil.putString(context, "AiGuiQuan", "token", token);
                            login.onSuccess(token);
                        } else {
                            login.onFail(json.get("message").getAsString());
                        }
                    }
                });
    }
}
