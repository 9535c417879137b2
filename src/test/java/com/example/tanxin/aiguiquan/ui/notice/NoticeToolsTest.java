/*
 * Tests the channel editor MoreActivity, the city picker and search, each opened the way
 * MainActivity or SearchActivity starts it. Channel state lives in three AllTypeDao rows of JSON.
 * json builds a row from occupation ids, and row prints a row back as its error code followed by
 * name-id pairs. items, mark and tap read and press the editor's RecyclerView by adapter position.
 * click re-enables ButterKnife's debouncing before each press, and onPosted records any
 * AllClassifyModel posted on EventBus once the test has registered.
 */
package com.example.tanxin.aiguiquan.ui.notice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.example.tanxin.aiguiquan.AppTest;
import com.example.tanxin.aiguiquan.R;
import com.example.tanxin.aiguiquan.db.bean.AllType;
import com.example.tanxin.aiguiquan.db.dao.AllTypeDao;
import com.example.tanxin.aiguiquan.model.AllClassifyModel;
import com.example.tanxin.aiguiquan.ui.MainActivity;
import com.example.tanxin.aiguiquan.ui.my.setting.FeedbackActivity;
import com.example.tanxin.aiguiquan.ui.notice.activity.*;
import com.example.tanxin.aiguiquan.ui.notice.interfaces.ItemDragHelperCallBack;
import com.example.tanxin.aiguiquan.ui.talent.activity.TalentDetailsActivity;
import com.example.tanxin.aiguiquan.util.*;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.*;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

/** Channel editing, city picker and search, opened as the app opens them. */
public class NoticeToolsTest extends AppTest {
    /**
     * Names indexed by occupation id; json appends 网红 to these as id 6.
     */
    static final String TABS = "全部 演员 模特 主持 歌手 舞蹈";
    /**
     * Last AllClassifyModel received by onPosted; null until the test registers and a model is
     * posted.
     */
    AllClassifyModel posted;

    /** From Home: 模特 out, 完成 saves; Home and Talent tabs follow; a tap moves the pager. */
    @Test
    public void channelEditingFromHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment home = fm.findFragmentById(R.id.main_container);
        // Home's tabs load after start, so they are awaited. The Talent fragment must already show
        // the same list when it is switched to.
        await(() -> tabs(home).equals(TABS));
        main.findViewById(R.id.rb_talent).performClick();
        fm.executePendingTransactions();
        Fragment talent = fm.findFragmentById(R.id.main_container);
        assertEquals(TABS, tabs(talent));
        // MoreActivity is started for a result, and its intent is replayed here to build the
        // editor.
        click(home.getView().findViewById(R.id.lay_more));
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, open.intent).setup().get();
        RecyclerView r = more.findViewById(R.id.recycle);
        await(() -> items(r).equals("全部分类 编辑 " + TABS + " 不感兴趣"));
        // Position 0 is the header with the edit toggle. Tapping it enters edit mode, and tapping
        // position 3 (模特) then moves that channel below 不感兴趣.
        tap(r, 0);
        tap(r, 3);
        await(() -> items(r).equals("全部分类 拖拽可以排序 完成 全部 演员 主持 歌手 舞蹈 不感兴趣 模特"));
        // Leaving edit mode saves the lists. Row 2 keeps the shown channels with error 0, row 3
        // holds the removed ones with error 1, and both tab bars update.
        tap(r, 0);
        assertEquals("0:全部0 演员1 主持3 歌手4 舞蹈5 1:模特2 ", row(2) + row(3));
        assertEquals("全部 演员 主持 歌手 舞蹈", tabs(home));
        assertEquals(tabs(home), tabs(talent));
        await(() -> items(r).startsWith("全部分类 编辑"));
        // Outside edit mode, tapping position 4 (歌手, channel index 3) finishes the editor. It
        // returns RESULT_OK with position "3", which moves Home's pager to page 3.
        tap(r, 4);
        assertTrue(more.isFinishing());
        Intent result = shadowOf(more).getResultIntent();
        assertEquals(Activity.RESULT_OK + "3", shadowOf(more).getResultCode() + result.getStringExtra("position"));
        shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, result);
        assertEquals(3, ((ViewPager) home.getView().findViewById(R.id.pager)).getCurrentItem());
    }

    /** Sections; edit-mode taps move both ways; drags skip 全部; a changed local list wins. */
    @Test
    public void channelSectionsMovesAndDrags() throws Exception {
        AllTypeDao dao = new AllTypeDao(app);
        // Row 1 holds all six channels, row 2 the shown channels with error 0, and row 3 the
        // removed ones with error 1. For example, json(0, 0, 1, 2, 3) means error 0 with ids 0 to
        // 3.
        dao.addAllType(new AllType(1, json(0, 1, 2, 3, 4, 5)));
        dao.addAllType(new AllType(2, json(0, 0, 1, 2, 3)));
        dao.addAllType(new AllType(3, json(1, 4, 5)));
        MoreActivity more = more();
        RecyclerView r = more.findViewById(R.id.recycle);
        await(() -> items(r).equals("全部分类 编辑 全部 演员 模特 主持 不感兴趣 歌手 舞蹈"));
        tap(r, 0);
        // In edit mode the delete mark shows on 演员 at position 2 but not on 全部 at position 1.
        assertEquals(View.VISIBLE + "" + View.GONE, mark(r, 2) + "" + mark(r, 1));
        // After these taps 全部 stays first and 演员 moves to the head of the removed section. Tapping
        // 演员 again, now at position 5, returns it to the end of the shown channels.
        tap(r, 1);
        tap(r, 2);
        await(() -> items(r).endsWith("全部 模特 主持 不感兴趣 演员 歌手 舞蹈"));
        tap(r, 5);
        await(() -> items(r).endsWith("全部 模特 主持 演员 不感兴趣 歌手 舞蹈"));
        ItemDragHelperCallBack cb = new ItemDragHelperCallBack(more);
        // The header at 0 and the removed 歌手 at 6 both return no movement flags, while the shown
        // 演员 at 4 can be dragged.
        assertEquals(0, cb.getMovementFlags(r, h(r, 0)) + cb.getMovementFlags(r, h(r, 6)));
        assertNotEquals(0, cb.getMovementFlags(r, h(r, 4)));
        // A drag from 主持 (3) onto 歌手 (6) is refused. A drag onto 全部 (1) is accepted, yet 主持 ends
        // up after 全部, not before it.
        assertFalse(cb.onMove(r, h(r, 3), h(r, 6)));
        assertTrue(cb.onMove(r, h(r, 3), h(r, 1)));
        await(() -> items(r).endsWith("全部 主持 模特 演员 不感兴趣 歌手 舞蹈"));
        tap(r, 0);
        assertNotEquals(View.VISIBLE, mark(r, 2));
        assertEquals("0:全部0 主持3 模特2 演员1 1:歌手4 舞蹈5 ", row(2) + row(3));

        // Registers from here, so onPosted captures the model posted while the next editor opens.
        EventBus.getDefault().register(this);
        // Row 1 now has seven channels, which no longer match rows 2 and 3. The next editor shows
        // all seven, rewrites row 2 with them and leaves row 3 empty with error 0.
        dao.update(new AllType(1, json(0, 1, 2, 3, 4, 5, 6)));
        RecyclerView r2 = more().findViewById(R.id.recycle);
        await(() -> items(r2).equals("全部分类 编辑 " + TABS + " 网红 不感兴趣"));
        assertEquals("0:全部0 演员1 模特2 主持3 歌手4 舞蹈5 网红6 0:", row(2) + row(3));
        assertEquals(7, posted.getData().size());
        String[] ab = {"a", "b"};
        // compare here reports equal for the same strings in another order and for null against an
        // empty array. concat treats null as empty.
        assertTrue(TextUtils.compare(ab, new String[]{"b", "a"}) && TextUtils.compare(null, new String[0]));
        assertFalse(TextUtils.compare(ab, new String[]{"a", "a"}));
        assertArrayEquals(ab, TextUtils.concat(new String[]{"a"}, TextUtils.concat(null, new String[]{"b"})));
    }

    /** No rows, or row 2 alone: toast; 立即反馈 opens feedback; img_back and back key finish. */
    @Test
    public void channelFeedbackAndBack() {
        // With no rows stored the editor toasts an error. The second editor below, with only row 2
        // stored, raises the second toast.
        MoreActivity more = more();
        assertEquals("系统异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        click(more.findViewById(R.id.tv_feedback));
        assertEquals(FeedbackActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        // img_back finishes this first editor, which the final assertion checks together with the
        // second one.
        click(more.findViewById(R.id.img_back));
        new AllTypeDao(app).addAllType(new AllType(2, json(0, 0)));
        MoreActivity other = more();
        assertEquals(2, ShadowToast.shownToastCount());
        // onKeyDown handles the back key itself, returning true and finishing the editor.
        assertTrue(other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(more.isFinishing() && other.isFinishing());
    }

    /** From Home and Search with their city; a pick is saved; Home, lists, Search follow. */
    @Test
    public void cityPick() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
        await(() -> texts(home).contains("电影群演招募"));
        click(home.findViewById(R.id.lay_search));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        click(search.findViewById(R.id.tv_city));
        // Search passes its city to the picker as cityname and cityid extras, here 全国 and 0.
        assertEquals("全国0", extras(shadowOf(search).getNextStartedActivity()));
        click(home.findViewById(R.id.tv_city));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CityCheckActivity.class.getName() + "全国0", open.getComponent().getClassName() + extras(open));
        CityCheckActivity city = Robolectric.buildActivity(CityCheckActivity.class, open).setup().get();
        ListView list = city.findViewById(R.id.list);
        // The picker lists 35 entries with 全国 first, and position 0 is checked to match the
        // incoming city.
        assertEquals("35 全国 0", list.getCount() + " " + list.getItemAtPosition(0) + " " + list.getCheckedItemPosition());
        // Picking position 9 saves 上海 with cityid 9 and finishes the picker. Both city labels and
        // Home's notices then follow the new city.
        list.performItemClick(null, 9, 9);
        assertTrue(city.isFinishing());
        assertEquals("上海9", PreferencesUtil.getString(app, "AiGuiQuan", "cityname") + PreferencesUtil.getString(app, "AiGuiQuan", "cityid"));
        assertEquals("上海 上海 ", texts(home.findViewById(R.id.tv_city)) + texts(search.findViewById(R.id.tv_city)));
        await(() -> texts(home).contains("广告片演员") && !texts(home).contains("电影群演招募"));
    }

    /** The page showing answers; rows open details; no match shows the empty view. */
    @Test
    public void searchCurrentPage() throws Exception {
        PreferencesUtil.putString(app, "AiGuiQuan", "cityname", "上海");
        PreferencesUtil.putString(app, "AiGuiQuan", "cityid", "9");
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.pager);
        // Page 0 holds notice results and page 1 talent results. A search fills only the page
        // being shown and leaves the other with no items, as the counts show.
        View notices = pager.getChildAt(0), talents = pager.getChildAt(1);
        search(a, "演员");
        await(() -> texts(notices).contains("广告片演员 创意广告"));
        assertEquals("1 0", count(notices) + " " + count(talents));
        // In each page, row 0 opens its details screen with id 7.
        assertEquals("7" + NoticeDetailsActivity.class.getName(), open(a, notices));
        search(a, "无此职位");
        await(() -> texts(notices).equals("没有找到相关通告 "));
        pager.setCurrentItem(1);
        search(a, "演员");
        await(() -> texts(talents).contains("广告演员林晓"));
        assertEquals("0 1", count(notices) + " " + count(talents));
        assertEquals("7" + TalentDetailsActivity.class.getName(), open(a, talents));
        search(a, "无此职位");
        await(() -> texts(talents).equals("没有找到相关人才 "));
    }

    @Subscribe
    public void onPosted(AllClassifyModel model) {
        posted = model;
    }

    private MoreActivity more() {
        return Robolectric.buildActivity(MoreActivity.class, new Intent().putExtra("current", "全部")).setup().get();
    }

    /**
     * Builds row JSON from an error code and occupation ids, naming each id by its place in TABS
     * plus 网红. Any id above 6 throws ArrayIndexOutOfBoundsException.
     */
    private static String json(int error, int... ids) {
        List<AllClassifyModel.DataBean> list = new ArrayList<>();
        for (int i : ids) {
            list.add(new AllClassifyModel.DataBean(i, (TABS + " 网红").split(" ")[i]));
        }
        return GsonUtil.GsonString(new AllClassifyModel(error, list));
    }

    private String row(int id) {
        AllClassifyModel m = GsonUtil.GsonToBean(new AllTypeDao(app).queryId(id).getTypejson(), AllClassifyModel.class);
        // The result looks like "0:全部0 演员1 ": the error code, a colon, then each name followed by
        // its id and a space.
        String s = m.getError() + ":";
        for (AllClassifyModel.DataBean d : m.getData()) {
            s += d.getTypeName() + d.getOccupationId() + " ";
        }
        return s;
    }

    private static String tabs(Fragment f) {
        return texts(f.getView().findViewById(R.id.layout_tab)).trim();
    }

    private static RecyclerView.ViewHolder h(RecyclerView r, int i) {
        return r.findViewHolderForAdapterPosition(i);
    }

    private static String items(RecyclerView r) {
        String s = "";
        for (int i = 0; i < r.getAdapter().getItemCount(); i++) {
            // A position without a bound view holder prints as "?", so an unbound item shows up in
            // the comparison instead of throwing.
            s += h(r, i) == null ? "? " : texts(h(r, i).itemView);
        }
        // Collapses every run of whitespace to one space, so the row texts join into a single
        // line.
        return s.replaceAll("\\s+", " ").trim();
    }

    private static int mark(RecyclerView r, int i) {
        return h(r, i).itemView.findViewById(R.id.ivDelete).getVisibility();
    }

    private static void tap(RecyclerView r, int i) {
        // Position 0 is the header, whose clickable view is tvEdit; every other row is pressed on
        // its tvChannel.
        h(r, i).itemView.findViewById(i == 0 ? R.id.tvEdit : R.id.tvChannel).performClick();
    }

    private static void click(View view) {
        // ButterKnife's DebouncingOnClickListener blocks further clicks after one until a posted
        // reset runs. Setting its static enabled flag lets back-to-back clicks go through without
        // idling the looper.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
    }

    private static String extras(Intent intent) {
        return intent.getStringExtra("cityname") + intent.getStringExtra("cityid");
    }

    private static void search(SearchActivity a, String keyword) {
        ((EditText) a.findViewById(R.id.ed_seach)).setText(keyword);
        click(a.findViewById(R.id.img_search));
    }

    private static RecyclerView list(View page) {
        return ((EasyRecyclerView) page.findViewById(R.id.recycleView)).getRecyclerView();
    }

    private static int count(View page) {
        return list(page).getAdapter().getItemCount();
    }

    private static String open(Activity a, View page) throws Exception {
        // Waits until row 0 is bound, then clicks it. The returned string is the id extra followed
        // by the full class name of the started activity.
        await(() -> h(list(page), 0) != null);
        h(list(page), 0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        return next.getStringExtra("id") + next.getComponent().getClassName();
    }
}
