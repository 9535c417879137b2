/*
 * Shows FeedbackActivity's plain screen, titled by its own activity label.
 */
package com.example.tanxin.aiguiquan.ui.my.recruit.activity;

import com.example.tanxin.aiguiquan.ui.my.setting.FeedbackActivity;

public class AddRecruitActivity extends FeedbackActivity {
}
