/*
 * Shows a screen with only a title bar whose text is the activity's own title. Subclasses such as
 * AddRecruitActivity and AddResumeActivity inherit this layout, so each shows just its own label.
 */
package com.example.tanxin.aiguiquan.ui.my.setting;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.example.tanxin.aiguiquan.R;
import com.example.tanxin.aiguiquan.base.BaseActivity;
import com.example.tanxin.aiguiquan.widget.TitleBar;

/**
 * A plain screen: a title bar with the activity's label and back.
 */
public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;

    @Override
    protected int setLayout() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // getTitle gives the activity's label unless setTitle changed it, so each subclass titles
        // itself.
        titlebar.setTitle(getTitle());
        titlebar.setOnTitleBarLeftListener(new TitleBar.TitleBarLeftListener() {
            @Override
            public void leftClick(View v) {
                // The left button only closes the screen; nothing is saved.
                finish();
            }
        });
    }
}
