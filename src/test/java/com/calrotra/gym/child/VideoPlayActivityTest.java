/*
 * Builds VideoPlayActivity directly with Robolectric, without AppTest, from an intent carrying the
 * URL and thumbnail extras. It then checks that the player got the URL extra and that the back
 * view finishes the activity.
 */
package com.calrotra.gym.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.jzvd.JZVideoPlayerStandard;

import com.calrotra.gym.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    @Test
    public void playsTheGivenUrlAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra(VideoPlayActivity.VIDEO_URL, "http://127.0.0.1/v.mp4")
                .putExtra(VideoPlayActivity.VIDEO_THUMB, "http://127.0.0.1/img/v.png");
        // setup() moves the activity through create, start and resume, so its views exist before
        // they are looked up.
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        JZVideoPlayerStandard player = activity.findViewById(R.id.videoplayer);
        assertEquals("http://127.0.0.1/v.mp4", player.getCurrentUrl());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
