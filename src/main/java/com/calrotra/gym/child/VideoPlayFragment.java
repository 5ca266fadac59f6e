/*
 * Plays one video whose address and thumbnail URL come from the arguments bundle that newInstance
 * builds. initView looks up the player and back button, initData reads the arguments back with the
 * same keys and sets up the player, and initPresenter wires the back button. Both the on-screen
 * back button and the system back key pop the fragment back stack, but the system back key first
 * lets the player library handle the press. onPause releases every player so playback does not
 * continue once the fragment is paused.
 */
package com.calrotra.gym.child;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.calrotra.gym.R;
import com.calrotra.gym.base.BaseSupportFragment;

public class VideoPlayFragment extends BaseSupportFragment {

    private JZVideoPlayerStandard mVideoPlayer;
    private ImageView mBack;

    /**
     * Keys shared by newInstance and initData; they are public, static and not final, so
     * reassigning either would break the pairing between writing and reading the arguments.
     */
    public static String VIDEO_URL = "video_url";
    public static String VIDEO_THUMB = "video_thumb";


    public static VideoPlayFragment newInstance(String videoUrl, String videoThumb) {
        Bundle args = new Bundle();
        VideoPlayFragment fragment = new VideoPlayFragment();
        args.putString(VIDEO_URL, videoUrl);
        args.putString(VIDEO_THUMB, videoThumb);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_video_play;
    }

    @Override
    public void initView(View view) {
        mVideoPlayer = view.findViewById(R.id.videoplayer);
        mBack = view.findViewById(R.id.back);
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        String videoUrl = arguments.getString(VIDEO_URL);
        String videoThumb = arguments.getString(VIDEO_THUMB);

        // Normal (non-fullscreen) window mode with an empty title string.
        mVideoPlayer.setUp(videoUrl, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
        Glide.with(this).load(videoThumb).into(mVideoPlayer.thumbImageView);
        // Seven positional visibility flags in the order the player library defines: the fourth
        // and seventh controls are hidden and the rest are shown.
        mVideoPlayer.setAllControlsVisiblity(View.VISIBLE, View.VISIBLE,
                View.VISIBLE, View.GONE, View.VISIBLE,
                View.VISIBLE,View.GONE);
    }

    @Override
    public void initPresenter() {
        // mBack is assigned in initView, so this must run after initView or it throws.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        // When the player library handles the back press itself, backPress returns true and the
        // fragment stays where it is.
        if (JZVideoPlayer.backPress()) {
            return true;
        }
        // Otherwise the fragment pops itself; returning true on both paths means the back press is
        // always consumed here.
        getFragmentManager().popBackStack();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // This is a static call, so it stops every player instance, not only this fragment's.
        JZVideoPlayer.releaseAllVideos();
    }
}
