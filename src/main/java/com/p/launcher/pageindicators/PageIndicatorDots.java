/*
 * Draws a horizontally centred row of circles, one per page, in white. The page with the active
 * index is drawn at full alpha and the others at alpha 100. setMarkers stores both values and
 * requests a redraw, and onDraw derives every size from the view's height.
 */
package com.p.launcher.pageindicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot a page, the active one opaque.
 */
public class PageIndicatorDots extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mActive;

    public PageIndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
    }

    public void setMarkers(int count, int active) {
        mCount = count;
        mActive = active;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f;
        float step = radius * 4;
        // For height 20 and width 100 with 3 dots: radius 5, step 20, start (100 - 40) / 2 = 30,
        // so the centres are 30, 50 and 70. A count of 0 draws nothing.
        float start = (getWidth() - step * (mCount - 1)) / 2f;
        for (int i = 0; i < mCount; i++) {
            // An active index outside 0..count-1 leaves every dot at alpha 100.
            mPaint.setAlpha(i == mActive ? 255 : 100);
            canvas.drawCircle(start + i * step, getHeight() / 2f, radius, mPaint);
        }
    }
}
