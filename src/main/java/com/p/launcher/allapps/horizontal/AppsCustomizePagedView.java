package com.p.launcher.allapps.horizontal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import com.welrovan.plauncher.R;
import com.p.launcher.AppInfo;
import com.p.launcher.Launcher;
import com.p.launcher.PagedView;
import com.p.launcher.pageindicators.PageIndicatorDots;

import java.util.List;

/**
 * The all-apps pages: a grid of app icons a page; a fling turns the page.
 */
public class AppsCustomizePagedView extends PagedView implements View.OnKeyListener {
    private static final int COLUMNS = 4;
    private static final int ROWS = 5;

    final Launcher mLauncher;
    private FrameLayout mParentView;
    private final GestureDetector mGestureDetector;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = (Launcher) context;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                setCurrentPage(getCurrentPage() + (velocityX < 0 ? 1 : -1));
                updateDots();
                return true;
            }
        });
    }

    void setParentView(FrameLayout parentView) {
        mParentView = parentView;
    }

    /** Shows the apps, COLUMNS x ROWS a page. */
    public void setApps(List<AppInfo> apps) {
        removeAllViews();
        GridLayout page = null;
        for (int i = 0; i < apps.size(); i++) {
            if (i % (COLUMNS * ROWS) == 0) {
                page = new GridLayout(getContext());
                page.setColumnCount(COLUMNS);
                addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            page.addView(createIcon(apps.get(i)), new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f)));
        }
        setCurrentPage(getCurrentPage());
        updateDots();
    }

    private TextView createIcon(AppInfo app) {
        TextView icon = new TextView(getContext());
        icon.setText(app.title);
        icon.setGravity(Gravity.CENTER_HORIZONTAL);
        icon.setSingleLine();
        icon.setTextColor(Color.WHITE);
        icon.setCompoundDrawablesWithIntrinsicBounds(null,
                new BitmapDrawable(getResources(), app.iconBitmap), null, null);
        icon.setOnClickListener(v -> mLauncher.startActivity(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setComponent(app.componentName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        return icon;
    }

    private void updateDots() {
        PageIndicatorDots dots = mParentView == null ? null
                : (PageIndicatorDots) mParentView.findViewById(R.id.apps_customize_page_indicator);
        if (dots != null) {
            dots.setMarkers(getChildCount(), getCurrentPage());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mGestureDetector.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mGestureDetector.onTouchEvent(ev) || super.onTouchEvent(ev);
    }

    /** Back on an ad overlay removes it from the drag layer. */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            mLauncher.getDragLayer().removeView(v);
            return true;
        }
        return false;
    }
}
