/*
 * Exercises Home's channel tabs and notice lists inside a real MainActivity. Helpers read state
 * back from three places: the AllTypeDao rows that cache channel lists as JSON (names), the page
 * fragments behind the ViewPager (list, ids, row), and the intent MainActivity last started
 * (next). MessageEvent posts stand for a picked city and IsLoginEvent posts for a login. The lists
 * field, set between steps, changes how list requests are answered, as the assertions after each
 * change show.
 */
package com.example.tanxin.aiguiquan.ui.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.tanxin.aiguiquan.AppTest;
import com.example.tanxin.aiguiquan.R;
import com.example.tanxin.aiguiquan.db.bean.AllType;
import com.example.tanxin.aiguiquan.db.dao.AllTypeDao;
import com.example.tanxin.aiguiquan.model.AllClassifyModel;
import com.example.tanxin.aiguiquan.model.AllClassifyModel.DataBean;
import com.example.tanxin.aiguiquan.model.HomeListModel;
import com.example.tanxin.aiguiquan.model.IsLoginEvent;
import com.example.tanxin.aiguiquan.model.MessageEvent;
import com.example.tanxin.aiguiquan.ui.MainActivity;
import com.example.tanxin.aiguiquan.ui.notice.fragment.HomeFragment;
import com.example.tanxin.aiguiquan.util.GsonUtil;
import com.example.tanxin.aiguiquan.util.PreferencesUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Home's channel tabs and their notice lists, in MainActivity as the app hosts them. */
public class HomeNoticeTest extends AppTest {
    /**
     * Reassigned by each start(), so the helpers read the most recent MainActivity and pager.
     */
    private MainActivity main;
    private ViewPager pager;

    private void start() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = main.findViewById(R.id.pager);
        // More than one pager child means at least two channel pages were built, which list(0) and
        // list(1) need.
        await(() -> pager.getChildCount() > 1);
    }

    private String names(int row) {
        StringBuilder s = new StringBuilder();
        // Parses the JSON stored in AllTypeDao row `row` and joins its type names, each followed
        // by a space. Two entries give, for example, "演员 模特 ".
        for (DataBean b : GsonUtil.GsonToBean(new AllTypeDao(app).queryId(row).getTypejson(), AllClassifyModel.class).getData()) {
            s.append(b.getTypeName()).append(' ');
        }
        return s.toString();
    }

    private EasyRecyclerView list(int page) {
        // Asks the pager's adapter for the fragment at page and takes the EasyRecyclerView from
        // its view.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView().findViewById(R.id.recycleView);
    }

    private static String ids(EasyRecyclerView list) {
        StringBuilder s = new StringBuilder();
        // Each adapter item is cast to NotificationInfoBean. The result lists notification ids,
        // each followed by a space, such as "5 9 ".
        for (Object o : ((RecyclerArrayAdapter<?>) list.getRecyclerView().getAdapter()).getAllData()) {
            s.append(((HomeListModel.DataBean.NotificationInfoBean) o).getNotificationId()).append(' ');
        }
        return s.toString();
    }

    private static View row(EasyRecyclerView list, int position) {
        // Throws NullPointerException when the row at position has no bound view holder, so the
        // callers await the ids first.
        return list.getRecyclerView().findViewHolderForAdapterPosition(position).itemView;
    }

    private String next() {
        Intent next = shadowOf(main).getNextStartedActivity();
        // Gives the short class name plus the id extra, for example
        // ".ui.notice.activity.NoticeDetailsActivity 6". A missing extra prints as null.
        return next.getComponent().getShortClassName() + " " + next.getStringExtra("id");
    }

    /** More waits for the tabs; first start fills rows 1-3, tabs "全部" first; a later start updates row 1 and builds tabs from row 2. */
    @Test
    public void channelsCachedThenReadFromRowTwo() throws Exception {
        // The first start and the 更多 click happen while this test holds the server object's
        // monitor. The assertion expects that click to start nothing yet.
        synchronized (server) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.lay_more).performClick();
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        start();
        // After the first start the tab bar begins with 全部. Row 1 holds the five channels without
        // 全部, and rows 2 and 3 each hold 全部 plus those five.
        assertEquals("全部 演员 模特 主持 歌手 舞蹈 ", texts(main.findViewById(R.id.layout_tab)));
        assertEquals("演员 模特 主持 歌手 舞蹈 ", names(1));
        assertEquals("全部 演员 模特 主持 歌手 舞蹈 全部 演员 模特 主持 歌手 舞蹈 ", names(2) + names(3));
        main.findViewById(R.id.rb_talent).performClick();
        // Leaving Home for Talent and coming back must reuse the single HomeFragment rather than
        // add a second one.
        main.findViewById(R.id.rb_home).performClick();
        await(() -> true);
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).count());

        AllTypeDao dao = new AllTypeDao(app);
        // Row 1 is overwritten with an empty list and row 2 with only 全部 and 歌手. The next start
        // must show row 2's two tabs, while row 1 is refilled with the five channels.
        dao.update(new AllType(1, "{\"error\":0,\"data\":[]}"));
        dao.update(new AllType(2, GsonUtil.GsonString(new AllClassifyModel(0, Arrays.asList(new DataBean(0, "全部"), new DataBean(4, "歌手"))))));
        start();
        assertEquals("全部 歌手 ", texts(main.findViewById(R.id.layout_tab)));
        assertEquals("演员 模特 主持 歌手 舞蹈 ", names(1));
        // Page 1 is now 歌手 (occupation id 4), and its list holds notices 5 and 9.
        await(() -> ids(list(1)).equals("5 9 "));
    }

    /** Refresh, load-more failed, emptied or to its stop, channel and province filters, offline pause, row click, empty view's button. */
    @Test
    public void noticeListPagesFiltersAndEmptyView() throws Exception {
        start();
        EasyRecyclerView all = list(0), actor = list(1);
        // On the first pages, 全部 shows ten notices and the 演员 channel shows four.
        await(() -> ids(all).equals("1 2 3 4 5 6 7 8 9 10 ") && ids(actor).equals("1 4 7 12 "));
        assertEquals("电影群演招募 星光影视 北京 2026-11-20 ", texts(row(all, 0)));
        // lists switches the list answer in three steps. "fail" makes the load-more at position 10
        // fail, "empty" then ends the list, and "" restores normal paging.
        lists = "fail";
        all.getRecyclerView().scrollToPosition(10);
        await(() -> texts(all).contains("加载失败,点击重试"));
        lists = "empty";
        // Position 10 is the footer; clicking it retries the load.
        row(all, 10).performClick();
        await(() -> texts(all).contains("没有更多了"));
        lists = "";
        row(all, 10).performClick();
        await(() -> ids(all).equals("1 2 3 4 5 6 7 8 9 10 11 12 "));
        all.getRecyclerView().scrollToPosition(12);
        // The expected length is 27 characters: "1 " to "9 " make 18 and "10 " to "12 " make 9. So
        // no notice arrives after the twelfth.
        await(() -> texts(all).contains("没有更多了") && ids(all).length() == 27);
        assertEquals("电影群演招募 星光影视 演员 北京 2026-11-20 ", texts(row(actor, 0)));

        // A MessageEvent carries a city name and id, and both lists reload filtered to it. 上海, id
        // 9, leaves notices 5 6 7 under 全部 and only 7 under 演员.
        EventBus.getDefault().post(new MessageEvent("上海", 9));
        await(() -> ids(all).equals("5 6 7 ") && ids(actor).equals("7 "));
        all.getRecyclerView().scrollToPosition(3);
        await(() -> texts(all).contains("没有更多了"));
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the switch to 浙江 shows the failure footer, and the list keeps 5 6
        // 7 even after the pause below.
        shadowOf(cm).setActiveNetworkInfo(null);
        EventBus.getDefault().post(new MessageEvent("浙江", 11));
        await(() -> texts(all).contains("加载失败,点击重试"));
        // Gives any delayed reload time to run before the ids are checked again.
        Thread.sleep(300);
        await(() -> true);
        assertEquals("5 6 7 ", ids(all));
        shadowOf(cm).setActiveNetworkInfo(online);
        row(all, 1).performClick();
        assertEquals(".ui.notice.activity.NoticeDetailsActivity 6", next());

        // 天津, id 2, yields no notices, so the empty view appears. Its button toasts until
        // IsLoginEvent(true) is posted, and after that it starts AddRecruitActivity without an id.
        EventBus.getDefault().post(new MessageEvent("天津", 2));
        await(() -> all.getEmptyView().getVisibility() == View.VISIBLE);
        assertEquals("还没有通告，我来发一条 立即发布 ", texts(all.getEmptyView()));
        all.getEmptyView().findViewById(R.id.tv_btn).performClick();
        assertEquals("此项功能需要登录才能使用哦", ShadowToast.getTextOfLatestToast());
        EventBus.getDefault().post(new IsLoginEvent(true));
        all.getEmptyView().findViewById(R.id.tv_btn).performClick();
        assertEquals(".ui.my.recruit.activity.AddRecruitActivity null", next());

        // A fresh MainActivity with a saved login and cityid 2 must show the empty view from the
        // start and let its button open AddRecruitActivity directly.
        logIn("13800000001", "123456", "t");
        PreferencesUtil.putString(app, "AiGuiQuan", "cityid", "2");
        start();
        await(() -> list(0).getEmptyView().getVisibility() == View.VISIBLE);
        list(0).getEmptyView().findViewById(R.id.tv_btn).performClick();
        assertEquals(".ui.my.recruit.activity.AddRecruitActivity null", next());
    }
}
