/*
 * Tests the fifth bottom tab, Mine, first as user jobs (logging in and out, follow and fan lists,
 * profiles and their tabs) and then as single rules (login checks, empty texts, failed requests,
 * badge colours). Most tests start at mine(), the logged-out Mine root, and log in with user and
 * pw through the login screen. Screens that no list leads to are pushed onto Mine's home fragment
 * by open(). Failures come from unknown users or from clearing the hosts, which finally restores.
 */
package com.calrotra.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calrotra.dtaroutor.AppTest;
import com.calrotra.gym.child.VideoPlayActivity;
import com.calrotra.personal.child.MineHomeFragment;
import com.calrotra.personal.child.PersonAllDataFragment;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.Collections;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.Test;

/** The Mine tab: jobs first, then the rules they rest on. */
public class PersonalTest extends AppTest {
    /**
     * Text expected where a user has no description or nothing else to show.
     */
    private static final String LAZY = "这个人有点懒，什么都没有留下";

    private void mine() {
        launch();
        tab(4);
        waitFor("请登录");
    }

    private void fill(String user, String password) {
        ((EditText) shown(R.id.mUserPhone)).setText(user);
        ((EditText) shown(R.id.mUserPwd)).setText(password);
        tap("登录");
    }

    /**
     * 个人主页 leads to the login screen while logged out, and the user name 逍遥子 appears once login
     * succeeds.
     */
    private void login() {
        mine();
        tap("个人主页");
        fill("user", "pw");
        waitFor("逍遥子");
    }

    /**
     * Joins the tab texts with the selected one in brackets: with 关注 selected among 推荐, 关注 and 粉丝
     * this gives 推荐[关注]粉丝.
     */
    private String selectedTabs() {
        TabLayout tabs = shown(R.id.tab);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.append(i == tabs.getSelectedTabPosition() ? "[" + tabs.getTabAt(i).getText() + "]" : tabs.getTabAt(i).getText());
        }
        return out.toString();
    }

    private String title() {
        return ((TextView) shown(R.id.title_name)).getText().toString();
    }

    /**
     * Robolectric's drawable shadow keeps the resource id a drawable was created from, so a loaded
     * avatar no longer matches the default icon.
     */
    private boolean defaultAvatar() {
        ImageView avatar = shown(R.id.publisher_avatar);
        return shadowOf(avatar.getDrawable()).getCreatedFromResId() == R.drawable.icon_default_user_avatar;
    }

    /** Opens a screen from Mine the way its entries do, for users no list leads to. */
    private void open(SupportFragment fragment) {
        // The main fragment is found under its class name used as tag, and the screen is started
        // on its Mine home child so it stays inside the Mine tab; mine() must run first.
        SportsMainFragment root = (SportsMainFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SportsMainFragment.class.getName());
        root.findChildFragment(MineHomeFragment.class).start(fragment);
        idle(300);
    }

    // ---- jobs

    @Test
    public void loggedOutMineShowsTheActivitiesAndOpensOne() {
        mine();
        assertTrue(defaultAvatar());
        assertFalse(shows("Lv."));
        assertFalse(shows("退出登录"));
        RecyclerView events = shown(R.id.recy);
        // Logged out, Mine lists three activities.
        waitUntil("activities", () -> events.getAdapter().getItemCount() == 3);
        tapItem(R.id.recy, 0);
        assertEquals("活动", title());
        assertFalse(shows("我的收藏"));
        // The webview is looked up inside the Mine tab's container, which shows the page opened
        // within that tab.
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.fl_tab_mine).findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/page/a401.html"));
    }

    @Test
    public void loginShowsTheUserAndLogoutReturns() {
        mine();
        tap("我的收藏");
        // A list that needs login toasts and opens the login screen, titled 登陆.
        assertEquals("请先登录！", toast());
        assertEquals("登陆", title());
        fill("user", "pw");
        assertEquals("登陆成功", toast());
        waitFor("逍遥子");
        assertTrue(shows("Lv.8"));
        assertEquals("4", ((TextView) shown(R.id.follow_num)).getText().toString());
        assertEquals("4", ((TextView) shown(R.id.fans_num)).getText().toString());
        assertTrue(shows("退出登录"));
        waitUntil("avatar", () -> !defaultAvatar());
        // Login is kept in the my_app shared preferences under is_login.
        assertTrue(activity.getSharedPreferences("my_app", Context.MODE_PRIVATE).getBoolean("is_login", false));

        tap("退出登录");
        assertTrue(shows("请登录"));
        assertFalse(shows("Lv."));
        assertFalse(shows("退出登录"));
        assertTrue(defaultAvatar());
    }

    @Test
    public void followAndFansOpenThePagerOnTheirTabAndLoadMoreAppends() {
        login();
        tap("关注");
        waitFor("冷锋");
        assertEquals("推荐[关注]粉丝", selectedTabs());
        assertTrue(shows("步枪手，偶尔玩狙"));
        assertEquals(4, ((RecyclerView) shown(R.id.recy)).getAdapter().getItemCount());
        page("推荐");
        waitFor("白开水");
        RecyclerView list = shown(R.id.recy);
        assertEquals(20, list.getAdapter().getItemCount());
        ViewPager pager = shown(R.id.viewPager);
        ((OnLoadMoreListener) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()))
                .onLoadMore(shown(R.id.refresh_layout));
        idle(1000);
        assertEquals(21, list.getAdapter().getItemCount());
        // back closes the pager, so 粉丝 is tapped on the Mine root again.
        back();
        tap("粉丝");
        waitFor("夜猫子");
        assertEquals("推荐关注[粉丝]", selectedTabs());
        assertTrue(shows("夜间排位常驻"));
    }

    @Test
    public void myHomeShowsProfileAndTabsOpenTheirPages() {
        login();
        tap("个人主页");
        waitFor("CS老玩家，只玩残局");
        assertTrue(shows("Lv.8"));
        assertEquals("4", ((TextView) shown(R.id.follow_num)).getText().toString());
        waitFor("昨晚的比赛复盘：残局处理");
        tapItem(R.id.recy, 0);
        assertEquals("正文", title());
        back();

        page("完美时刻");
        waitFor("1v4 残局翻盘");
        tapItem(R.id.recy, 0);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra(VideoPlayActivity.VIDEO_URL).endsWith("/video/v2.mp4"));

        page("ROLL房");
        waitFor("自动开奖");
        tapItem(R.id.recy, 0);
        waitFor("房间号");
        assertEquals("详情", title());
        assertTrue(shows("316"));
    }

    @Test
    public void aPersonFromAListOpensTheProfileWhoseCountsOpenThePager() {
        login();
        tap("关注");
        waitFor("冷锋");
        tap("冷锋");
        waitFor("专注步枪二十年");
        assertTrue(shows("Lv.5"));
        waitFor("今晚的比赛太精彩了，残局1打3");
        tap("粉丝");
        waitFor("逍遥子");
        // Another user's pager has only 关注 and 粉丝, so the string has no 推荐.
        assertEquals("关注[粉丝]", selectedTabs());
        assertTrue(shows("狙神阿杰"));
    }

    @Test
    public void collectAndBagShowNoDataAndBackReturns() {
        login();
        tap("我的收藏");
        assertEquals("我的收藏", title());
        assertTrue(shows("暂无内容"));
        back();
        tap("我的背包");
        assertEquals("我的背包", title());
        assertTrue(shows("快去完美竞技平台赢取掉落饰品吧"));
        back();
        assertTrue(shows("逍遥子"));
        assertTrue(shows("退出登录"));
    }

    // ---- rules

    @Test
    public void loginNeedsUserNameAndPassword() {
        mine();
        tap("请登录");
        // Each empty field is refused with its own toast, the screen stays on login and the login
        // flag stays false.
        fill("", "pw");
        assertEquals("用户名不能为空", toast());
        fill("user", "");
        assertEquals("密码不能为空", toast());
        assertEquals("登陆", title());
        assertFalse(activity.getSharedPreferences("my_app", Context.MODE_PRIVATE).getBoolean("is_login", false));
        back();
        assertTrue(shows("请登录"));
    }

    @Test
    public void aUserWithNothingShowsEveryEmptyText() {
        mine();
        // User 1002000099 has no posts, moments, rooms, follows or fans, so every list shows its
        // empty text.
        open(PersonAllDataFragment.newInstance(1002000099));
        waitFor(LAZY);
        waitFor("没有发表过帖子");
        page("完美时刻");
        waitFor("没有发表过完美时刻");
        page("ROLL房");
        waitFor("没有创建过ROLL房");
        tap("关注");
        waitFor("暂无关注");
        page("粉丝");
        waitFor("暂无粉丝");
    }

    @Test
    public void aFailedProfileRequestToastsAndLeavesThePageEmpty() throws Exception {
        mine();
        // User 1 answers 404; with the hosts cleared below, the request itself fails.
        // String.valueOf turns a missing toast into the text null, so the check keeps polling
        // instead of throwing.
        open(PersonAllDataFragment.newInstance(1));
        waitUntil("404 toast", () -> "返回状态码有误：404".equals(toast()));
        assertFalse(shows("Lv."));
        back();
        hosts(null);
        try {
            open(PersonAllDataFragment.newInstance(1002127924));
            waitUntil("failure toast", () -> String.valueOf(toast()).startsWith("网络请求失败："));
            assertFalse(shows("Lv."));
        } finally {
            hosts(base);
        }
    }

    @Test
    public void noDescriptionShowsThePlaceholder() {
        login();
        tap("关注");
        waitFor("枪王之王");
        tap("枪王之王");
        waitFor("职业选手退役，现做解说");
        tap("粉丝");
        waitFor("小鹿乱撞");
        // The placeholder is expected as the text right after the user's name in screen order.
        assertEquals(LAZY, texts().get(texts().indexOf("小鹿乱撞") + 1));
    }

    @Test
    public void gradeBadgeColoursByBand() {
        mine();
        // Pairs of user id and expected colour as 0xRRGGBB; two ids share a colour because they
        // fall in the same band.
        int[][] users = {{1002000006, 0x7D570E}, {1002000004, 0x71f261}, {1002000005, 0x71f261}, {1002000003, 0x7573ff}};
        for (int[] user : users) {
            open(PersonAllDataFragment.newInstance(user[0]));
            waitUntil("badge of " + user[0], () -> shows("Lv."));
            View badge = shown(R.id.publisher_grade);
            // Splits the value into channels: 0x7D570E gives red 125, green 87 and blue 14.
            assertEquals("user " + user[0], Color.rgb(user[1] >> 16, user[1] >> 8 & 0xff, user[1] & 0xff),
                    ((ColorDrawable) badge.getBackground()).getColor());
            back();
        }
    }

    @Test
    public void theRoomGridScrollsToItsLastRoom() {
        mine();
        open(PersonAllDataFragment.newInstance(1002127924));
        waitFor("帖子");
        page("ROLL房");
        waitFor("自动开奖");
        RecyclerView grid = shown(R.id.recy);
        ((View) grid.getParent()).scrollBy(0, 2000);
        idle(300);
        assertEquals(5, Collections.frequency(texts(), "人参与"));
    }
}
