/*
 * Drives the community feed on the third bottom tab against the local server and checks how posts
 * bind. It covers the author line, grade badge colours, and whether a post shows a video, an image
 * grid or a circle label. It also checks paging by load more and refresh, failures that keep the
 * current list, the full-screen image viewer, and the post page. feed() launches the app and
 * returns the outer list. list() reaches the CommunityListFragment so paging can be called
 * directly. Host system properties are switched to force failures and always restored in finally
 * blocks.
 */
package com.calrotra.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayerStandard;

import com.calrotra.community.child.CommunityListFragment;
import com.calrotra.dtaroutor.AppTest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The community feed (third tab): posts, image viewer, post page, paging and a failed answer. */
public class CommunityJobsTest extends AppTest {

    /**
     * shown returns the first match in depth-first order, so the outer feed list is found before
     * the image grids nested in its items that share the id recy.
     */
    private RecyclerView feed() {
        launch();
        tab(2);
        waitFor("发布视频");
        return shown(R.id.recy);
    }

    private CommunityListFragment list() {
        SupportFragment root = (SupportFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SportsSecondFragment.class.getName());
        return root.findChildFragment(CommunityListFragment.class);
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void feedShowsThePostsNewestFirst() {
        RecyclerView feed = feed();
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("MM-dd"));
        // The first ten on-screen texts cover two posts. Each date is today's MM-dd followed by
        // two spaces and the post kind.
        assertEquals(Arrays.asList("月下独酌", "Lv.4", today + "  发布视频", "新版本英雄强度榜",
                "小鹿乱撞", "Lv.2", today + "  发布视频", "分享一下我的荒漠迷城道具点位", "来自", "CS:GO交流圈"),
                texts().subList(0, 10));
        View video = feed.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(video.findViewById(R.id.videoplayer).isShown());
        // The summary is loaded as HTML data through loadDataWithBaseURL, which the shadow records
        // as the last data.
        assertEquals("<p>新版本英雄强度榜</p>",
                shadowOf((WebView) video.findViewById(R.id.message_summary)).getLastLoadDataWithBaseURL().data);
        ImageView avatar = video.findViewById(R.id.publisher_avatar);
        waitUntil("avatar", () -> avatar.getDrawable() != null);
        RecyclerView grid = feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recy);
        assertTrue(grid.isShown());
        // The second post's images sit in a nested three-column grid holding two items.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    /** Grade bands and the media/circle branches, bound in turn into one recycled holder. */
    @Test
    public void bindingFollowsGradeBandsAndResetsMedia() {
        RecyclerView feed = feed();
        RecyclerView.Adapter adapter = feed.getAdapter();
        // A single holder of view type 0 is rebound to every position in turn. A branch that
        // leaves the player, grid or circle visible from the previous post would therefore show
        // here.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(feed, 0);
        Set<Integer> bands = new HashSet<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.bindViewHolder(holder, i);
            View item = holder.itemView;
            // Drops the "Lv." prefix to read the grade. For example, Lv.4 gives 4, which falls in
            // the band for 4 to 6 and expects 0xFF71F261.
            int grade = Integer.parseInt(text(item, R.id.publisher_grade).substring(3));
            int colour = ((ColorDrawable) item.findViewById(R.id.publisher_grade).getBackground()).getColor();
            int expected = grade <= 3 ? 0xFF7D570E : grade <= 6 ? 0xFF71F261 : 0xFF7573FF;
            assertEquals("Lv." + grade, expected, colour);
            bands.add(expected);
            String title = text(item, R.id.message_title);
            int player = item.findViewById(R.id.videoplayer).getVisibility();
            int grid = item.findViewById(R.id.recy).getVisibility();
            int circle = item.findViewById(R.id.from_game_circle_layout).getVisibility();
            if (title.equals("新版本英雄强度榜")) {
                assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE), Arrays.asList(player, grid, circle));
                assertEquals(base + "/video/v40.mp4", ((JZVideoPlayerStandard) item.findViewById(R.id.videoplayer)).getCurrentUrl());
            } else if (title.equals("聊聊这届星火杯的冠军热门")) {
                assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.VISIBLE), Arrays.asList(player, grid, circle));
                assertEquals("DOTA2英雄圈", text(item, R.id.from_game_circle));
            } else if (title.equals("求组队，周末五排上分")) {
                assertEquals(Arrays.asList(View.GONE, View.GONE, View.GONE), Arrays.asList(player, grid, circle));
            }
        }
        // Three distinct colours prove the feed holds grades from every band.
        assertEquals(3, bands.size());
    }

    @Test
    public void loadMoreAppendsPageTwoRefreshStartsAgainAndAFailureKeepsTheList() {
        RecyclerView feed = feed();
        // Paging is called on the fragment directly: page two brings the count from 20 to 26, and
        // a refresh brings it back to 20.
        list().onLoadMore(shown(R.id.refresh_layout));
        waitUntil("page two", () -> feed.getAdapter().getItemCount() == 26);
        list().onRefresh(shown(R.id.refresh_layout));
        waitUntil("page one again", () -> feed.getAdapter().getItemCount() == 20);
        SmartRefreshLayout layout = shown(R.id.refresh_layout);
        // Pointing appengine.host at a path the server lacks makes the refresh answer 404. The
        // toast must read exactly 返回状态码有误：404, and the refresh must close.
        System.setProperty("appengine.host", base + "/none");
        try {
            layout.autoRefresh();
            waitUntil("the error toast", () -> "返回状态码有误：404".equals(toast()) && layout.getState() == RefreshState.None);
        } finally {
            System.setProperty("appengine.host", base);
        }
        assertEquals(20, feed.getAdapter().getItemCount());
        assertTrue(shows("新版本英雄强度榜"));
    }

    @Test
    public void aNetworkFailureOnRefreshOrLoadMoreToastsClosesAndKeepsTheList() throws IOException {
        RecyclerView feed = feed();
        SmartRefreshLayout layout = shown(R.id.refresh_layout);
        // With both hosts on a closed port, a refresh and a load more each add one toast and
        // close. After base is restored, load more still reaches 26 items, so the failed attempt
        // did not skip page two.
        hosts(null);
        try {
            layout.autoRefresh();
            waitUntil("the refresh's toast", () -> ShadowToast.shownToastCount() == 1 && layout.getState() == RefreshState.None);
            layout.autoLoadMore();
            waitUntil("the load more's toast", () -> ShadowToast.shownToastCount() == 2 && layout.getState() == RefreshState.None);
            assertTrue(toast().startsWith("网络请求失败："));
        } finally {
            hosts(base);
        }
        assertEquals(20, feed.getAdapter().getItemCount());
        assertTrue(shows("新版本英雄强度榜"));
        layout.autoLoadMore();
        waitUntil("page two after the failed one", () -> feed.getAdapter().getItemCount() == 26 && layout.getState() == RefreshState.None);
    }

    @Test
    public void tappedImageShowsFullScreenAndBackClosesIt() {
        RecyclerView feed = feed();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The full-screen viewer is added as a new child of the content view, sized to fill it.
        // Back removes it again without finishing the activity.
        int views = content.getChildCount();
        RecyclerView grid = feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recy);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(300);
        ViewGroup viewer = (ViewGroup) content.getChildAt(views);
        assertEquals(content.getWidth(), viewer.getWidth());
        assertEquals(content.getHeight(), viewer.getHeight());
        ImageView image = (ImageView) viewer.getChildAt(0);
        waitUntil("the full image", () -> image.getDrawable() != null);

        back();
        assertEquals(views, content.getChildCount());
        assertFalse(activity.isFinishing());
        assertTrue(shows("分享一下我的荒漠迷城道具点位"));
    }

    @Test
    public void tappedPostOpensItsPageAndBackReturns() {
        feed();
        // Tapping a post opens a page titled 正文 whose WebView loads that post's page from base.
        // Both back() and the 返回 text return to the feed.
        tapItem(R.id.recy, 0);
        assertEquals("正文", ((TextView) shown(R.id.title_name)).getText().toString());
        WebView page = activity.findViewById(R.id.webview);
        assertEquals(base + "/page/post7022.html", shadowOf(page).getLastLoadedUrl());
        assertFalse(shows("新版本英雄强度榜"));
        back();
        assertTrue(shows("新版本英雄强度榜"));
        assertFalse(shows("正文"));

        tapItem(R.id.recy, 1);
        assertEquals(base + "/page/post7007.html", shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        tap("返回");
        assertTrue(shows("分享一下我的荒漠迷城道具点位"));
        assertFalse(shows("正文"));
    }
}
