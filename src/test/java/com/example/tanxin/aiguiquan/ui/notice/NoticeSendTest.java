/*
 * Covers the notice details screen, LoginUtils and SendResumeActivity against the test server.
 * open builds NoticeDetailsActivity for an id and waits until the browse count is displayed. shown
 * flattens the content view to text. send clicks the send button and reports either the started
 * activity with its notificationId or the latest toast. Login state is set up with logIn before
 * the screens that depend on it are opened.
 */
package com.example.tanxin.aiguiquan.ui.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.example.tanxin.aiguiquan.AppTest;
import com.example.tanxin.aiguiquan.R;
import com.example.tanxin.aiguiquan.ui.notice.activity.NoticeDetailsActivity;
import com.example.tanxin.aiguiquan.ui.notice.activity.SendResumeActivity;
import com.example.tanxin.aiguiquan.util.LoginUtils;
import com.example.tanxin.aiguiquan.util.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Notice details, logging in and sending a resume to a notice. */
public class NoticeSendTest extends AppTest {

    private NoticeDetailsActivity open(String id) throws Exception {
        NoticeDetailsActivity d = Robolectric.buildActivity(NoticeDetailsActivity.class, new Intent().putExtra("id", id)).setup().get();
        // A null id starts the screen without waiting, because the test then only reads the toast
        // it raises.
        if (id != null) {
            await(() -> shown(d).contains("浏览"));
        }
        return d;
    }

    private static String shown(Activity a) {
        return texts(a.findViewById(android.R.id.content));
    }

    private static String send(Activity a) {
        a.findViewById(R.id.bt_send).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // Returns the latest toast when nothing was started. Otherwise it returns a value such as
        // ".ui.notice.activity.SendResumeActivity 1".
        return next == null ? ShadowToast.getTextOfLatestToast() : next.getComponent().getShortClassName() + " " + next.getStringExtra("notificationId");
    }

    /** Fields shown with html filtered, a browse counted per open, contacts and sending only when logged in, a missing id. */
    @Test
    public void detailsShowNoticeAndGateContactsAndSending() throws Exception {
        NoticeDetailsActivity d = open("1");
        // Logged out, the contact fields read 登录后可见, and this first open makes the browse count 1.
        assertEquals("返回 通告详情 电影群演招募 发布时间:2026-11-20 1浏览 0投递 职业： 演员 性别： 性别不限 类型： 兼职 人数： 20人 薪资： 200元/天 地区： 北京 地址： 朝阳区 公司： 星光影视 联系人： 王导 手机： 登录后可见 微信： 登录后可见 QQ： 登录后可见 邮箱： 登录后可见 职位详情 拍摄三天管午饭 公司介绍 影视公司 投递简历 ", shown(d));
        assertEquals("请登录后再尝试", send(d));
        logIn("13800000001", "123456", "t");
        d = open("1");
        // Opening again after login raises the browse count to 2 and shows the contact values.
        assertTrue(shown(d).contains(" 2浏览 ") && shown(d).contains(" 手机： 13900000001 微信： xg01 QQ： 10001 邮箱： a@x.cn "));
        assertEquals(".ui.notice.activity.SendResumeActivity 1", send(d));
        // Without an id the screen only toasts.
        open(null);
        assertEquals("卧槽，id怎么不见了", ShadowToast.getTextOfLatestToast());
    }

    /** LoginUtils saves the new token, and a wrong password reaches onFail with the server's message. */
    @Test
    public void loginSavesTokenOrPassesServerMessage() throws Exception {
        // Slot 0 takes the token from onSuccess and slot 1 the message from onFail; each is
        // checked once it has been set.
        final String[] got = new String[2];
        LoginUtils login = new LoginUtils();
        login.setLogin(new LoginUtils.Login() {
            @Override
            public void onSuccess(String token) {
                got[0] = token;
            }

            @Override
            public void onFail(String message) {
                got[1] = message;
            }
        });
        login.getcode(app, "13800000002", "654321");
        await(() -> got[0] != null);
        assertEquals(got[0], PreferencesUtil.getString(app, "AiGuiQuan", "token"));
        // The second call uses a wrong password for the same account, and the server's message
        // must reach onFail unchanged.
        login.getcode(app, "13800000002", "123456");
        await(() -> got[1] != null);
        assertEquals("账号或密码错误", got[1]);
    }

    /** A stale token logs in again and retries; only my resumes; no pick warns; a send counts once. */
    @Test
    public void sendResumeAfterReloginCountsOnce() throws Exception {
        // Saves a stale token, so the resume screen has to log in again. The assertion inside the
        // loop expects the saved token to have been replaced.
        logIn("13800000001", "123456", "bogus");
        NoticeDetailsActivity d = open("2");
        assertTrue(shown(d).contains(" 0投递 "));
        d.findViewById(R.id.bt_send).performClick();
        Intent intent = shadowOf(d).getNextStartedActivity();
        // The same intent is opened twice. The first send succeeds and finishes the screen; the
        // second reports that the notice was already sent and leaves the screen open.
        for (String expected : new String[]{"投递成功", "已经投递过该通告"}) {
            SendResumeActivity s = Robolectric.buildActivity(SendResumeActivity.class, intent).setup().get();
            RecyclerView list = s.findViewById(R.id.recycle);
            await(() -> list.getChildCount() == 5);
            assertEquals("影视演员林晓 平面模特林晓 广告演员林晓 直播主持林晓 短剧演员林晓 ", texts(list));
            assertNotEquals("bogus", PreferencesUtil.getString(app, "AiGuiQuan", "token"));
            s.findViewById(R.id.btn_send).performClick();
            // Sending with no resume chosen only raises a warning toast.
            assertEquals("请选择简历", ShadowToast.getTextOfLatestToast());
            // Picks the third of the five listed resumes.
            list.getChildAt(2).performClick();
            await(() -> true);
            s.findViewById(R.id.btn_send).performClick();
            await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(expected.equals("投递成功"), s.isFinishing());
        }
        // Two sends were attempted, but the count rises by one.
        assertTrue(shown(open("2")).contains(" 1投递 "));
    }
}
