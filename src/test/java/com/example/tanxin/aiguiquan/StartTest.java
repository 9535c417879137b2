/*
 * Checks start-up the way the platform runs it. The manifest's application object comes first,
 * then the launcher intent resolving to SplashActivity, the splash finishing and starting
 * MainActivity, and MainActivity's home fragment loading its tabs and first notice. Each stage is
 * built from the intent produced by the stage before it. The two println calls print the route
 * taken and the text the window shows.
 */
package com.example.tanxin.aiguiquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.example.tanxin.aiguiquan.ui.MainActivity;
import com.example.tanxin.aiguiquan.ui.MyAppcation;
import com.example.tanxin.aiguiquan.ui.MyAppcationLike;
import com.example.tanxin.aiguiquan.ui.SplashActivity;
import com.example.tanxin.aiguiquan.ui.notice.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start as Android does it: the manifest's application, then its launcher. Prints what the
 * first screens show (the README's start command runs this test).
 */
public class StartTest extends AppTest {

    @Test
    public void launcherOpensMainWithHomeShowing() throws Exception {
        // app must be the manifest's application class, and MyAppcationLike must already hold a
        // context by the time the test runs.
        assertTrue(app instanceof MyAppcation);
        assertNotNull(MyAppcationLike.getContext());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash leaves on its own, so the next started activity is read only after the splash
        // reports that it is finishing.
        await(() -> splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        System.out.println("SplashActivity (finished) -> MainActivity");

        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
        final Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(home instanceof HomeFragment && home.isVisible());
        // Home's tabs and pager fill in after start-up. The test polls for the pager view and the
        // 全部 tab, then for the first notice title anywhere in the window.
        await(() -> home.getView().findViewById(R.id.pager) != null && texts(home.getView()).contains("全部"));
        await(() -> texts(main.getWindow().getDecorView()).contains("电影群演招募"));
        System.out.println("MainActivity shows: " + texts(main.getWindow().getDecorView()));
    }
}
