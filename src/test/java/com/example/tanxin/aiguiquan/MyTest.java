/*
 * Drives the My tab inside MainActivity and the screens it opens, under Robolectric. The login
 * test registers itself on EventBus and records each IsLoginEvent in logins. That lets it tell a
 * failed login (only a toast, no event) from a successful one. The other tests start each screen
 * directly with Robolectric.buildActivity and check what it shows, copies to the clipboard or
 * finishes.
 */
package com.example.tanxin.aiguiquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.tanxin.aiguiquan.model.IsLoginEvent;
import com.example.tanxin.aiguiquan.ui.MainActivity;
import com.example.tanxin.aiguiquan.ui.my.recruit.activity.AddRecruitActivity;
import com.example.tanxin.aiguiquan.ui.my.resume.activity.AddResumeActivity;
import com.example.tanxin.aiguiquan.ui.my.setting.CheckUpdateActivity;
import com.example.tanxin.aiguiquan.ui.my.setting.ContactusActivity;
import com.example.tanxin.aiguiquan.ui.my.setting.FeedbackActivity;
import com.example.tanxin.aiguiquan.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The My tab and the screens it opens. */
public class MyTest extends AppTest {
    /**
     * Filled by onLogin for each posted IsLoginEvent. It stays empty while no login has succeeded,
     * which is what the wrong-password step checks.
     */
    public final List<Boolean> logins = new ArrayList<>();

    @Subscribe
    public void onLogin(IsLoginEvent event) {
        logins.add(event.isLogin);
    }

    @Test
    public void logInThenOpenEntries() throws Exception {
        // Registration must come before the clicks below. Without it the event posted by a
        // successful login is not recorded, and the await on logins cannot be satisfied.
        EventBus.getDefault().register(this);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_my).performClick();
        // Runs the fragment switch started by the radio button now, so tv_phone and the login
        // fields exist before findViewById looks them up.
        main.getSupportFragmentManager().executePendingTransactions();
        final TextView phone = main.findViewById(R.id.tv_phone);
        assertEquals("未登录", phone.getText().toString());
        ((EditText) main.findViewById(R.id.ed_phone)).setText("13800000002");
        ((EditText) main.findViewById(R.id.ed_psd)).setText("wrong");
        main.findViewById(R.id.btn_login).performClick();
        // A wrong password must surface only as this toast; the next assertion confirms that no
        // login event was posted.
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(logins.isEmpty());

        ((EditText) main.findViewById(R.id.ed_psd)).setText("654321");
        main.findViewById(R.id.btn_login).performClick();
        // Success is detected by the event rather than a toast. After it, the phone label, the
        // hidden login layout and the saved preferences are checked.
        await(() -> !logins.isEmpty());
        assertEquals("13800000002", phone.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.lay_login).getVisibility());
        assertTrue(PreferencesUtil.getBoolean(app, "AiGuiQuan", "isLogin"));
        assertEquals("654321", PreferencesUtil.getString(app, "AiGuiQuan", "psd"));
        // Only the saved token's length, 36 characters, is fixed here, not its value.
        assertEquals(36, PreferencesUtil.getString(app, "AiGuiQuan", "token").length());

        main.findViewById(R.id.lay_update).performClick();
        // lay_update starts CheckUpdateActivity with isNewest passed as a string extra, "1" in
        // this case.
        Intent update = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckUpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("1", update.getStringExtra("isNewest"));
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.lay_contact).performClick();
        assertEquals(ContactusActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkUpdateShowsVersionAndAsksUpgrade() {
        // Starts the screen directly with isNewest "0". In that case img_update must be visible,
        // yet pressing submit still toasts the up-to-date message.
        Intent intent = new Intent(app, CheckUpdateActivity.class).putExtra("isNewest", "0");
        Activity update = Robolectric.buildActivity(CheckUpdateActivity.class, intent).setup().get();
        assertEquals("AiGuiQuan1.0.4", ((TextView) update.findViewById(R.id.tv_appname)).getText().toString());
        assertEquals(View.VISIBLE, update.findViewById(R.id.img_update).getVisibility());
        update.findViewById(R.id.btn_submit).performClick();
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactUsCopiesNumbers() {
        Activity contact = Robolectric.buildActivity(ContactusActivity.class).setup().get();
        // After each click the clipboard text must equal the number shown in the matching
        // TextView, and each copy raises its own toast.
        ClipboardManager clipboard = (ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE);
        contact.findViewById(R.id.lay_qq).performClick();
        assertEquals(((TextView) contact.findViewById(R.id.tv_qq)).getText().toString(), clipboard.getText().toString());
        assertEquals("已复制QQ号至剪贴板", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        contact.findViewById(R.id.lay_wechat).performClick();
        assertEquals(((TextView) contact.findViewById(R.id.tv_wechat)).getText().toString(), clipboard.getText().toString());
        assertEquals("已复制微信号至剪贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plainScreensShowTitleAndGoBack() {
        // Runs the same checks on three screens. The title bar text must be 返回, then one non-blank
        // word, then a trailing space, and the bar's first child acts as back, finishing the
        // activity.
        for (Class<? extends Activity> screen : new Class[]{FeedbackActivity.class, AddRecruitActivity.class, AddResumeActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            ViewGroup titlebar = activity.findViewById(R.id.titlebar);
            assertTrue(texts(titlebar).matches("返回 \\S+ "));
            titlebar.getChildAt(0).performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
