package com.jalriza;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

/**
 * A left-gravity, horizontal ClipDrawable whose draw is replaced by a rounded
 * clip and a level-driven slide.
 */
public final class ArcProgressDrawable extends ClipDrawable {

    private Path arcPath = new Path();
    private int sweepAngle = 180;
    /**
     * -270 equals 90 degrees. A 180-degree sweep from 90 traces the left half-circle, and from -90
     * it traces the right one.
     */
    private int startAngle = -270;
    private int endAngle=180-270;


    public ArcProgressDrawable(Drawable drawable) {
        super(drawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
    }

    @Override
    public void draw(Canvas canvas) {
        // Clips to a shape with rounded ends and slides the drawable horizontally by the level.
        final Rect bounds = getBounds();
        final int width = bounds.width();
        final int height = bounds.height();
        final int level = getLevel();

        arcPath.reset();
        // Each end cap is a circle whose diameter equals the height.
        RectF rect = new RectF(0, 0, height, height);
        arcPath.addArc(rect, startAngle, sweepAngle);

        arcPath.addRect(height / 2, 0, width - height / 2, height, Path.Direction.CW);

        rect = new RectF(width - height, 0, width, height);
        arcPath.addArc(rect, endAngle, sweepAngle);

        canvas.save();
        canvas.clipPath(arcPath);
        // The offset runs from -width/2 at level 0 to width at level 10000. For example, with
        // width 200: level 0 gives -100, 5000 gives 50, and 10000 gives 200.
        canvas.translate(-width /2 +(width/2 +width) *level /10000F, 0);
        super.draw(canvas);
        canvas.restore();
    }
}
