// Stand-in for com.github.ielse.imagewatcher.ImageWatcherHelper: shows the tapped image full screen
// over the activity, loaded through the given loader.
package com.github.ielse.imagewatcher;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

public class ImageWatcherHelper {
    private final Activity mActivity;
    private final ImageWatcher.Loader mLoader;
    private FrameLayout mOverlay;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        mActivity = activity;
        mLoader = loader;
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    /** The tapped image's index in urls is its key in imageGroup. */
    public void show(ImageView clicked, SparseArray<ImageView> imageGroup, List<Uri> urls) {
        handleBackPressed();
        // Only the tapped image is shown, with no swiping to the other urls, unlike the library's
        // viewer, which pages through the whole group.
        Uri uri = urls.get(imageGroup.keyAt(imageGroup.indexOfValue(clicked)));
        final ImageView image = new ImageView(mActivity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mOverlay = new FrameLayout(mActivity);
        mOverlay.setBackgroundColor(Color.BLACK);
        mOverlay.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mOverlay.setOnClickListener(v -> handleBackPressed());
        ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(mOverlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLoader.load(mActivity, uri, new ImageWatcher.LoadCallback() {
            @Override
            public void onResourceReady(Drawable resource) {
                image.setImageDrawable(resource);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                image.setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                image.setImageDrawable(errorDrawable);
            }
        });
    }

    /** Closes the viewer: true if it was showing. */
    public boolean handleBackPressed() {
        if (mOverlay == null) {
            return false;
        }
        ((ViewGroup) mOverlay.getParent()).removeView(mOverlay);
        mOverlay = null;
        return true;
    }
}
