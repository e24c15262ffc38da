/*
 * Builds the all-apps drawer as a series of GridLayout pages with four columns, and places a
 * horizontally scrolling row of suggested apps and ads above the icons on the first page. setApps
 * rebuilds the pages and re-adds the same recent-row view. refreshRecent refills that row from the
 * offer list and the ad providers. A fling read by the gesture detector turns one page and updates
 * the indicator dots, which are found in the parent passed to setParentView. onKey removes the
 * view it is attached to from the drag layer on Back.
 */
package com.p.launcher.allapps.horizontal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.charging.model.MobiOfferService;
import com.charging.model.OfferItem;
import com.charging.model.YeahAdManager;
import com.cloudtech.ads.core.CTAdvanceNative;
import com.facebook.ads.ag;
import com.lib.facebookad.FacebookNativeAdPool;
import com.mobvista.msdk.out.Campaign;
import com.p.ad.ClearAdDialogActivity;
import com.p.ad.MobvistaHandlerProvider;
import com.p.launcher.AppInfo;
import com.p.launcher.Launcher;
import com.p.launcher.PagedView;
import com.p.launcher.SuggestAppInfo;
import com.p.launcher.pageindicators.PageIndicatorDots;
import com.stats.agent.StatsAgent;
import com.welrovan.plauncher.R;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The all-apps pages: a grid of app icons a page, the first one under the recent row; a fling
 * turns the page.
 */
public class AppsCustomizePagedView extends PagedView implements View.OnKeyListener {
    /**
     * A page holds COLUMNS * ROWS = 20 apps; the grid is given only a column count, so ROWS
     * matters only through that capacity.
     */
    private static final int COLUMNS = 4;
    private static final int ROWS = 5;

    final Launcher mLauncher;
    /**
     * Holds the page indicator; it stays null until setParentView is called, and until then
     * updateDots does nothing.
     */
    private FrameLayout mParentView;
    private final GestureDetector mGestureDetector;
    private final LinearLayout mRecentRow;
    private final HorizontalScrollView mRecentScroll;
    /** The Facebook and Yeah ads the row shows; each is taken from its cache once and kept. */
    private ag mFacebookAd;
    private CTAdvanceNative mYeahAd;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view must be created with a Launcher activity as its context, or this cast throws
        // ClassCastException.
        mLauncher = (Launcher) context;
        mRecentRow = new LinearLayout(context);
        mRecentScroll = new HorizontalScrollView(context);
        // Focus goes to the entries: a focused scroll view that can't scroll would take any key, Back included
        mRecentScroll.setFocusable(false);
        mRecentScroll.addView(mRecentRow);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A leftward fling (negative x velocity) moves to the next page and any other
                // fling moves to the previous one; setCurrentPage clamps the index, so flinging
                // past either end stays put. The y velocity is ignored.
                setCurrentPage(getCurrentPage() + (velocityX < 0 ? 1 : -1));
                updateDots();
                return true;
            }
        });
    }

    void setParentView(FrameLayout parentView) {
        mParentView = parentView;
    }

    /** Shows the recent row, then the apps, COLUMNS x ROWS a page. */
    public void setApps(List<AppInfo> apps) {
        // Old pages are removed first. The recent scroll view is reused across calls, and a view
        // can have only one parent, so it is also detached from whatever page held it.
        removeAllViews();
        if (mRecentScroll.getParent() != null) {
            ((ViewGroup) mRecentScroll.getParent()).removeView(mRecentScroll);
        }
        GridLayout page = null;
        // The page == null clause runs the loop once even for an empty list, so there is always a
        // first page holding the recent row.
        for (int i = 0; i < apps.size() || page == null; i++) {
            // A new page starts every 20 apps: 45 apps give pages at i = 0, 20 and 40, and the
            // last page holds 5.
            if (i % (COLUMNS * ROWS) == 0) {
                page = new GridLayout(getContext());
                page.setColumnCount(COLUMNS);
                addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            if (i == 0) {
                // The recent row spans all four columns on the first page, in addition to that
                // page's 20 app icons.
                page.addView(mRecentScroll, cell(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(0, COLUMNS, 1f)));
            }
            if (i < apps.size()) {
                AppInfo app = apps.get(i);
                // Each icon starts its app's main launcher component in a new task.
                page.addView(createIcon(app.title, new BitmapDrawable(getResources(), app.iconBitmap),
                        v -> mLauncher.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                                .setComponent(app.componentName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))),
                        cell(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f)));
            }
        }
        // Re-clamps the current page to the new page count: on page 3 when the list shrinks to two
        // pages, the view moves to page 1, and the dots follow.
        setCurrentPage(getCurrentPage());
        updateDots();
    }

    /** A weighted cell; starting from width 0 it shares the page's width and never keeps a wider one. */
    private static GridLayout.LayoutParams cell(GridLayout.Spec row, GridLayout.Spec column) {
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams(row, column);
        lp.width = 0;
        return lp;
    }

    /**
     * The recent row: the offered apps not installed yet, then whichever Facebook, Mobvista and
     * Yeah ads have loaded; each entry opens its own listener. The launcher refreshes it on resume.
     */
    public void refreshRecent() {
        Context context = getContext();
        // The row is rebuilt from scratch on every call, so entries never pile up across
        // refreshes.
        mRecentRow.removeAllViews();
        Drawable recentIcon = getResources().getDrawable(R.drawable.ic_drawer_recent_section);
        try {
            // A JSONException from the offer list skips only the offers; the ad entries below are
            // still added.
            ArrayList<OfferItem> offers = MobiOfferService.getOfferList(context);
            ClearAdDialogActivity.removeInstalledApps(offers);
            for (OfferItem offer : offers) {
                mRecentRow.addView(createIcon(offer.title, recentIcon,
                        new SuggestAppClickListener(this, new SuggestAppInfo(offer))));
            }
        } catch (JSONException e) {
            StatsAgent.reportError(context, e);
        }
        // The ad is fetched only while none is held; once obtained, the same ad is shown on every
        // later refresh.
        if (mFacebookAd == null) {
            mFacebookAd = FacebookNativeAdPool.getInstance(context).getCachedAd();
        }
        if (mFacebookAd != null) {
            mRecentRow.addView(createIcon(mFacebookAd.c().getAdTitle(), recentIcon,
                    new FacebookNativeClickListener(this, mFacebookAd.c())));
        }
        // Mobvista campaigns are fetched again on every refresh, unlike the two ads kept in
        // fields; a null list adds nothing.
        List<Campaign> campaigns = MobvistaHandlerProvider.getInstance(context).getCampaigns(context);
        if (campaigns != null) {
            for (Campaign campaign : campaigns) {
                mRecentRow.addView(createIcon(campaign.getAppName(), recentIcon,
                        new MobvistaNativeClickListener(this, campaign)));
            }
        }
        if (mYeahAd == null) {
            mYeahAd = YeahAdManager.getInstance(context).getNativeAd();
        }
        if (mYeahAd != null) {
            mRecentRow.addView(createIcon(mYeahAd.getTitle(), recentIcon, new YeahNativeClickListener(this, mYeahAd)));
        }
        // The row is GONE when it has no entries, so the first page then shows only apps.
        mRecentScroll.setVisibility(mRecentRow.getChildCount() > 0 ? VISIBLE : GONE);
    }

    /**
     * Places the drawable above a single-line, horizontally centred title in white, with 8 px of
     * padding on each side.
     */
    private TextView createIcon(CharSequence title, Drawable drawable, View.OnClickListener listener) {
        TextView icon = new TextView(getContext());
        icon.setText(title);
        icon.setGravity(Gravity.CENTER_HORIZONTAL);
        icon.setSingleLine();
        icon.setPadding(8, 0, 8, 0);
        icon.setTextColor(Color.WHITE);
        icon.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        icon.setOnClickListener(listener);
        return icon;
    }

    private void updateDots() {
        // The indicator is looked up in the parent on each update rather than kept in a field.
        PageIndicatorDots dots = mParentView == null ? null
                : (PageIndicatorDots) mParentView.findViewById(R.id.apps_customize_page_indicator);
        if (dots != null) {
            dots.setMarkers(getChildCount(), getCurrentPage());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The touch stream is taken from the pages only when the detector reports it handled an
        // event, such as the up event that ends a fling, so plain taps still reach the icons.
        return mGestureDetector.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events the detector does not handle fall back to the default view handling.
        return mGestureDetector.onTouchEvent(ev) || super.onTouchEvent(ev);
    }

    /** Back on an ad overlay removes it from the drag layer. */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release of Back removes the overlay and is consumed; the key-down event and
        // every other key fall through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            mLauncher.getDragLayer().removeView(v);
            return true;
        }
        return false;
    }
}
