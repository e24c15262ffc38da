/*
 * Hosts the all-apps paged pane inside a content frame and adapts it to the launcher's state.
 * onFinishInflate looks up the pane, its container and the page indicator once, so the other
 * methods depend on inflation having finished. onLauncherTransitionStart sets two flags and
 * onLauncherTransitionEnd clears one; together they decide how touches are routed. While the
 * drawer closes toward the workspace, every touch is intercepted here; otherwise touches above the
 * pane's bottom edge are consumed. setInsets copies system insets into the content frame's
 * margins.
 */
package com.p.launcher.allapps.horizontal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welrovan.plauncher.R;
import com.p.launcher.LauncherAppState;
import com.p.launcher.Utilities;
import com.p.launcher.pageindicators.PageIndicatorDots;

/**
 * The all apps view container.
 */
public class AppsCustomizeLayout extends FrameLayout {

    /**
     * Copy of the last insets passed to setInsets.
     */
    private final Rect mInsets = new Rect();

    private FrameLayout mContent;
    private AppsCustomizePagedView mAppsCustomizePane;

    /**
     * True from onLauncherTransitionStart until onLauncherTransitionEnd.
     */
    private boolean mInTransition;

    /**
     * Direction of the current or most recent transition. It is read only while mInTransition is
     * true, because onLauncherTransitionEnd leaves it as it was.
     */
    private boolean mTransitioningToWorkspace;

    public AppsCustomizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public int getDescendantFocusability() {
        // Blocking focus while the drawer is not visible keeps key navigation off its children.
        return getVisibility() != View.VISIBLE ?
                ViewGroup.FOCUS_BLOCK_DESCENDANTS : super.getDescendantFocusability();
    }

    public final boolean isTransitioning() {
        return mInTransition;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Load the all apps pane and its content container
        mAppsCustomizePane = (AppsCustomizePagedView)
                findViewById(R.id.apps_customize_pane_content);
        mContent = (FrameLayout) findViewById(R.id.apps_customize_content);

        mAppsCustomizePane.setParentView(mContent);
        if (mAppsCustomizePane == null) throw new Resources.NotFoundException();
        PageIndicatorDots pageIndicatorDots = (PageIndicatorDots) findViewById(R
                .id.apps_customize_page_indicator);
        // Only landscape device profiles get the dot adjustment; portrait keeps the inflated
        // margins.
        boolean isLandscape = LauncherAppState.getInstance(getContext()).getInvariantDeviceProfile()
                .getDeviceProfile(getContext()).isLandscape;
        if (isLandscape) {
            ViewGroup.LayoutParams dotParams = pageIndicatorDots.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams;
            // Params without margins are wrapped in new MarginLayoutParams that copy their width
            // and height, so bottomMargin can be set in both cases.
            if (dotParams instanceof ViewGroup.MarginLayoutParams) {
                marginLayoutParams = (ViewGroup.MarginLayoutParams) dotParams;
            } else {
                marginLayoutParams = new ViewGroup.MarginLayoutParams(dotParams);
            }
            // The -2 dp margin moves the dots 2 dp lower, for example about -6 px at a display
            // density of 3.0.
            marginLayoutParams.bottomMargin = Utilities.pxFromDp(-2, getContext().getResources()
                    .getDisplayMetrics());
            pageIndicatorDots.setLayoutParams(marginLayoutParams);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // We intercept if we are in the process of transitioning to the workspace
        if (mInTransition && mTransitioningToWorkspace) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // We cascade the touch events to the children only when in the process of transitioning
        // to the workspace
        if (mInTransition && mTransitioningToWorkspace) {
            return super.onTouchEvent(ev);
        }

        float y = ev.getY();
        // Touches above the pane's bottom edge are reported as handled, so they stop here. Touches
        // below it get the default FrameLayout handling.
        if (y < mAppsCustomizePane.getBottom()) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public final void setInsets(Rect insets) {
        mInsets.set(insets);

        // The cast requires mContent's parent to use FrameLayout.LayoutParams. The top inset is
        // not applied; only bottom, left and right are.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        lp.bottomMargin = insets.bottom;
        lp.leftMargin = insets.left;
        lp.rightMargin = insets.right;
        mContent.setLayoutParams(lp);
    }
    /**
     * The drawer starts opening or, with toWorkspace, closing; until the end its touches are
     * handled as the transition requires.
     */
    public final void onLauncherTransitionStart(boolean toWorkspace) {
        mInTransition = true;
        mTransitioningToWorkspace = toWorkspace;
    }

    /**
     * Clearing mInTransition alone restores normal touch handling; mTransitioningToWorkspace keeps
     * its value.
     */
    public final void onLauncherTransitionEnd() {
        mInTransition = false;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
