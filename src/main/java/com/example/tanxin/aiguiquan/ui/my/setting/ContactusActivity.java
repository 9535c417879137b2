/*
 * Contact page with two rows. Tapping a row copies the text currently shown in that row's text
 * view to the system clipboard and confirms with a toast. The title bar's left button closes the
 * page.
 */
package com.example.tanxin.aiguiquan.ui.my.setting;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.tanxin.aiguiquan.R;
import com.example.tanxin.aiguiquan.base.BaseActivity;
import com.example.tanxin.aiguiquan.widget.TitleBar;

public class ContactusActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;

    @Override
    protected int setLayout() {
        return R.layout.activity_contactus;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar.setOnTitleBarLeftListener(new TitleBar.TitleBarLeftListener() {
            @Override
            public void leftClick(View v) {
                finish();
            }
        });

    }

    /**
     * One handler serves both rows and dispatches on the clicked view's id; any other id falls
     * through the switch and does nothing.
     */
    @OnClick({R.id.lay_qq, R.id.lay_wechat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_qq :
                // Whatever text the layout displays is what gets copied, so changing the shown
                // number also changes the copied value.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(tvQq.getText());
                Toast.makeText(ContactusActivity.this,"已复制QQ号至剪贴板",Toast.LENGTH_SHORT).show();
                break;
            case R.id.lay_wechat :
                ClipboardManager cm2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm2.setText(tvWechat.getText());
                Toast.makeText(ContactusActivity.this,"已复制微信号至剪贴板",Toast.LENGTH_SHORT).show();
                break;


        }
    }
}
