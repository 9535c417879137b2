/*
 * Drives MainActivity through its bottom radio buttons. It checks that each tab's fragment is made
 * once and afterwards only shown or hidden, and that Back sends the user home without finishing
 * the activity. It also checks that the badge follows the saved flag, posted IsFlagEvents and a
 * served upgrade.
 */
package com.example.tanxin.aiguiquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RadioButton;

import com.example.tanxin.aiguiquan.model.IsFlagEvent;
import com.example.tanxin.aiguiquan.ui.MainActivity;
import com.example.tanxin.aiguiquan.ui.my.MyFragment;
import com.example.tanxin.aiguiquan.ui.notice.fragment.HomeFragment;
import com.example.tanxin.aiguiquan.ui.talent.fragment.TalentFragment;
import com.example.tanxin.aiguiquan.util.PreferencesUtil;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The tabs, the badge and Back of MainActivity. */
public class MainActivityTest extends AppTest {

    /**
     * Returns the single visible fragment, or null if none is visible; it fails the test if two
     * are visible at once.
     */
    private Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertTrue("one tab visible", visible == null);
                visible = fragment;
            }
        }
        return visible;
    }

    private void check(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // Runs the transaction the click queued, so the next lookup sees the new tab.
        main.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void tabsAreMadeOnceThenHiddenOrShown() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = shown(main);
        assertTrue(home instanceof HomeFragment);
        check(main, R.id.rb_talent);
        Fragment talent = shown(main);
        assertTrue(talent instanceof TalentFragment);
        check(main, R.id.rb_my);
        assertTrue(shown(main) instanceof MyFragment);
        check(main, R.id.rb_talent);
        // assertSame proves that the earlier instance is reused rather than rebuilt.
        assertSame(talent, shown(main));
        check(main, R.id.rb_home);
        assertSame(home, shown(main));
        // Three fragments after five clicks means one per tab, with none added twice.
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
        // After returning to the home tab, only rb_home uses the primary color; the other two are
        // grey.
        int primary = ContextCompat.getColor(main, R.color.colorPrimary);
        int grey = ContextCompat.getColor(main, R.color.mytextcolor);
        assertEquals(primary, ((RadioButton) main.findViewById(R.id.rb_home)).getCurrentTextColor());
        assertEquals(grey, ((RadioButton) main.findViewById(R.id.rb_talent)).getCurrentTextColor());
        assertEquals(grey, ((RadioButton) main.findViewById(R.id.rb_my)).getCurrentTextColor());

        // Back starts the home screen instead of closing the activity, so the activity stays
        // alive.
        main.onBackPressed();
        Intent home2 = shadowOf(main).getNextStartedActivity();
        assertTrue(home2.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    @Test
    public void badgeFollowsSavedFlagsAndEvents() {
        // A saved isAttess flag shows the badge as soon as the activity starts.
        PreferencesUtil.putBoolean(app, "AiGuiQuan", "isAttess", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View badge = main.findViewById(R.id.img_not);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // An event of "1" with false leaves the badge up. "2" with false hides it, and "3" with
        // true shows it again.
        EventBus.getDefault().post(new IsFlagEvent("1", false));
        assertEquals(View.VISIBLE, badge.getVisibility());
        EventBus.getDefault().post(new IsFlagEvent("2", false));
        assertEquals(View.GONE, badge.getVisibility());
        EventBus.getDefault().post(new IsFlagEvent("3", true));
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void servedUpgradeShowsBadgeAndReachesMyTab() {
        // Only a non-null upgrade info matters here; the field values are set but never checked.
        Beta.upgradeInfo = new UpgradeInfo();
        Beta.upgradeInfo.title = Beta.upgradeInfo.newFeature = Beta.upgradeInfo.versionName = "1.0.5";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_not).getVisibility());
        check(main, R.id.rb_my);
        // The My tab receives isNewest "0" while an upgrade is pending.
        assertEquals("0", shown(main).getArguments().getString("isNewest"));
    }
}
