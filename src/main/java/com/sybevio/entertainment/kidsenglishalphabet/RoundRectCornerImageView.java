/*
 * Image view that rebuilds a rounded-rectangle path from its current size and radius on every draw
 * and clips the canvas to it before the image is drawn.
 */
package com.sybevio.entertainment.kidsenglishalphabet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image view whose picture is clipped to a rectangle with rounded corners. */
public class RoundRectCornerImageView extends ImageView {
    private final Path clip = new Path();
    /**
     * Zero until setRadius is called, which gives square corners.
     */
    private float radius;

    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reset and rebuilt on each draw so size changes are followed, while reusing one Path
        // avoids an allocation per frame.
        clip.reset();
        clip.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
