package com.p.launcher.allapps.horizontal;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A touch on an ad overlay outside its card removes the overlay from the drag layer.
 */
class FacebookTouchListener implements View.OnTouchListener {
    final View container;
    final View overlay;

    /**
     * outer is accepted but not kept.
     */
    FacebookTouchListener(View.OnClickListener outer, View container, View overlay) {
        this.container = container;
        this.overlay = overlay;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Rect card = new Rect();
        // The hit rect is in the card's parent's coordinates and the event is in v's, so the test
        // holds only when the listener sits on the card's parent.
        container.getHitRect(card);
        boolean outside = !card.contains((int) event.getX(), (int) event.getY());
        // The parent check makes a second UP after removal a no-op.
        if (event.getAction() == MotionEvent.ACTION_UP && outside && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        // Touches on the card go on to the ad's own click handling
        return outside;
    }
}
