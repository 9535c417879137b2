/*
 * Same plain screen as FeedbackActivity, under its own activity label.
 */
package com.example.tanxin.aiguiquan.ui.my.resume.activity;

import com.example.tanxin.aiguiquan.ui.my.setting.FeedbackActivity;

public class AddResumeActivity extends FeedbackActivity {
}
