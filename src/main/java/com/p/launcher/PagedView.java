/*
 * Arranges its children as full-size pages in one horizontal strip and shows the current page by
 * scrolling to it. onMeasure sizes every child exactly to the view, and onLayout puts child i at i
 * view-widths from the left, then scrolls to the current page. setCurrentPage only clamps the
 * index and requests layout, so the scroll is applied on the next layout pass.
 */
package com.p.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its pages side by side, each the size of the view, and shows one at a time.
 */
public class PagedView extends ViewGroup {
    private int mCurrentPage;

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            // Each child is forced to exactly the view's measured size, whatever size it asks for.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i spans [i*w, (i+1)*w) where w is the view width; with w = 1080, page 2 sits
            // at 2160 to 3240.
            child.layout(i * (r - l), 0, (i + 1) * (r - l), b - t);
        }
        // Scrolling during layout keeps the offset in step with the current width after a resize.
        scrollTo(mCurrentPage * (r - l), 0);
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int page) {
        // Clamped to 0..childCount-1: 5 on three pages gives 2, and -1 gives 0. With no children,
        // min(page, -1) is -1 and max brings it to 0.
        mCurrentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        requestLayout();
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
