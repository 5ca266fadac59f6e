/*
 * Runs MainActivity through AppTest's launch, tab, tap and back helpers and checks the bottom
 * navigation. The first tab lists today's finished and upcoming matches, and each tab index from 0
 * to 4 shows its own root. A screen opened inside one tab survives a switch to another tab, and
 * back closes it before it finishes the activity.
 */
package com.calrotra.dtaroutor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsTodaysMatchesOnTheFirstTab() {
        launch();
        waitFor("今天");
        waitFor("Nova Wolves");
        assertTrue(shows("已结束"));
        assertTrue(shows("2 : 1"));
        assertTrue(shows("未开始"));
        assertTrue(shows("Polar Fox"));
    }

    @Test
    public void eachBottomTabShowsItsRoot() {
        launch();
        waitFor("赛程");
        assertTrue(shows("排名"));
        tab(1);
        waitFor("19");
        assertFalse(shows("排名"));
        tab(2);
        waitFor("Lv.");
        tab(3);
        waitFor("CS:GO");
        assertTrue(shows("DOTA2"));
        tab(4);
        waitFor("请登录");
        assertFalse(shows("CS:GO"));
    }

    @Test
    public void aScreenStaysInItsTabAndBackClosesItFirst() {
        launch();
        tab(1);
        waitFor("Nova Wolves");
        tap("Nova Wolves");
        waitUntil("match detail", () -> shows("第一场"));
        tab(0);
        waitFor("Nova Wolves");
        assertFalse(shows("第一场"));
        tab(1);
        assertTrue(shows("第一场"));
        back();
        waitFor("Polar Fox");
        assertFalse(shows("第一场"));
        assertFalse(activity.isFinishing());
        // The detail is gone, so this back at a tab root finishes the activity.
        back();
        assertTrue(activity.isFinishing());
    }
}
