/*
 * Draws a horizontal row of mCount equal rectangles, separated by gaps as wide as the view is
 * tall. The first mCurStep rectangles are filled white and the rest translucent white, and each
 * setter redraws at once.
 */
package com.p.launcher.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of step rects; the steps up to the current one are filled.
 */
public class ProgressRectView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mCurStep;

    public ProgressRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        mCount = count;
        invalidate();
    }

    public void setCurStep(int step) {
        mCurStep = step;
        invalidate();
    }

    /** How many rects are drawn filled. */
    private int getFilledCount() {
        // The step is clamped to 0..mCount: step 7 of 5 fills all five, and a negative step fills
        // none.
        return Math.max(0, Math.min(mCurStep, mCount));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no steps nothing is drawn, which also keeps the width division below from dividing
        // by zero.
        if (mCount <= 0) {
            return;
        }
        float gap = getHeight();
        // For a view 300 wide and 10 high with 5 steps, the gaps total 40, each rect is (300-40)/5
        // = 52 wide, and rect i starts at i*62.
        float width = (getWidth() - gap * (mCount - 1)) / mCount;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i < getFilledCount() ? Color.WHITE : 0x66FFFFFF);
            float left = i * (width + gap);
            canvas.drawRect(left, 0, left + width, getHeight(), mPaint);
        }
    }
}
