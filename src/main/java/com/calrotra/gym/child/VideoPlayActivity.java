/*
 * Plays one video from the URL and thumbnail passed in the activity's intent, using the
 * JZVideoPlayer library. onCreate inflates the layout and looks up the player and the back button,
 * then setData configures playback. Back presses go first to the player, and when the activity
 * pauses every video is released.
 */
package com.calrotra.gym.child;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.calrotra.gym.R;

import me.yokeyword.fragmentation.SupportActivity;

//视频播放
public class VideoPlayActivity extends SupportActivity {
    /**
     * Intent extra keys under which the caller sets the video URL and the thumbnail image.
     */
    public static String VIDEO_URL = "video_url";
    public static String VIDEO_THUMB = "video_thumb";
    private JZVideoPlayerStandard mVideoPlayer;
    private ImageView mBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_video_play);

        mVideoPlayer = findViewById(R.id.videoplayer);
        mBack = findViewById(R.id.back);
        setData();
    }


    private void setData() {
        Intent intent = getIntent();
        String videoUrl = intent.getStringExtra(VIDEO_URL);
        String videoThumb = intent.getStringExtra(VIDEO_THUMB);
        // A static setting, so it applies to every player in the process: full screen follows the
        // sensor between the two landscape orientations.
        JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

        // Starts in the normal, non-fullscreen window with an empty title.
        mVideoPlayer.setUp(videoUrl, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
        // The thumbnail is loaded into the player's own thumb image view, which shows before
        // playback starts.
        Glide.with(this).load(videoThumb).into(mVideoPlayer.thumbImageView);
        mVideoPlayer.setAllControlsVisiblity(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE);
        // The on-screen back button goes through the same path as the system back key.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        // backPress returns true when the player itself handled the press, such as leaving full
        // screen, and the activity then stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases all players whenever the activity pauses, so playback does not continue while
        // the activity is out of the foreground.
        JZVideoPlayer.releaseAllVideos();
    }
}
