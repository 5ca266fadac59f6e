/*
 * Plays one video with its thumbnail in a standard player view. newInstance stores the video URL
 * and thumbnail URL in the arguments. initData hands the URL to the player in normal window mode
 * with an empty title, and uses Glide to load the thumbnail into the player's thumbnail image. A
 * back press first goes to the player and pops the fragment only if the player did not handle it.
 * Pausing the fragment releases every video.
 */
package com.calrotra.personal.child;

import android.os.Bundle;
import android.view.View;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.calrotra.personal.R;
import com.calrotra.personal.base.BaseSupportFragment;

public class VideoPlayFragment extends BaseSupportFragment {
    public static String VIDEO_URL = "video_url";
    public static String VIDEO_THUMB = "video_thumb";
    private JZVideoPlayerStandard mVideoPlayer;

    public static VideoPlayFragment newInstance(String video_url, String video_thumb) {
        Bundle args = new Bundle();
        VideoPlayFragment fragment = new VideoPlayFragment();
        args.putString(VIDEO_URL, video_url);
        args.putString(VIDEO_THUMB, video_thumb);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_video_play2;
    }

    @Override
    public void initView(View view) {
        mVideoPlayer = view.findViewById(R.id.videoplayer);
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // Both values come from newInstance; without arguments, getArguments() returns null.
        String videoUrl = arguments.getString(VIDEO_URL);
        String videoThumb = arguments.getString(VIDEO_THUMB);
        mVideoPlayer.setUp(videoUrl, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        // Glide is bound to this fragment, so the load follows the fragment's lifecycle.
        Glide.with(this).load(videoThumb).into(mVideoPlayer.thumbImageView);

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public boolean onBackPressedSupport() {
        // When the player reports that it handled the press, stop there and leave the fragment in
        // place.
        if (JZVideoPlayer.backPress()) {
            return true;
        }
        // Otherwise, leave this screen; returning true marks the press as handled either way.
        getFragmentManager().popBackStack();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases all players when the fragment pauses, so playback does not continue after
        // leaving the screen.
        JZVideoPlayer.releaseAllVideos();
    }
}
