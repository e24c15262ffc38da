package com.mobvista.msdk.mvnative.visibility;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports which of a list of views are more than 40% on screen, checking at most once per 100 ms
 * while their window draws. track picks one view and adds a pre-draw listener to its
 * ViewTreeObserver. Each pre-draw posts, through the handler, a check of every view, and the
 * visible ones go to the callback. As soon as one check finds any visible view, clear detaches the
 * listener and drops the callback, listener and views, so the tracker reports once. track must be
 * called after construction.
 */
public final class VisibilityTracker {
    VisibilityCallback callback;
    Handler handler;
    private ViewTreeObserver.OnPreDrawListener preDrawListener = null;
    /**
     * True from the moment a check is posted until it runs, so pre-draws in between post nothing
     * more.
     */
    boolean preDrawPending;
    private WeakReference<ViewTreeObserver> viewTreeObserverRef;
    /**
     * Holds the caller's list object itself, so clear empties the caller's list too.
     */
    List<View> views;

    public VisibilityTracker(List<View> views, VisibilityCallback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
        this.views = views;
        try {
            this.preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public final boolean onPreDraw() {
                    if (!VisibilityTracker.this.preDrawPending) {
                        if (VisibilityTracker.this.handler != null) {
                            // The check runs on the handler's thread 100 ms after the first
                            // pre-draw that found no check pending.
                            VisibilityTracker.this.handler.postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    try {
                                        // Reset first so the next pre-draw can schedule another
                                        // check even if this one throws.
                                        VisibilityTracker.this.preDrawPending = false;
                                        if (VisibilityTracker.this.views != null && VisibilityTracker.this.views.size() > 0) {
                                            boolean visible;
                                            List<View> visibleViews = new ArrayList<>();
                                            List<View> hiddenViews = new ArrayList<>();
                                            for (int i = 0; i < VisibilityTracker.this.views.size(); i++) {
                                                View view = VisibilityTracker.this.views.get(i);
                                                // Null or hidden views count as not visible.
                                                if (view == null || view.getVisibility() != View.VISIBLE) {
                                                    visible = false;
                                                } else {
                                                    Rect rect = new Rect();
                                                    // getGlobalVisibleRect returns false when no part of
                                                    // the view is on screen, which also counts as
                                                    // hidden.
                                                    if (view.getGlobalVisibleRect(rect)) {
                                                        // visible when more than 40% of the view's area is on screen
                                                        long visibleArea = rect.height() * rect.width();
                                                        long viewArea = view.getHeight() * view.getWidth();
                                                        // Example: a 100x100 view has area 10000, so the
                                                        // limit is 4000. An on-screen rect of 100x50 gives
                                                        // 5000 and is visible, while 100x40 gives exactly
                                                        // 4000 and is not. A zero-size view never counts.
                                                        if (viewArea <= 0 || visibleArea <= viewArea * 0.4d) {
                                                            visible = false;
                                                        } else {
                                                            visible = true;
                                                        }
                                                    } else {
                                                        visible = false;
                                                    }
                                                }
                                                if (visible) {
                                                    visibleViews.add(view);
                                                } else {
                                                    hiddenViews.add(view);
                                                }
                                            }
                                            if (VisibilityTracker.this.callback != null) {
                                                // The callback gets the list even when it is empty.
                                                // The list is cleared right after the callback
                                                // returns, so a callback that keeps it must copy it.
                                                VisibilityTracker.this.callback.onVisible(visibleViews);
                                            }
                                            if (visibleViews.size() > 0) {
                                                // Any visible view ends tracking: the listener is
                                                // removed and the views list emptied, so later draws
                                                // report nothing.
                                                VisibilityTracker.this.clear();
                                            }
                                            visibleViews.clear();
                                            hiddenViews.clear();
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }, 100);
                        }
                        VisibilityTracker.this.preDrawPending = true;
                    }
                    // Returning true lets the draw go ahead.
                    return true;
                }
            };
        } catch (Exception e) {
        }
    }

    public final void clear() {
        try {
            this.preDrawPending = false;
            // The observer is held weakly; if it has been collected there is nothing to detach.
            if (!(this.viewTreeObserverRef == null || this.viewTreeObserverRef.get() == null)) {
                ViewTreeObserver viewTreeObserver = this.viewTreeObserverRef.get();
                if (viewTreeObserver != null) {
                    // Calling removeOnPreDrawListener on a dead observer throws
                    // IllegalStateException, hence the isAlive check.
                    if (viewTreeObserver.isAlive()) {
                        viewTreeObserver.removeOnPreDrawListener(this.preDrawListener);
                    }
                }
                this.viewTreeObserverRef.clear();
            }
            this.callback = null;
            this.preDrawListener = null;
            if (this.views != null) {
                this.views.clear();
            }
            this.views = null;
        } catch (Throwable th) {
        }
    }

    public final void track(View view) {
        View foundView = null;
        if (view != null) {
            // When a view is given, the observer comes from whatever ViewUtils.findView returns
            // for it. Otherwise the tracked views are tried in order, and the first non-null
            // result is used.
            foundView = ViewUtils.findView(view.getContext(), view);
        } else if (this.views != null && this.views.size() > 0) {
            for (int i = 0; i < this.views.size(); i++) {
                View trackedView = this.views.get(i);
                if (trackedView != null) {
                    foundView = ViewUtils.findView(trackedView.getContext(), trackedView);
                    if (foundView != null) {
                        break;
                    }
                }
            }
        }
        if (foundView != null) {
            ViewTreeObserver viewTreeObserver = foundView.getViewTreeObserver();
            if (viewTreeObserver == null || viewTreeObserver.isAlive()) {
                // Kept weakly so clear can remove the listener later without holding the view tree
                // alive.
                this.viewTreeObserverRef = new WeakReference<>(viewTreeObserver);
                viewTreeObserver.addOnPreDrawListener(this.preDrawListener);
            }
        }
    }
}
