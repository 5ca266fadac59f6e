package com.calrotra.dtaroutor;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.WmpvpServer;

/**
 * Runs the app under Robolectric against the server stand-in: starts the stand-in with the shipped
 * data, points both host settings at it, and offers the person's view of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h760dp-xhdpi")
public abstract class AppTest {
    protected static String base;
    protected MainActivity activity;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the system pick a free port. start returns the base address used by every
        // test in the class.
        base = WmpvpServer.start(0, new File("stubs/server/wmpvp.json"));
        // The app reads both hosts from these properties, so they must be set before any launch.
        System.setProperty("appactivity.host", base);
        System.setProperty("appengine.host", base);
    }

    /** Points both hosts at host, or at a port where nothing listens when host is null. */
    protected static void hosts(String host) throws IOException {
        if (host == null) {
            // The socket takes a free port and closes it at once, so connections to it are
            // refused.
            try (ServerSocket closed = new ServerSocket(0)) {
                host = "http://127.0.0.1:" + closed.getLocalPort();
            }
        }
        System.setProperty("appactivity.host", host);
        System.setProperty("appengine.host", host);
    }

    protected MainActivity launch() {
        // setup() runs the activity through create, start, resume and visible.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        return activity;
    }

    /** Runs the main looper for the given time, letting answers of the stand-in arrive. */
    protected void idle(long millis) {
        // The looper advances in 50 ms steps with a 5 ms real pause each. The pause gives network
        // threads time to post their answers. idle(500) makes 10 steps.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected void waitUntil(String what, BooleanSupplier condition) {
        // This gives up after 400 tries of 50 ms looper time (20 s), about 2 s of real time.
        for (int i = 0; i < 400; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            idle(50);
        }
        throw new AssertionError("never came: " + what + "; screen: " + texts());
    }

    protected void waitFor(String text) {
        waitUntil(text, () -> shows(text));
    }

    /** The texts a person sees, in layout order. */
    protected List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), AppTest::onScreen, out);
        return out;
    }

    /** Shown and not scrolled or paged out of sight. */
    private static boolean onScreen(View view) {
        // getGlobalVisibleRect is false for a view clipped wholly out of its parents, such as a
        // pager page or list row out of sight.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** The texts of view and its children, in layout order, where keep holds for each. */
    protected static void collect(View view, Predicate<View> keep, List<String> out) {
        // A view that fails the filter hides its whole subtree.
        if (!keep.test(view)) {
            return;
        }
        // Empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), keep, out);
            }
        }
    }

    protected boolean shows(String text) {
        for (String t : texts()) {
            // This is a substring match, unlike tap(), which needs the exact text.
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The shown view with this text (exact), clicked the way a tap reaches it. */
    protected void tap(String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("not on screen: " + text + "; screen: " + texts());
        }
        // The text climbs to its nearest clickable ancestor, the view a touch would reach.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(300);
    }

    private static View find(View view, String text) {
        if (!onScreen(view)) {
            return null;
        }
        // contentEquals also matches styled (Spanned) text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view with this id. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T shown(int id) {
        List<View> found = new ArrayList<>();
        byId(activity.getWindow().getDecorView(), id, found);
        if (found.isEmpty()) {
            throw new AssertionError("no shown view " + activity.getResources().getResourceEntryName(id));
        }
        // This is the first match in depth-first layout order.
        return (T) found.get(0);
    }

    private static void byId(View view, int id, List<View> out) {
        if (!onScreen(view)) {
            return;
        }
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                byId(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    /** Taps item position of the shown list with this id. */
    protected void tapItem(int listId, int position) {
        RecyclerView list = shown(listId);
        list.scrollToPosition(position);
        idle(100);
        // The row must be bound after the scroll. A null holder throws here.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(300);
    }

    /** Taps a pager's tab and runs its scroll frame by frame (nothing draws here otherwise). */
    protected void page(String title) {
        tap(title);
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // This draws 20 frames 50 ms apart, one second of pager scroll.
        for (int i = 0; i < 20; i++) {
            decor.draw(canvas);
            idle(50);
        }
    }

    protected void back() {
        activity.onBackPressed();
        idle(300);
    }

    protected void tab(int index) {
        TabLayout bar = activity.findViewById(R.id.tab_bar);
        bar.getTabAt(index).select();
        idle(500);
    }

    protected static String toast() {
        // This is null when no toast has been shown since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }
}
