/*
 * Clips every draw to a rounded rectangle the size of the view before the image view paints its
 * drawable, so the image's corners are cut to the radius.
 */
package com.calrotra.personal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that draws inside a rectangle with rounded corners (6dp).
 */
public class RoundCornersImageView extends AppCompatImageView {
    private final Path mPath = new Path();
    private final float mRadius;

    public RoundCornersImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 6dp to pixels, so at density 3.0 the radius is 18px.
        mRadius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reused across draws, so reset drops the old rectangle; the size is read
        // again each time, so a resized view stays clipped correctly.
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadius, mRadius, Path.Direction.CW);
        // The clip has to come before super.onDraw so that the image drawing is confined to the
        // rounded shape.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
