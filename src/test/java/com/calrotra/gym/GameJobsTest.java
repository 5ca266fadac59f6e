/*
 * Exercises the fourth bottom tab, whose outer pager holds CS:GO and DOTA2 pages, each with its
 * own inner pager of news, videos, rooms and activities. Each test enters through open(), which
 * launches the app, picks the tab, selects an inner page by title and returns that page's list.
 * select() and visible() then search the live view and fragment trees for what is on screen, so a
 * page hidden in a pager is never matched. Tapped rows are checked through the title bar, the
 * WebView's last URL or the next started activity, with dates computed from today.
 */
package com.calrotra.gym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZVideoPlayerStandard;

import com.calrotra.dtaroutor.AppTest;
import com.calrotra.gym.adapter.HomeGameEventAdapter;
import com.calrotra.gym.bean.HomeGameEventListBean;
import com.calrotra.gym.child.HomeGameRollRoomFragment;
import com.calrotra.gym.child.RollRoomDetailFragment;
import com.calrotra.gym.child.VideoPlayActivity;
import com.calrotra.gym.child.VideoPlayFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.Test;

/** The game tab (fourth): CS:GO and DOTA2 pages, their lists and the screens they open. */
public class GameJobsTest extends AppTest {

    /**
     * Today shifted by offset days in the given pattern, so date expectations follow the clock:
     * offset -1 with MM-dd gives yesterday's month and day.
     */
    private static String day(int offset, String pattern) {
        return LocalDate.now().plusDays(offset).format(DateTimeFormatter.ofPattern(pattern));
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView, and
     * NullPointerException if view has no such child.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the game tab on the CS:GO page with this title. */
    private RecyclerView open(String page, String text) {
        // tab() counts from zero, so 3 is the fourth bottom tab; waiting for text makes sure the
        // page's data has arrived before its list is returned.
        launch();
        tab(3);
        select(page);
        waitFor(text);
        return shown(R.id.recy);
    }

    /** Shows the page with this title of the on-screen pager that has it. */
    private void select(String title) {
        assertTrue(title, select(activity.getWindow().getDecorView(), title));
        // Idles the looper so work posted by the page change runs before the test goes on.
        idle(300);
    }

    /**
     * Depth-first search for the first shown, on-screen ViewPager with a page of this title. A
     * view that is not shown or has no visible area is skipped together with its children, so the
     * inner pager of the off-screen DOTA2 page, which also has 资讯, is never switched. A pager
     * without the title does not end the search: its children are searched, which is how
     * select("视频") passes the outer CS:GO/DOTA2 pager and reaches the inner one.
     */
    private static boolean select(View view, String title) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return false;
        }
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                if (title.contentEquals(pager.getAdapter().getPageTitle(i))) {
                    // false switches without smooth scrolling, so the page is current at once.
                    pager.setCurrentItem(i, false);
                    return true;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (select(((ViewGroup) view).getChildAt(i), title)) {
                return true;
            }
        }
        return false;
    }

    /** The visible fragment of this type (in the selected pager page, not hidden). */
    @SuppressWarnings("unchecked")
    private <T> T visible(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (f.isVisible() && f.getUserVisibleHint()) {
                T found = type.isInstance(f) ? (T) f : visible(f.getChildFragmentManager(), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private <T> T visible(Class<T> type) {
        return visible(activity.getSupportFragmentManager(), type);
    }

    private List<String> tabs(Class<? extends Fragment> pager) {
        // Throws NullPointerException if no fragment of this pager type is visible.
        TabLayout bar = visible(pager).getView().findViewById(R.id.tab);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < bar.getTabCount(); i++) {
            out.add(bar.getTabAt(i).getText().toString());
        }
        return out;
    }

    private String title() {
        return ((TextView) shown(R.id.title_name)).getText().toString();
    }

    /**
     * Robolectric's WebView shadow records the last URL passed to loadUrl; the first webview found
     * in the activity is the one read.
     */
    private String url() {
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so each call checks the
     * next start. For video v60 the extras must be base + /video/v60.mp4 and base + /img/v60.png.
     */
    private void assertPlays(String video) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(base + "/video/" + video + ".mp4", intent.getStringExtra(VideoPlayActivity.VIDEO_URL));
        assertEquals(base + "/img/" + video + ".png", intent.getStringExtra(VideoPlayActivity.VIDEO_THUMB));
    }

    @Test
    public void gamePagesLoadTheirGameType() {
        open("资讯", "星火杯CS:GO邀请赛小组赛今日开打");
        assertEquals(Arrays.asList("CS:GO", "DOTA2"), tabs(HomeGameViewPagerFragment.class));
        assertEquals(Arrays.asList("资讯", "EPL S14", "ROLL房", "视频", "完美时刻", "活动"), tabs(CsGoViewPagerFragment.class));
        select("DOTA2");
        assertEquals(Arrays.asList("资讯", "视频", "活动", "完美时刻"), tabs(Dota2ViewPagerFragment.class));
        waitFor("DOTA2 新英雄技能前瞻");
        assertFalse(shows("星火杯CS:GO邀请赛小组赛今日开打"));
        select("视频");
        waitFor("DOTA2 本周十佳");
        assertFalse(shows("职业比赛精彩集锦 第1期"));
        select("活动");
        waitUntil("two activities", () -> ((RecyclerView) shown(R.id.recy)).getAdapter().getItemCount() == 2);
        select("完美时刻");
        waitFor("新版本英雄强度榜");
        assertFalse(shows("新箱子开了十个，出了一把金"));
    }

    @Test
    public void newsShowsItsRowAndOpensTheNewsOrRecommendedPost() {
        RecyclerView list = open("资讯", "华东精英联赛第三赛季赛程公布");
        // A tagged row shows its tag with yesterday's date, as 赛事：MM-dd, beside its read count.
        assertTrue(texts().containsAll(Arrays.asList("华东精英联赛第三赛季赛程公布", "赛事：" + day(-1, "MM-dd"), "4978", "阅读")));
        ImageView thumb = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.news_img);
        waitUntil("thumbnail", () -> thumb.getDrawable() != null);
        // Row 1 is a plain news item and opens the external news page built from game type 2 and
        // item id 9002.
        tapItem(R.id.recy, 1);
        assertEquals("新闻", title());
        assertEquals("https://news.wmpvp.com/news.html?gameTypeStr=2&id=9002", url());
        back();
        assertFalse(shows("新闻"));

        // Row 0 is the recommended post, whose page is served from base.
        tapItem(R.id.recy, 0);
        waitUntil("the recommended post", () -> shows("新闻"));
        assertEquals(base + "/page/post7001.html", url());
        // The title bar's 返回 closes the web page just as system back did above.
        tap("返回");
        assertTrue(shows("星火杯CS:GO邀请赛小组赛今日开打"));

        // a news without tags shows the date alone
        list.scrollToPosition(7);
        waitFor("新手必看：经济系统入门");
        assertTrue(texts().contains(day(-7, "MM-dd")));
    }

    @Test
    public void rollRoomShowsInGridAndOpensItsDetail() {
        RecyclerView grid = open("ROLL房", "总价值 ¥");
        View room = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("47", text(room, R.id.room_people));
        assertEquals("总价值 ¥3.50", text(room, R.id.room_price));
        assertEquals("逍遥子", text(room, R.id.room_publisher_name));
        // The card shows tomorrow as MM-dd before the draw time, while the detail below shows it
        // as yyyy-MM-dd.
        assertEquals(day(1, "MM-dd") + " 20:00自动开奖", text(room, R.id.room_info));
        assertTrue(room.findViewById(R.id.room_is_top).isShown());
        ImageView prize = room.findViewById(R.id.room_weapon);
        waitUntil("prize image", () -> prize.getDrawable() != null);

        tapItem(R.id.recy, 0);
        waitFor("人正在参与");
        View detail = visible(RollRoomDetailFragment.class).getView();
        assertEquals("逍遥子", text(detail, R.id.publisher_name));
        assertEquals("10:00", text(detail, R.id.publisher_date));
        assertEquals("周末福利Roll，关注即可参与", text(detail, R.id.room_content));
        View award = ((RecyclerView) detail.findViewById(R.id.recy1)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("基础级", text(award, R.id.prize_tip));
        assertEquals("¥3.50", text(award, R.id.prize_price));
        // The summary shows the total as 3.5 while the card shows 3.50; the third room's 4209.0 in
        // the next test has the same one-decimal form.
        assertEquals("已选择 1件商品，总价值¥3.5", text(detail, R.id.room_info));
        assertEquals("301", text(detail, R.id.room_id));
        assertEquals(day(1, "yyyy-MM-dd") + " 20:00", text(detail, R.id.win_time));
        assertEquals("无上限", text(detail, R.id.participate_people_limit));
        assertEquals("47人正在参与", text(detail, R.id.participate_people_num));
        // Forty avatars are listed for 47 participants, and the tip is shown.
        assertEquals(40, ((RecyclerView) detail.findViewById(R.id.recy2)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.participate_people_tip).getVisibility());
        back();
        assertTrue(shows("总价值 ¥3.50"));
    }

    /** The top badge only on top rooms; a capped room of 40 or fewer shows its cap and no tip. */
    @Test
    public void roomBadgeCapAndTipFollowTheRoom() {
        RecyclerView grid = open("ROLL房", "总价值 ¥");
        View room = grid.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("21", text(room, R.id.room_people));
        assertEquals(View.GONE, room.findViewById(R.id.room_is_top).getVisibility());
        tapItem(R.id.recy, 2);
        waitFor("人正在参与");
        View detail = visible(RollRoomDetailFragment.class).getView();
        assertEquals("上限50人", text(detail, R.id.participate_people_limit));
        assertEquals("21人正在参与", text(detail, R.id.participate_people_num));
        assertEquals("已选择 2件商品，总价值¥4209.0", text(detail, R.id.room_info));
        assertEquals(View.GONE, detail.findViewById(R.id.participate_people_tip).getVisibility());
    }

    @Test
    public void roomsLoadMoreAppendRefreshStartsAgainAndAFailureKeepsTheList() {
        RecyclerView grid = open("ROLL房", "总价值 ¥");
        // The fragment's listeners are called directly instead of swiping: page one has 20 rooms
        // and page two adds 3, so the count goes 20, 23, then back to 20 after a refresh.
        HomeGameRollRoomFragment rooms = visible(HomeGameRollRoomFragment.class);
        rooms.onLoadMore(shown(R.id.refresh_layout));
        waitUntil("page two", () -> grid.getAdapter().getItemCount() == 23);
        rooms.onRefresh(shown(R.id.refresh_layout));
        waitUntil("page one again", () -> grid.getAdapter().getItemCount() == 20);
        // Pointing the host property at base + /none makes the next page request answer 404;
        // finally restores it so later requests reach base again.
        System.setProperty("appactivity.host", base + "/none");
        try {
            rooms.onLoadMore(shown(R.id.refresh_layout));
            waitUntil("the error toast", () -> "返回状态码有误：404".equals(toast()));
        } finally {
            System.setProperty("appactivity.host", base);
        }
        assertEquals(20, grid.getAdapter().getItemCount());
    }

    @Test
    public void videosEplAndMomentsPlayTheirFirstUrl() {
        // Each video page starts VideoPlayActivity with its first item's URL: v60 for videos, v50
        // for EPL S14 and v12 for moments.
        open("视频", "职业比赛精彩集锦 第1期");
        assertTrue(shows("01:30"));
        tapItem(R.id.recy, 0);
        assertPlays("v60");

        select("EPL S14");
        waitFor("EPL S14 第一周高光");
        assertTrue(shows("04:00"));
        tapItem(R.id.recy, 0);
        assertPlays("v50");

        select("完美时刻");
        waitFor("新箱子开了十个，出了一把金");
        assertTrue(texts().containsAll(Arrays.asList("枪王之王", day(-1, "MM-dd"), "00:26")));
        ImageView cover = shown(R.id.video_cover_img);
        waitUntil("cover", () -> cover.getDrawable() != null);
        tapItem(R.id.recy, 0);
        assertPlays("v12");
    }

    @Test
    public void activitiesShowStatusAndOpenTheirPage() {
        open("活动", "● 进行中");
        assertTrue(texts().containsAll(Arrays.asList("● 进行中", "● 已结束")));
        tapItem(R.id.recy, 0);
        assertEquals("CS:GO周末开黑狂欢季...", title());
        assertEquals(base + "/page/a401.html", url());
        tap("返回");
        tapItem(R.id.recy, 1);
        assertEquals("开箱节", title());
        back();
        assertTrue(shows("● 进行中"));
    }

    @Test
    public void activityNameIsCutOnlyWhenLongerThanTwelve() {
        RecyclerView list = open("活动", "● 进行中");
        // Gson's fromJson reads leniently, so unquoted names and single quotes parse. The first
        // name has 12 characters and is kept whole; the second adds one, 13 in all, so its title
        // is the first 12 followed by ...
        String json = "{result:{activityResponse:{activityDTOList:[{status:2,name:'周末开黑狂欢季赢取限定皮'},"
                + "{status:1,name:'周末开黑狂欢季赢取限定皮肤'}]}}}";
        ((HomeGameEventAdapter) list.getAdapter()).setData(new Gson().fromJson(json, HomeGameEventListBean.class)
                .getResult().getActivityResponse().getActivityDTOList());
        idle(300);
        assertEquals("● 已结束", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.status));
        tapItem(R.id.recy, 0);
        assertEquals("周末开黑狂欢季赢取限定皮", title());
        back();
        tapItem(R.id.recy, 1);
        assertEquals("周末开黑狂欢季赢取限定皮...", title());
    }

    @Test
    public void mineActivityOpensThePersonalWebPage() {
        // Mine's first row is an activity and opens on the personal web page; 返回 there returns to
        // Mine's root, where 返回 is no longer shown.
        launch();
        tab(4);
        tapItem(R.id.recy, 0);
        assertEquals("活动", title());
        assertEquals(base + "/page/a401.html", url());
        tap("返回");
        assertTrue(shows("我的收藏"));
        assertFalse(shows("返回"));
    }

    /** Nothing in the app starts the two VideoPlayFragment classes: started here over the game pages. */
    @Test
    public void videoPlayFragmentsSetUpTheirPlayerAndBackPops() {
        open("资讯", "星火杯CS:GO邀请赛小组赛今日开打");
        SupportFragment games = visible(HomeGameViewPagerFragment.class);
        String video = base + "/video/v60.mp4";
        // start pushes the fragment over the game pager through the Fragmentation library. The
        // first is closed by its own back view, the second by system back, and both must leave the
        // CS:GO pager in view.
        games.start(VideoPlayFragment.newInstance(video, base + "/img/v60.png"));
        idle(300);
        JZVideoPlayerStandard player = visible(VideoPlayFragment.class).getView().findViewById(R.id.videoplayer);
        assertEquals(video, player.getCurrentUrl());
        waitUntil("cover", () -> player.thumbImageView.getDrawable() != null);
        visible(VideoPlayFragment.class).getView().findViewById(R.id.back).performClick();
        idle(300);
        assertTrue(shows("星火杯CS:GO邀请赛小组赛今日开打"));

        games.start(com.calrotra.personal.child.VideoPlayFragment.newInstance(video, base + "/img/v60.png"));
        idle(300);
        com.calrotra.personal.child.VideoPlayFragment other = visible(com.calrotra.personal.child.VideoPlayFragment.class);
        JZVideoPlayerStandard player2 = other.getView().findViewById(R.id.videoplayer);
        assertEquals(video, player2.getCurrentUrl());
        waitUntil("cover", () -> player2.thumbImageView.getDrawable() != null);
        back();
        assertNotNull(visible(CsGoViewPagerFragment.class));
        assertTrue(shows("星火杯CS:GO邀请赛小组赛今日开打"));
    }
}
