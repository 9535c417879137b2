/*
 * Hosts the app's three tabs (home, talent, my) in one container and keeps a red notification dot
 * in step with unread flags. Tab fragments are created on first selection, then only hidden and
 * shown, so each keeps its state while the activity lives. The dot starts from three flags read
 * from preferences and is then updated by IsFlagEvent messages from the EventBus. On every resume,
 * the activity checks Beta for pending upgrade info and posts its own event when an upgrade
 * exists. The activity registers with the EventBus in initView and unregisters in onDestroy.
 */
package com.example.tanxin.aiguiquan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.example.tanxin.aiguiquan.R;
import com.example.tanxin.aiguiquan.base.BaseActivity;
import com.example.tanxin.aiguiquan.model.IsFlagEvent;
import com.example.tanxin.aiguiquan.ui.my.MyFragment;
import com.example.tanxin.aiguiquan.ui.notice.fragment.HomeFragment;
import com.example.tanxin.aiguiquan.ui.talent.fragment.TalentFragment;
import com.example.tanxin.aiguiquan.util.PreferencesUtil;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.rb_home)
    RadioButton rbHome;
    @BindView(R.id.rb_talent)
    RadioButton rbTalent;
    @BindView(R.id.rb_my)
    RadioButton rbMy;
    @BindView(R.id.main_container)
    FrameLayout mainContainer;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.img_not)
    ImageView imgNot;
    private HomeFragment homeFragment;
    private TalentFragment talentFragment;
    private MyFragment myFragment;
    /**
     * Each of these three flags alone is enough to show the dot; showNot recomputes visibility
     * from all three.
     */
    private boolean isNotice;
    private boolean isAttess;
    private boolean isGetRec;
    /**
     * Passed to MyFragment only when it is first created; a later change here does not reach an
     * existing instance.
     */
    private String isNewest = "1";

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must come before any IsFlagEvent is posted, including the one from loadUpgradeInfo in
        // onResume, or that event is missed.
        EventBus.getDefault().register(this);
        isNotice = PreferencesUtil.getBoolean(this, "AiGuiQuan", "isNotice");
        isAttess = PreferencesUtil.getBoolean(this, "AiGuiQuan", "isAttess");
        isGetRec = PreferencesUtil.getBoolean(this, "AiGuiQuan", "isGetRec");
        showNot();
        radioGroup.setOnCheckedChangeListener(this);
        setDefaultFragment();
    }

    /**
     * Selects the home tab, colours the tabs and adds a HomeFragment to the container.
     */
    private void setDefaultFragment() {
        rbHome.setChecked(true);
        rbTalent.setChecked(false);
        rbMy.setChecked(false);
        if (rbHome.isChecked()) {
            setTabState();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transation = fm.beginTransaction();
            homeFragment = new HomeFragment();
            transation.add(R.id.main_container, homeFragment).commit();
        }
    }

    /**
     * Hides every fragment created so far, so that after the caller adds or shows one, only that
     * fragment is visible.
     */
    private void hideFragment(FragmentTransaction transation) {
        if (homeFragment != null) {
            transation.hide(homeFragment);
        }

        if (talentFragment != null) {
            transation.hide(talentFragment);
        }

        if (myFragment != null) {
            transation.hide(myFragment);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Hiding, adding or showing, and the commit all happen in one transaction, so the tab
        // switch happens as a single step.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transation = fragmentManager.beginTransaction();
        hideFragment(transation);
        switch (checkedId) {
            case R.id.rb_home:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transation.add(R.id.main_container, homeFragment);
                } else {
                    transation.show(homeFragment);
                }
                break;
            case R.id.rb_talent:
                if (talentFragment == null) {
                    talentFragment = new TalentFragment();
                    transation.add(R.id.main_container, talentFragment);
                } else {
                    transation.show(talentFragment);
                }
                break;
            case R.id.rb_my:
                if (myFragment == null) {
                    // isNewest is "0" here if loadUpgradeInfo already found an upgrade before the
                    // first visit to this tab.
                    myFragment = MyFragment.newInstance(isNewest);
                    transation.add(R.id.main_container, myFragment);
                } else {
                    transation.show(myFragment);
                }
                break;

            default:
                break;
        }
        // Runs after the checked state changes, so the newly checked button gets colorPrimary.
        setTabState();
        transation.commit();
    }

    private void showNot() {
        if (isNotice || isAttess || isGetRec) {
            imgNot.setVisibility(View.VISIBLE);
        } else {
            imgNot.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onMessage(IsFlagEvent info) {
        // A raised flag shows the dot straight away without storing it in any field; only cleared
        // flags update the stored state.
        if(info.isFlag()) {
            imgNot.setVisibility(View.VISIBLE);
        } else {
            // Key "1" maps to isNotice, "2" to isAttess and "3" to isGetRec. For example, with
            // only isNotice true, the event ("1", false) clears it, and showNot then hides the
            // dot.
            if(info.getFlag().equals("1")) {
                isNotice = info.isFlag();
            } else if(info.getFlag().equals("2")) {
                isAttess = info.isFlag();
            } else if(info.getFlag().equals("3")) {
                isGetRec = info.isFlag();
            } else if(info.getFlag().equals("4")) {
                imgNot.setVisibility(View.VISIBLE);
            }
            showNot();
        }
    }
    /**
     * Gives the checked button colorPrimary and the others mytextcolor; the third line tests the
     * same condition with its branches swapped.
     */
    private void setTabState() {
        rbHome.setTextColor(ContextCompat.getColor(this, rbHome.isChecked() ? R.color.colorPrimary : R.color.mytextcolor));
        rbTalent.setTextColor(ContextCompat.getColor(this, rbTalent.isChecked() ? R.color.colorPrimary : R.color.mytextcolor));
        rbMy.setTextColor(ContextCompat.getColor(this, (!rbMy.isChecked()) ? R.color.mytextcolor : R.color.colorPrimary));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the upgrade check and its event repeat each time the activity
        // returns to the foreground.
        loadUpgradeInfo();
    }

    private void loadUpgradeInfo() {
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        if (upgradeInfo != null) {
            Logger.i(upgradeInfo.title);
            Logger.i(upgradeInfo.newFeature);
            Logger.i(upgradeInfo.versionName);
            Logger.i(upgradeInfo.publishTime+"");
            // Marks the installed version as outdated for MyFragment, then raises key "4". This is
            // posted on the main thread to a MAIN-mode subscriber, so onMessage shows the dot
            // right away.
            isNewest = "0";
            EventBus.getDefault().post(new IsFlagEvent("4", true));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.addCategory(Intent.CATEGORY_HOME);
        startActivity(launcherIntent);
    }
}
