package com.p.ad;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.mobvista.msdk.out.Campaign;
import com.welrovan.plauncher.R;

/**
 * A native ad card (title, text, action) over a dimmed overlay; a tap on the card reaches the ad
 * click listener as well as the ad network's own view handling.
 */
public class NativeAdView extends FrameLayout {
    private View mContainer;
    private TextView mTitle;
    private TextView mBody;
    private TextView mAction;
    private View.OnClickListener mAdClickListener;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every setter below needs these, so none may run before inflation finishes.
        mContainer = findViewById(R.id.fb_recommend_container);
        mTitle = (TextView) findViewById(R.id.ad_title);
        mBody = (TextView) findViewById(R.id.ad_body);
        mAction = (TextView) findViewById(R.id.ad_action);
    }

    private void bind(CharSequence title, CharSequence body, CharSequence action) {
        mTitle.setText(title);
        mBody.setText(body);
        mAction.setText(action);
    }

    public void setFacebookAd(NativeAd ad) {
        bind(ad.getAdTitle(), ad.getAdBody(), ad.getAdCallToAction());
        // Lets the Facebook SDK take clicks on the whole card. Mobvista campaigns get no such
        // registration and reach only the click listener.
        ad.registerViewForInteraction(mContainer);
    }

    public void setMobvistaAd(Campaign campaign) {
        bind(campaign.getAppName(), campaign.getAppDesc(), campaign.getAdCall());
    }

    /** The popup's look: the card fills the popup, with no dimmed overlay. */
    public void applyStyle() {
        // Color 0 is fully transparent, which removes the dimming.
        setBackgroundColor(0);
        setVisibility(VISIBLE);
    }

    public void setTopOffset(int offset) {
        // The container's parent must supply margin layout params, or this cast throws.
        MarginLayoutParams lp = (MarginLayoutParams) mContainer.getLayoutParams();
        lp.topMargin = offset;
        mContainer.setLayoutParams(lp);
    }

    public void setAdClickListener(View.OnClickListener listener) {
        mAdClickListener = listener;
    }

    /** Shows the overlay and gives it focus, so its key listener gets Back. */
    public void show() {
        setVisibility(VISIBLE);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passed down first, so the ad network's views see every touch whatever happens next.
        boolean handled = super.dispatchTouchEvent(ev);
        Rect card = new Rect();
        // The hit rect is in the parent's coordinates, which match the event's only while the
        // container is a direct child.
        mContainer.getHitRect(card);
        if (ev.getAction() == MotionEvent.ACTION_UP && mAdClickListener != null
                && card.contains((int) ev.getX(), (int) ev.getY())) {
            // Posted after the click the card's own handler queued, which removing the overlay would cancel
            post(() -> mAdClickListener.onClick(mContainer));
        }
        return handled;
    }
}
