/*
 * Wraps a PopupWindow built from PopupWindowBuilder settings, and can dim the host activity while
 * the popup is shown. showAsDropDown sets the window alpha to the chosen level before showing. The
 * dismiss listener installed in the constructor restores full alpha, then passes the dismissal on
 * to the caller's listener, so every show is paired with a restore however the popup closes.
 */
package com.p.launcher.applock;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup holding a view; while shown it can dim the activity behind it.
 */
public class CustomPopWindow {
    private final Context mContext;
    private final PopupWindow mPopupWindow;
    private final boolean mBackgroundDark;
    private final float mBgDarkAlpha;
    private final PopupWindow.OnDismissListener mOnDismissListener;

    private CustomPopWindow(PopupWindowBuilder builder) {
        mContext = builder.context;
        mBackgroundDark = builder.backgroundDark;
        mBgDarkAlpha = builder.bgDarkAlpha;
        mOnDismissListener = builder.onDismissListener;
        // The popup sizes itself to wrap the builder's content view.
        mPopupWindow = new PopupWindow(builder.view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, builder.focusable);
        mPopupWindow.setOutsideTouchable(builder.outsideTouchable);
        if (builder.outsideTouchDismiss) {
            // A transparent background is set so that outside touches can dismiss the popup; with
            // this option off, no background is set.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        mPopupWindow.setOnDismissListener(() -> {
            // Alpha is restored before the caller's listener runs, so the host is already undimmed
            // when that listener acts.
            setBackgroundAlpha(1f);
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
    }

    private void setBackgroundAlpha(float alpha) {
        // Dimming applies only when it is enabled and the context is an Activity; with any other
        // context, such as an application context, the popup is shown undimmed.
        if (mBackgroundDark && mContext instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        // The host is dimmed before showing: a level of 0.5 halves the window's alpha, and the
        // default of 1 leaves it fully opaque.
        setBackgroundAlpha(mBgDarkAlpha);
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dissmiss() {
        // Dismissing fires the listener set in the constructor, which restores the host's alpha.
        mPopupWindow.dismiss();
    }

    /**
     * Defaults are focusable, outside touches allowed and dismissing the popup, and no visible
     * dimming.
     */
    public static class PopupWindowBuilder {
        final Context context;
        View view;
        boolean backgroundDark;
        /**
         * 1 means no change, so enableBackgroundDark(true) alone does not dim; a lower alpha must
         * also be set.
         */
        float bgDarkAlpha = 1f;
        boolean focusable = true;
        boolean outsideTouchable = true;
        boolean outsideTouchDismiss = true;
        PopupWindow.OnDismissListener onDismissListener;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            backgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            bgDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean touchable) {
            outsideTouchable = touchable;
            return this;
        }

        public PopupWindowBuilder enableOutsideTouchableDissmiss(boolean dismiss) {
            outsideTouchDismiss = dismiss;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            onDismissListener = listener;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
