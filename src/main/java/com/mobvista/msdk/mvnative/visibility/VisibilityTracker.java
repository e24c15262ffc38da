package com.mobvista.msdk.mvnative.visibility;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class VisibilityTracker {
    VisibilityCallback callback;
    Handler handler;
    private ViewTreeObserver.OnPreDrawListener preDrawListener = null;
    boolean preDrawPending;
    private WeakReference<ViewTreeObserver> viewTreeObserverRef;
    List<View> views;

    public VisibilityTracker(List<View> list, VisibilityCallback visibilityCallback, Handler handler) {
        this.callback = visibilityCallback;
        this.handler = handler;
        this.views = list;
        try {
            this.preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public final boolean onPreDraw() {
                    // preDrawPending limits it to one check per 100 ms, however many pre-draw
                    // passes happen.
                    if (!VisibilityTracker.this.preDrawPending) {
                        if (VisibilityTracker.this.handler != null) {
                            VisibilityTracker.this.handler.postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    try {
                                        // Resetting first lets the next pre-draw schedule another
                                        // check even if this one throws.
                                        VisibilityTracker.this.preDrawPending = false;
                                        if (VisibilityTracker.this.views != null && VisibilityTracker.this.views.size() > 0) {
                                            boolean z;
                                            List arrayList = new ArrayList();
                                            List arrayList2 = new ArrayList();
                                            for (int i = 0; i < VisibilityTracker.this.views.size(); i++) {
                                                View view = (View) VisibilityTracker.this.views.get(i);
                                                // 0 is View.VISIBLE. Null or hidden views count as
                                                // not visible.
                                                if (view == null || view.getVisibility() != 0) {
                                                    z = false;
                                                } else {
                                                    Rect rect = new Rect();
                                                    if (view.getGlobalVisibleRect(rect)) {
                                                        // visible when more than 40% of the view's area is on screen
                                                        long height = rect.height() * rect.width();
                                                        // int multiplication happens before widening to
                                                        // long. A zero-size view gives 0 and is treated as
                                                        // not visible.
                                                        long height2 = view.getHeight() * view.getWidth();
                                                        if (height2 <= 0 || ((double) height) <= ((double) height2) * 0.4d) {
                                                            z = false;
                                                        } else {
                                                            z = true;
                                                        }
                                                    } else {
                                                        z = false;
                                                    }
                                                }
                                                if (z) {
                                                    arrayList.add(view);
                                                } else {
                                                    arrayList2.add(view);
                                                }
                                            }
                                            if (VisibilityTracker.this.callback != null) {
                                                // The callback always receives the list, which may
                                                // be empty. The not-visible list is built but never
                                                // passed on.
                                                VisibilityTracker.this.callback.onVisible(arrayList);
                                            }
                                            if (arrayList.size() > 0) {
                                                // One visible view ends tracking entirely: the
                                                // listener is removed and views cleared, so this
                                                // fires at most once with results.
                                                VisibilityTracker.this.clear();
                                            }
                                            arrayList.clear();
                                            arrayList2.clear();
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }, 100);
                        }
                        VisibilityTracker.this.preDrawPending = true;
                    }
                    // Returning true never cancels the draw.
                    return true;
                }
            };
        } catch (Exception e) {
        }
    }

    public final void clear() {
        try {
            this.preDrawPending = false;
            if (!(this.viewTreeObserverRef == null || this.viewTreeObserverRef.get() == null)) {
                ViewTreeObserver viewTreeObserver = (ViewTreeObserver) this.viewTreeObserverRef.get();
                if (viewTreeObserver != null) {
                    if (viewTreeObserver.isAlive()) {
                        viewTreeObserver.removeOnPreDrawListener(this.preDrawListener);
                    }
                }
                // clear nulls the callback, listener and view list. Later track calls would then
                // register a null listener.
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

    /**
     * With a null argument, the first tracked view that resolves through ViewUtils.findView is
     * used.
     */
    public final void track(View view) {
        View findView = null;
        if (view != null) {
            findView = ViewUtils.findView(view.getContext(), view);
        } else if (this.views != null && this.views.size() > 0) {
            for (int i = 0; i < this.views.size(); i++) {
                View view2 = (View) this.views.get(i);
                if (view2 != null) {
                    findView = ViewUtils.findView(view2.getContext(), view2);
                    if (findView != null) {
                        break;
                    }
                }
            }
        }
        if (findView != null) {
            ViewTreeObserver viewTreeObserver = findView.getViewTreeObserver();
            // A null observer passes this check and would fail on addOnPreDrawListener.
            if (viewTreeObserver == null || viewTreeObserver.isAlive()) {
                this.viewTreeObserverRef = new WeakReference(viewTreeObserver);
                viewTreeObserver.addOnPreDrawListener(this.preDrawListener);
            }
        }
    }
}
