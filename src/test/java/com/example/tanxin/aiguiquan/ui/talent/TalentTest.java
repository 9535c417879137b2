/*
 * Drives the talent tab of the app's MainActivity under Robolectric and checks three things: the
 * channel tabs, the paged resume lists and a resume's details. Tests switch the inherited lists
 * field between "fail", "empty" and "" before each load whose outcome they assert. An interceptor
 * installed before each test logs the page, province and occupation of every request whose path
 * ends in resumeHome into asked. Tests then sort asked and compare it, to prove how many pages
 * were fetched and with which filters. talent() opens a fresh MainActivity on the tab, list()
 * picks a channel's list, and row() and icon() read bound rows. click() idles the main looper, so
 * work the click posted has run before the next assertion.
 */
package com.example.tanxin.aiguiquan.ui.talent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.tanxin.aiguiquan.AppTest;
import com.example.tanxin.aiguiquan.R;
import com.example.tanxin.aiguiquan.db.bean.AllType;
import com.example.tanxin.aiguiquan.db.dao.AllTypeDao;
import com.example.tanxin.aiguiquan.model.AllClassifyModel;
import com.example.tanxin.aiguiquan.model.IsLoginEvent;
import com.example.tanxin.aiguiquan.model.MessageEvent;
import com.example.tanxin.aiguiquan.ui.MainActivity;
import com.example.tanxin.aiguiquan.ui.my.resume.activity.AddResumeActivity;
import com.example.tanxin.aiguiquan.ui.notice.activity.MoreActivity;
import com.example.tanxin.aiguiquan.ui.talent.activity.TalentDetailsActivity;
import com.example.tanxin.aiguiquan.ui.talent.fragment.TalentFragment;
import com.example.tanxin.aiguiquan.util.PreferencesUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Talent tab: channels, resume lists and resume details against the backend replacement. */
public class TalentTest extends AppTest {
    /**
     * The interceptor writes to this list from OkHttp's threads while the test thread reads and
     * sorts it, hence a thread-safe list.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    /**
     * Set by talent(); shadowOf(main) then reports the activities started from that instance.
     */
    private MainActivity main;

    @Before
    public void logRequests() {
        // Builds on the client currently held, so any interceptors it already has stay in front of
        // this one; the stub's initClient always installs the result.
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(c -> {
            HttpUrl u = c.request().url();
            if (u.encodedPath().endsWith("resumeHome")) {
                // queryParameter gives null for an absent key, logged as "null": "1 0 1" is page
                // 1, province 0, occupation 1, while "1 0 null" carries no occupation filter.
                asked.add(u.queryParameter("num") + " " + u.queryParameter("provinceId") + " " + u.queryParameter("occClass.occupationId"));
            }
            // Passes the request on unchanged, so logging never alters what is fetched.
            return c.proceed(c.request());
        }).build());
    }

    private TalentFragment talent() {
        // A new activity on each call, so a second call starts the fragment afresh and rereads the
        // stored channels, as channels() relies on.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_talent));
        // Assumes the tab click has put the talent fragment into main_container; the cast fails
        // otherwise.
        return (TalentFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private static void click(View v) {
        v.performClick();
        // Runs tasks the click posted to the main looper, such as the adapter's posted onLoadMore,
        // before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private static String tabs(TalentFragment t) {
        // One space-terminated title per tab, e.g. "全部 歌手 " for two tabs, and "" before any
        // channel arrives.
        return texts(t.getView().findViewById(R.id.layout_tab));
    }

    private static EasyRecyclerView list(TalentFragment t, int channel) {
        // The index in the child fragment manager stands for the pager position: 0 is "全部", 1 the
        // next channel; only fragments already created are listed.
        return t.getChildFragmentManager().getFragments().get(channel).getView().findViewById(R.id.recycleView);
    }

    private static RecyclerArrayAdapter<?> adapter(EasyRecyclerView l) {
        return (RecyclerArrayAdapter<?>) l.getRecyclerView().getAdapter();
    }

    private static View row(EasyRecyclerView l, int i) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // scroll or wait until the row is bound.
        return l.getRecyclerView().findViewHolderForAdapterPosition(i).itemView;
    }

    private static int icon(EasyRecyclerView l, int i) {
        // getCreatedFromResId is the resource id Robolectric recorded when the drawable was
        // loaded, compared here with mipmap ids.
        return shadowOf(((ImageView) row(l, i).findViewById(R.id.img_renzheng)).getDrawable()).getCreatedFromResId();
    }

    /** Channels fetched into rows 1, 2 without row 2, else read from it; a posted list rebuilds; fab and result. */
    @Test
    public void channels() throws Exception {
        AllTypeDao dao = new AllTypeDao(app);
        TalentFragment t;
        // The assertions in this block run while the test holds the server's monitor, and they
        // expect nothing fetched yet: no row 2, no tabs, and a fab click that starts no activity.
        synchronized (server) {
            t = talent();
            assertNull(dao.queryId(2));
            assertEquals("", tabs(t));
            click(t.getView().findViewById(R.id.fab));
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // Six channels once the fetch lands, each title followed by a space.
        await(() -> tabs(t).equals("全部 演员 模特 主持 歌手 舞蹈 "));
        assertTrue(dao.queryId(1).getTypejson().contains("舞蹈") && dao.queryId(2).getTypejson().contains("全部"));
        // Row 2 now lists only 全部 and 歌手, so a new fragment reading it shows two tabs instead of
        // six.
        dao.update(new AllType(2, "{\"data\":[{\"occupationId\":0,\"typeName\":\"全部\"},{\"occupationId\":4,\"typeName\":\"歌手\"}]}"));
        TalentFragment t2;
        synchronized (server) {
            t2 = talent();
            assertEquals("全部 歌手 ", tabs(t2));
        }
        // A posted model rebuilds the tabs at once, with no looper idling, from its two DataBean
        // entries.
        EventBus.getDefault().post(new AllClassifyModel(0, Arrays.asList(new AllClassifyModel.DataBean(0, "全部"), new AllClassifyModel.DataBean(2, "模特"))));
        assertEquals("全部 模特 ", tabs(t2));
        ViewPager pager = t2.getView().findViewById(R.id.pager);
        // After the rebuild, page 1 is "模特", the title the fab sends as "current".
        pager.setCurrentItem(1);
        click(t2.getView().findViewById(R.id.fab));
        ShadowActivity.IntentForResult more = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MoreActivity.class.getName(), more.intent.getComponent().getClassName());
        assertEquals("模特", more.intent.getStringExtra("current"));
        // position comes back as the string "0" and moves the pager to page 0.
        shadowOf(main).receiveResult(more.intent, Activity.RESULT_OK, new Intent().putExtra("position", "0"));
        assertEquals(0, pager.getCurrentItem());
    }

    /** "全部": a failed first load, rows with auth icons, row click, offline or failed pause and retry, an emptied or past-the-end page stops. */
    @Test
    public void pages() throws Exception {
        lists = "fail";
        EasyRecyclerView l = list(talent(), 0);
        // Waits for the recycler's parent, the refresh layout in the EasyRecyclerView stub, to be
        // shown after the failed first load.
        await(() -> ((View) l.getRecyclerView().getParent()).getVisibility() == View.VISIBLE);
        lists = "";
        // Posting a province event reloads from page 1 with province 0, now with successful
        // responses.
        EventBus.getDefault().post(new MessageEvent("全国", 0));
        RecyclerArrayAdapter<?> a = adapter(l);
        await(() -> a.getCount() == 10);
        assertEquals("影视演员林晓 林晓 北京 2026-11-19 ", texts(row(l, 0)));
        assertEquals(R.mipmap.ic_attest_firm, icon(l, 0));
        assertEquals(R.mipmap.ic_attest_no, icon(l, 2));
        click(row(l, 0));
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(TalentDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("id"));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // With no active network, binding the footer at position 10 asks for more, and the list
        // must pause on the error footer instead of loading.
        shadowOf(cm).setActiveNetworkInfo(null);
        RecyclerView rv = l.getRecyclerView();
        rv.scrollToPosition(10);
        await(() -> texts(l).contains("加载失败,点击重试"));
        shadowOf(cm).setActiveNetworkInfo(net);
        lists = "fail";
        ShadowToast.reset();
        // Row 10 is the footer, since 10 items precede it; clicking the error footer retries, and
        // the failing response gives the "down" toast and the error footer again.
        click(row(l, 10));
        await(() -> "down".equals(ShadowToast.getTextOfLatestToast()) && texts(l).contains("加载失败,点击重试"));
        lists = "empty";
        // An empty page stops the list and shows the no-more footer.
        click(row(l, 10));
        await(() -> texts(l).contains("没有更多了"));
        lists = "";
        // Clicking the no-more footer loads again; this page adds 2 rows, 12 in all.
        click(row(l, 10));
        await(() -> a.getCount() == 12);
        // Binding the footer after row 12 asks for page 3, which ends the list.
        rv.scrollToPosition(12);
        await(() -> texts(l).contains("没有更多了"));
        // Sorted because calls on OkHttp threads can log in any order; strings compare character
        // by character, so "1 0 1" precedes "1 0 null".
        asked.sort(null);
        assertEquals("[1 0 1, 1 0 null, 2 0 null, 2 0 null, 3 0 null]", asked.toString());
    }

    /** Saved or posted province, channel filter, sum under 10 stops at once, empty view button. */
    @Test
    public void filtersAndEmptyView() throws Exception {
        PreferencesUtil.putString(app, "AiGuiQuan", "cityid", "2");
        TalentFragment t = talent();
        EasyRecyclerView all = list(t, 0), actors = list(t, 1);
        // Both channels show the same empty view text and button.
        await(() -> texts(all).equals("还没有这样的人才，就是我了 创建简历 ") && texts(actors).equals(texts(all)));
        View btn = all.getEmptyView().findViewById(R.id.tv_btn);
        click(btn);
        // Before any login event, the button only shows a toast.
        assertEquals("此项功能需要登录才能使用哦", ShadowToast.getTextOfLatestToast());
        EventBus.getDefault().post(new IsLoginEvent(true));
        click(btn);
        assertEquals(AddResumeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Counts only the requests caused by the province event below.
        asked.clear();
        EventBus.getDefault().post(new MessageEvent("北京", 1));
        // "全部" gets 4 rows, and "演员" gets 2 followed at once by the no-more footer.
        await(() -> adapter(all).getCount() == 4 && texts(actors).equals("影视演员林晓 林晓 演员 北京 2026-11-19 话剧演员高远 高远 演员 北京 2026-10-28 没有更多了 "));
        all.getRecyclerView().scrollToPosition(4);
        await(() -> texts(all).contains("没有更多了"));
        asked.sort(null);
        // One request per channel, page 1, province 1: the 4-row list stops without asking for
        // page 2.
        assertEquals("[1 1 1, 1 1 null]", asked.toString());
    }

    /** A resume's details; contacts on btn_send when logged in, logging in again on a stale token. */
    @Test
    public void details() throws Exception {
        TalentDetailsActivity d = resume();
        View v = d.getWindow().getDecorView();
        // The view count text appears once the details response is shown.
        await(() -> texts(v).contains("1浏览"));
        assertTrue(texts(v).endsWith("高远 发布时间:2026-11-08 1浏览 0下载 生日： 1995-07-12 地区： 北京 简历： 活动主持高远 职业： 主持 类型： 兼职 工作经历 主持年会十场 教育经历 中国传媒大学 自我介绍 普通话一甲 查看联系方式 "));
        assertEquals(R.drawable.ic_man, shadowOf(((ImageView) d.findViewById(R.id.img_sex)).getDrawable()).getCreatedFromResId());
        View send = d.findViewById(R.id.btn_send);
        click(send);
        assertEquals("请登录后再尝试", ShadowToast.getTextOfLatestToast());
        // Logs in with a stale token; the fresh login on the next click, using the saved password,
        // fails with a toast.
        logIn("13800000002", "000000", "stale");
        click(send);
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // With this saved password, the login on the next click succeeds and the contacts are
        // shown.
        PreferencesUtil.putString(app, "AiGuiQuan", "psd", "654321");
        click(send);
        await(() -> texts(v).contains("手机： 13800000002 微信： gy02 QQ： 20002 邮箱： gy@y.cn "));
        // The no-download layout is hidden once the contacts are shown.
        assertEquals(View.GONE, d.findViewById(R.id.lay_nodownload).getVisibility());
        View again = resume().getWindow().getDecorView();
        // A second opening of the same resume shows one more view and the download just made.
        await(() -> texts(again).contains("2浏览 1下载"));
    }

    private static TalentDetailsActivity resume() {
        // Every details screen in these tests opens resume id 3.
        return Robolectric.buildActivity(TalentDetailsActivity.class, new Intent().putExtra("id", "3")).setup().get();
    }
}
