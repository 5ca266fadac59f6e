/*
 * Drives the competition screens of the app through the AppTest helpers, against a local
 * WmpvpServer that serves wmpvp.json. The numbered tests check what each screen and its detail
 * page show. The tests after them check the rules: switching dates, pulling to refresh or load
 * more, blank details, and failures that must close the loading dialog and raise a toast. Helpers
 * here read rows, text colours and item counts from the RecyclerView that shown finds. Every tap,
 * pull or launch is followed by idle or waitUntil, so the main looper runs and server answers can
 * arrive before anything is asserted.
 */
package com.calrotra.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrotra.adapter.CompetitionAdapter;
import com.calrotra.dtaroutor.AppTest;
import com.calrotra.dtaroutor.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.WmpvpServer;

/** The competition jobs (赛事 and 赛程 tabs) against the stand-in, then the rules they rest on. */
public class CompetitionJobsTest extends AppTest {

    /**
     * Formats the current time moved by offset days with the given pattern, so expected texts
     * follow the device clock. For example, day(-1, "dd") is yesterday's day of the month and "E"
     * gives a weekday name in the default locale.
     */
    private static String day(int offset, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    /** The texts of row pos of the shown list. */
    private List<String> row(int listId, int pos) {
        // The list scrolls to pos and idles first, because findViewHolderForAdapterPosition
        // returns null for positions that are not laid out. Only the VISIBLE check filters, so
        // texts of a row partly outside the window still count.
        RecyclerView list = shown(listId);
        list.scrollToPosition(pos);
        idle(100);
        List<String> out = new ArrayList<>();
        collect(list.findViewHolderForAdapterPosition(pos).itemView, v -> v.getVisibility() == View.VISIBLE, out);
        return out;
    }

    /**
     * This helper does not scroll, so pos must already be bound. The tests call it after row on
     * the same or a nearby position.
     */
    private int textColor(int listId, int pos, int id) {
        RecyclerView list = shown(listId);
        return ((TextView) list.findViewHolderForAdapterPosition(pos).itemView.findViewById(id)).getCurrentTextColor();
    }

    private int count(int listId) {
        return ((RecyclerView) shown(listId)).getAdapter().getItemCount();
    }

    private void assertShows(String... wanted) {
        List<String> texts = texts();
        for (String text : wanted) {
            assertTrue(text + " not in " + texts, texts.contains(text));
        }
    }

    /**
     * Climbs from the given view to its nearest ScrollView ancestor, then scrolls to the bottom so
     * the lower parts pass the on-screen check in texts().
     */
    private void scrollDown(int idInScroll) {
        View view = shown(idInScroll);
        while (!(view instanceof ScrollView)) {
            view = (View) view.getParent();
        }
        ((ScrollView) view).fullScroll(View.FOCUS_DOWN);
        idle(100);
    }

    /** Pulls the shown list down (or up for more) and waits until it closed again. */
    private void pull(boolean more) {
        SmartRefreshLayout layout = shown(R.id.refresh_layout);
        if (more) {
            layout.autoLoadMore();
        } else {
            layout.autoRefresh();
        }
        // The state must have left None after 500 ms, which proves the refresh or load-more really
        // started. Without that check, waiting for None would pass at once even if nothing was
        // triggered.
        idle(500);
        assertTrue(layout.getState() != RefreshState.None);
        waitUntil("closed", () -> layout.getState() == RefreshState.None);
    }

    private void imageLoaded(int id) {
        waitUntil("image", () -> ((ImageView) shown(id)).getDrawable() != null);
    }

    /** Every loading dialog closes and a toast tells of the failure. */
    private void assertFailureTold() {
        // The check waits both for a toast and for no dialog still showing. The reset clears the
        // toast so the next call cannot see this one.
        waitUntil("failure told", () -> toast() != null && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertTrue(toast(), toast().startsWith("加载失败"));
        ShadowToast.reset();
    }

    /** Opens a screen from the competition pager, as its pages do. */
    private void start(SupportFragment screen) {
        // Looks up the root fragment by its class-name tag, then starts the screen from its
        // SecCompetitionPagerFragment child, so the screen joins the same stack that back() later
        // pops.
        SupportFragment root = (SupportFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CompetitionChildFragment.class.getName());
        root.findChildFragment(SecCompetitionPagerFragment.class).start(screen);
        idle(300);
    }

    // 1
    @Test
    public void matchesShowTodaysListUnderTheDateStrip() {
        launch();
        waitFor("已结束");
        // The date strip has 31 entries. Index 15 is today, labelled 今天, and index 14 is
        // yesterday, labelled with its weekday.
        waitUntil("date strip", () -> count(R.id.recy_date) == 31);
        assertEquals(Arrays.asList("今天", day(0, "dd"), "2"), row(R.id.recy_date, 15));
        // #F47336 marks the selected date and #666666 marks the others. A later test shows the
        // colours swap when another date is tapped.
        assertEquals(Color.parseColor("#F47336"), textColor(R.id.recy_date, 15, R.id.competition_week));
        assertEquals(Arrays.asList(day(-1, "E"), day(-1, "dd"), "1"), row(R.id.recy_date, 14));
        assertEquals(Color.parseColor("#666666"), textColor(R.id.recy_date, 14, R.id.competition_week));
        assertEquals(Arrays.asList("星火杯CS:GO邀请赛", "00:00", "已结束", "Nova Wolves", "2 : 1", "Iron Lotus"), row(R.id.recy, 0));
        assertEquals(Arrays.asList("星火杯CS:GO邀请赛", "23:30", "未开始", "Polar Fox", "VS", "Storm Owls"), row(R.id.recy, 1));
    }

    // 2
    @Test
    public void matchDetailShowsMapsAndPlayersAndBackReturns() {
        launch();
        waitFor("已结束");
        tapItem(R.id.recy, 0);
        waitFor("第一场");
        // The detail spaces the score as "2   :   1", unlike the list's "2 : 1", and joins the
        // full date, time and BO3 with three spaces.
        assertShows("星火杯CS:GO邀请赛", "Nova Wolves", "2   :   1", "Iron Lotus", day(0, "yyyy年MM月dd日") + " 00:00   BO3",
                "第一场", "殒命大厦", "11", "16", "第二场", "死亡游乐园", "第三场", "荒漠迷城",
                "0.85:0.9", "7:6", "0:5");
        imageLoaded(R.id.team1_img);
        // Player rows sit below the maps, and texts() keeps only on-screen views, so the page is
        // scrolled down before they are checked.
        scrollDown(R.id.recy_data);
        assertShows("blaze", "20-22", "84", "97.6", "1.08", "lumen", "25-11", "71.3", "64.2", "1.3");
        back();
        assertShows("已结束", "Nova Wolves");
        assertFalse(shows("第一场"));
    }

    // 3
    @Test
    public void rankingsListTeamsFromOne() {
        launch();
        page("排名");
        waitFor("Nova Wolves");
        // Ranks are numbered from 1: position 0 shows "1" and position 7 shows "8".
        assertEquals(Arrays.asList("1", "Nova Wolves", "990"), row(R.id.recy, 0));
        assertEquals(Arrays.asList("8", "Black Carp", "402"), row(R.id.recy, 7));
        imageLoaded(R.id.teamlogo);
    }

    // 4
    @Test
    public void teamDetailShowsPlayersBasicDataAndMaps() {
        launch();
        page("排名");
        waitFor("Nova Wolves");
        tapItem(R.id.recy, 0);
        // Waits for a value deep in the detail, so the whole page is bound before assertShows
        // runs.
        waitFor("90.8");
        assertShows("战队详情", "Nova Wolves", "1", "blaze", "kite", "mono", "rook", "zephyr",
                "1.12", "Rating", "联赛第10", "18", "胜场", "18胜",
                "炙热沙城2", "11(4-7)", "36%", "146", "殒命大厦", "12(9-3)", "75%");
        imageLoaded(R.id.logoUrl_img);
    }

    // 5
    @Test
    public void playerDataShowsTheFirstCategory() {
        launch();
        page("数据");
        waitFor("zephyr");
        assertEquals("Rating", ((TextView) shown(R.id.data_title)).getText().toString());
        // The first category's left button is white, which marks it as the selected one.
        assertEquals(Color.WHITE, textColor(R.id.recy_left, 0, R.id.left_btn));
        assertEquals(Arrays.asList("1", "zephyr", "1.43"), row(R.id.recy_right, 0));
        assertEquals(Arrays.asList("10", "rook", "0.83"), row(R.id.recy_right, 9));
        imageLoaded(R.id.teamlogo);
    }

    // 6
    @Test
    public void playerDetailShowsBasicDataWeaponsAndMaps() {
        launch();
        page("数据");
        waitFor("zephyr");
        tapItem(R.id.recy_right, 0);
        waitFor("沙漠之鹰");
        assertShows("zephyr", "1.16", "联赛第2", "8胜", "沙漠之鹰", "35", "5%", "MAC-10", "25%",
                "地图表现", "核子危机", "60%", "13", "0.92", "1.38", "炙热沙城2", "1.28");
        imageLoaded(R.id.logoUrl_img);
    }

    // 7
    @Test
    public void eventsListTenAPage() {
        launch();
        page("赛事");
        waitFor("南京");
        // The event's dates run from tomorrow to twenty days ahead, each in MM月-dd日 form.
        assertEquals(Arrays.asList("华东精英联赛 第三赛季", day(1, "MM月-dd日") + " - " + day(20, "MM月-dd日"), "南京", "¥1,000,000"),
                row(R.id.recy, 0));
        // The first page holds exactly ten events.
        assertEquals(10, count(R.id.recy));
        imageLoaded(R.id.logo);
    }

    // 8
    @Test
    public void eventDetailShowsNamesPrizePlaceDatesAndTeams() {
        launch();
        page("赛事");
        waitFor("南京");
        tapItem(R.id.recy, 0);
        waitFor("East China Elite League S3");
        assertShows("华东精英联赛 第三赛季", "¥1,000,000", "南京", day(1, "yyyy.MM.dd") + "-" + day(20, "yyyy.MM.dd"),
                "Nova Wolves", "Iron Lotus", "Red Comet", "Skyline", "Jade Tiger", "Storm Owls", "Polar Fox", "Black Carp");
        // The event thumbnail is set as a background, not as an image drawable, so the check looks
        // at getBackground.
        waitUntil("thumbnail", () -> shown(R.id.thumbnail).getBackground() != null);
    }

    // 9
    @Test
    public void dayTabsOpenOnNineteenAndListMatches() {
        launch();
        // Selects the second bottom tab. The day tabs number as many as the current month has
        // days, and "19" is selected whatever today is.
        tab(1);
        waitFor("已结束");
        TabLayout days = shown(R.id.tab);
        assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), days.getTabCount());
        assertEquals("19", days.getTabAt(days.getSelectedTabPosition()).getText());
        assertEquals(Arrays.asList("星火杯CS:GO邀请赛", "00:00", "已结束", "Nova Wolves", "2 : 1", "Iron Lotus"), row(R.id.recy, 0));
        tapItem(R.id.recy, 0);
        waitFor("第一场");
        assertShows("赛程详情", "殒命大厦");
    }

    // Rules

    @Test
    public void anotherDateLoadsThatDayAndPullDownReloadsIt() {
        launch();
        waitFor("已结束");
        waitUntil("date strip", () -> count(R.id.recy_date) == 31);
        // Tapping index 14 (yesterday) loads that day's single match and moves the highlight from
        // 15 to 14.
        tapItem(R.id.recy_date, 14);
        waitFor("Black Carp");
        assertEquals(Arrays.asList("星火杯CS:GO邀请赛", "20:00", "已结束", "Black Carp", "2 : 0", "Storm Owls"), row(R.id.recy, 0));
        assertEquals(1, count(R.id.recy));
        assertEquals(Color.parseColor("#F47336"), textColor(R.id.recy_date, 14, R.id.competition_week));
        assertEquals(Color.parseColor("#666666"), textColor(R.id.recy_date, 15, R.id.competition_week));

        RecyclerView list = shown(R.id.recy);
        ((CompetitionAdapter) list.getAdapter()).setData(new ArrayList<>());
        pull(false);
        assertEquals(Arrays.asList("星火杯CS:GO邀请赛", "20:00", "已结束", "Black Carp", "2 : 0", "Storm Owls"), row(R.id.recy, 0));
    }

    @Test
    public void matchNotPlayedShowsTheBlankPart() {
        launch();
        waitFor("未开始");
        tapItem(R.id.recy, 1);
        // The wait also requires 已结束 to be gone, so it cannot pass while the list is still on
        // screen.
        waitUntil("detail", () -> shows("暂无比赛数据") && shows("Polar Fox") && !shows("已结束"));
        assertShows("VS", "Storm Owls", day(0, "yyyy年MM月dd日") + " 23:30   BO3");
        assertFalse(shows("第一场"));
        assertFalse(shows("选手数据"));
    }

    @Test
    public void rankingsRefreshReloadsAndLoadMoreCloses() {
        launch();
        page("排名");
        waitFor("Nova Wolves");
        // Loading more keeps 8 teams. Clearing the adapter and then refreshing checks that a pull
        // down rebinds the first rank.
        pull(true);
        assertEquals(8, count(R.id.recy));
        ((RecyclerView) shown(R.id.recy)).setAdapter(null);
        pull(false);
        assertEquals(Arrays.asList("1", "Nova Wolves", "990"), row(R.id.recy, 0));
    }

    @Test
    public void anotherCategorySwapsTitleAndPlayersAndAPlayerWithoutMapsHidesThem() {
        launch();
        page("数据");
        waitFor("zephyr");
        // 击杀 sits at left position 3, so white moves there and position 0 turns #666666. This
        // category's top player has no map data, so the player page hides 地图表现 and K/D.
        tap("击杀");
        assertEquals("击杀", ((TextView) shown(R.id.data_title)).getText().toString());
        assertEquals(Color.WHITE, textColor(R.id.recy_left, 3, R.id.left_btn));
        assertEquals(Color.parseColor("#666666"), textColor(R.id.recy_left, 0, R.id.left_btn));
        assertEquals(Arrays.asList("1", "quill", "27"), row(R.id.recy_right, 0));
        tapItem(R.id.recy_right, 0);
        waitFor("AWP");
        assertShows("quill", "6胜", "武器数据", "106");
        assertFalse(shows("地图表现"));
        assertFalse(shows("K/D"));
    }

    @Test
    public void eventsLoadMoreAppendsAndRefreshStartsAgain() {
        launch();
        page("赛事");
        waitFor("南京");
        // Loading more appends two events to make 12 without changing row 0. Refreshing afterwards
        // goes back to ten.
        pull(true);
        assertEquals(12, count(R.id.recy));
        assertEquals("龙腾职业联赛 第一赛季", row(R.id.recy, 11).get(0));
        assertEquals("华东精英联赛 第三赛季", row(R.id.recy, 0).get(0));
        pull(false);
        assertEquals(10, count(R.id.recy));
    }

    @Test
    public void aDayWithoutMatchesLeavesTheStripAndTodayStaysMarked() throws IOException {
        // Writes a copy of the data without the matches whose "t" begins with "-3 ", then serves
        // it from a second server on a free port. The strip shrinks to 30 entries, today moves to
        // index 14 and tomorrow follows at 15. The finally block points hosts back at base for the
        // other tests.
        JsonObject data = JsonParser.parseReader(new FileReader("stubs/server/wmpvp.json")).getAsJsonObject();
        JsonArray matches = data.getAsJsonArray("matches");
        for (int i = matches.size() - 1; i >= 0; i--) {
            if (matches.get(i).getAsJsonObject().get("t").getAsString().startsWith("-3 ")) {
                matches.remove(i);
            }
        }
        File file = File.createTempFile("wmpvp", ".json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        hosts(WmpvpServer.start(0, file));
        try {
            launch();
            waitUntil("date strip", () -> count(R.id.recy_date) == 30);
            assertEquals(Arrays.asList("今天", day(0, "dd"), "2"), row(R.id.recy_date, 14));
            assertEquals(Color.parseColor("#F47336"), textColor(R.id.recy_date, 14, R.id.competition_week));
            assertEquals(Arrays.asList(day(1, "E"), day(1, "dd"), "1"), row(R.id.recy_date, 15));
        } finally {
            hosts(base);
        }
    }

    @Test
    public void failedRequestsCloseTheDialogAndSaySo() throws IOException {
        // hosts(null) points both hosts at a closed port. Each screen is opened while requests
        // fail, then base is restored and a pull or reload shows the data comes back.
        hosts(null);
        try {
            launch();
            assertFailureTold();
            hosts(base);
            pull(false);
            waitFor("已结束");

            hosts(null);
            tapItem(R.id.recy, 0);
            assertFailureTold();
            back();

            hosts(base);
            page("排名");
            pull(false);
            waitFor("Nova Wolves");
            hosts(null);
            tapItem(R.id.recy, 0);
            assertFailureTold();
            back();

            hosts(base);
            page("数据");
            waitFor("zephyr");
            hosts(null);
            tapItem(R.id.recy_right, 0);
            assertFailureTold();
            back();

            hosts(base);
            page("赛事");
            waitFor("南京");
            hosts(null);
            ((SmartRefreshLayout) shown(R.id.refresh_layout)).autoLoadMore();
            assertFailureTold();
            tapItem(R.id.recy, 0);
            assertFailureTold();
            back();
            hosts(base);
            pull(true);
            assertEquals("龙腾职业联赛 第一赛季", row(R.id.recy, 11).get(0));
        } finally {
            hosts(base);
        }
    }

    @Test
    public void screensForIdsTheServerLacksCloseTheDialogAndSaySo() {
        launch();
        waitFor("已结束");
        // Each detail screen is started directly with id "1", which the served data lacks, and
        // each must close its dialog and toast the failure.
        start(CompetitionChildContentDetailFragment.newInstance("1"));
        assertFailureTold();
        back();
        start(Ranking_CompetitionChildContentDetailFragment.newInstance("1", 0));
        assertFailureTold();
        back();
        start(DataDetail_CompetitionChildlFragment.newInstance("1"));
        assertFailureTold();
        back();
        start(saishi_CompetitionChildContentDetailFragment.newInstance("1"));
        assertFailureTold();
    }

    @Test
    public void leavingAnEventBeforeItsDetailShowsIsSafe() throws InterruptedException {
        launch();
        page("赛事");
        waitFor("南京");
        tapItem(R.id.recy, 0);
        // Thread.sleep does not run the main looper, so the detail's answer is still pending when
        // back() leaves the screen. idle(2000) then lets that late answer arrive while the list
        // stays on screen.
        Thread.sleep(500);
        back();
        idle(2000);
        assertShows("南京");
    }
}
