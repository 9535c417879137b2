/*
 * Shows the app's name and version and lets the user ask for an upgrade check. The caller's
 * "isNewest" string extra controls a single image: "0" shows it, any other value hides it, and
 * when the extra is absent the layout's own visibility stays. The submit button hands the check to
 * Bugly's Beta.checkUpgrade.
 */
package com.example.tanxin.aiguiquan.ui.my.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.tanxin.aiguiquan.R;
import com.example.tanxin.aiguiquan.base.BaseActivity;
import com.example.tanxin.aiguiquan.util.AppUtil;
import com.example.tanxin.aiguiquan.util.TextUtils;
import com.example.tanxin.aiguiquan.widget.TitleBar;
import com.tencent.bugly.beta.Beta;

public class CheckUpdateActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.img_update)
    ImageView imgUpdate;
    @BindView(R.id.tv_appname)
    TextView tvAppname;

    /**
     * The "1" default never survives initView, because it is overwritten by the intent extra,
     * which is null when the caller did not supply it.
     */
    String isNewest = "1";  //是否为最新版

    @Override
    protected int setLayout() {
        return R.layout.activity_check_update;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar.setOnTitleBarLeftListener(new TitleBar.TitleBarLeftListener() {
            @Override
            public void leftClick(View v) {
                finish();
            }
        });


        isNewest = getIntent().getStringExtra("isNewest");

        // The TextUtils.isNull check runs before equals, so a missing extra neither reaches equals
        // nor changes the image.
        if(!TextUtils.isNull(isNewest)){
            imgUpdate.setVisibility(isNewest.equals("0")? View.VISIBLE : View.GONE);

        }

        // Name and version are joined with no separator between them.
        tvAppname.setText(AppUtil.AppName(CheckUpdateActivity.this) + AppUtil.getVersionName(CheckUpdateActivity.this));

    }


    @OnClick(R.id.btn_submit)
    public void onClick() {
        Beta.checkUpgrade();
    }

}
