/*
 * Lays out children as a FrameLayout, then moves each child whose DragLayer.LayoutParams has
 * customPosition set. Such a child is placed at its own x and y, using the width and height from
 * its params.
 */
package com.p.launcher.dragndrop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The launcher's top layer; children with a custom position are placed at their x, y.
 */
public class DragLayer extends FrameLayout {
    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout's gravity placement runs first; custom-positioned children are then laid out
        // again over it.
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (lp.customPosition) {
                    // lp.width and lp.height are used as pixel sizes, so a custom-positioned child
                    // needs exact dimensions rather than MATCH_PARENT or WRAP_CONTENT.
                    child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
                }
            }
        }
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int x;
        public int y;
        /**
         * False by default, which leaves the child where FrameLayout placed it.
         */
        public boolean customPosition;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
