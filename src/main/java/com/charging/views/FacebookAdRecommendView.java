/*
 * A card layout that shows one ad or offer with a title, body, action button and optional banner
 * image, whatever its source. onFinishInflate looks up the child views, so the bind methods and
 * layout setters work only after inflation. Each bind method fills the three texts through bind();
 * the offer variant also records the image URL that initLayout later loads, and setShowType reruns
 * initLayout so the image's visibility follows both values. The remaining setters adjust the
 * container's margins, padding and colour and the banner height.
 */
package com.charging.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.charging.model.OfferItem;
import com.cloudtech.ads.core.CTAdvanceNative;
import com.facebook.ads.NativeAd;
import com.lantemex.core.ImageLoader;
import com.welrovan.plauncher.R;

/**
 * A recommendation card for a Facebook ad, a Yeah ad or one of our offers.
 */
public class FacebookAdRecommendView extends LinearLayout {
    /** Told when the user acts on the card's ad. */
    public interface OnAdActionListener {
        void onAdAction();
    }

    private View mContainer;
    private ImageView mImage;
    private TextView mTitle;
    private TextView mBody;
    private TextView mAction;
    /**
     * Set only by bindOffer; stays null for Facebook and Yeah ads, so their banner depends on
     * mShowType alone.
     */
    private String mImageUrl;
    /**
     * Only the value 1 has an effect, in initLayout.
     */
    private int mShowType;

    public FacebookAdRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views come from the inflated layout; calling the other methods before this runs fails on
        // null fields.
        mContainer = findViewById(R.id.fb_recommend_container);
        mImage = (ImageView) findViewById(R.id.ad_image);
        mTitle = (TextView) findViewById(R.id.ad_title);
        mBody = (TextView) findViewById(R.id.ad_body);
        mAction = (TextView) findViewById(R.id.ad_action);
    }

    private void bind(CharSequence title, CharSequence body, CharSequence action) {
        mTitle.setText(title);
        mBody.setText(body);
        mAction.setText(action);
    }

    /** Shows the Yeah ad: this card goes inside the ad's own view, which is what gets shown. */
    public void setYeahAd(CTAdvanceNative ad, String place) {
        bind(ad.getTitle(), ad.getDesc(), ad.getButtonStr());
        if (getParent() == null) {
            // Runs only while the card has no parent: the ad view's old children are cleared and
            // this card becomes its only child. When the card is already attached somewhere, only
            // its texts change.
            ad.removeAllViews(); // the card of an earlier show
            ad.addView(this);
        }
    }

    public void bindFacebookAd(NativeAd ad, Activity activity) {
        bind(ad.getAdTitle(), ad.getAdBody(), ad.getAdCallToAction());
        // Registers the container with the ad so clicks on it are handled by the Facebook SDK.
        ad.registerViewForInteraction(mContainer);
    }

    public void bindOffer(OfferItem offer) {
        bind(offer.title, offer.description, getResources().getString(R.string.install));
        // Only stored here; the image loads on the next initLayout call, made directly or through
        // setShowType.
        mImageUrl = offer.imageUrl;
    }

    /** Shows the banner image only when there is one (an offer's image, or show type 1). */
    public void initLayout() {
        // Example: an offer with an image URL shows the view and loads into it; no URL but
        // mShowType 1 shows the view without loading, keeping its current image; otherwise the
        // view is GONE.
        mImage.setVisibility(!TextUtils.isEmpty(mImageUrl) || mShowType == 1 ? VISIBLE : GONE);
        if (!TextUtils.isEmpty(mImageUrl)) {
            ImageLoader.with(getContext()).load(mImageUrl).into(mImage);
        }
    }

    public void setShowType(int showType) {
        mShowType = showType;
        initLayout();
    }

    public void applyOfferStyle() {
        mContainer.setBackgroundColor(getResources().getColor(R.color.offer_card));
    }

    public void applyYeahStyle() {
        mContainer.setBackgroundColor(getResources().getColor(R.color.yeah_card));
    }

    public void setContentMargins(int left, int right) {
        // The cast needs the container's parent to give it margin layout params, or it throws
        // ClassCastException.
        MarginLayoutParams lp = (MarginLayoutParams) mContainer.getLayoutParams();
        lp.leftMargin = left;
        lp.rightMargin = right;
        mContainer.setLayoutParams(lp);
    }

    public void setContentPadding(int padding) {
        mContainer.setPadding(padding, padding, padding, padding);
    }

    public void setBannerHeight(int height) {
        // Changes only the height; the width stays as the layout set it.
        ViewGroup.LayoutParams lp = mImage.getLayoutParams();
        lp.height = height;
        mImage.setLayoutParams(lp);
    }

    public void setTopOffset(int offset) {
        MarginLayoutParams lp = (MarginLayoutParams) mContainer.getLayoutParams();
        lp.topMargin = offset;
        mContainer.setLayoutParams(lp);
    }

    public void setOnAdActionListener(OnAdActionListener listener) {
        // Only the action button triggers the listener, and a later call replaces the earlier
        // listener.
        mAction.setOnClickListener(v -> listener.onAdAction());
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
