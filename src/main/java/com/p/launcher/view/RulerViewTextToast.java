/*
 * Shows a transient bubble beside the drag position: a square TextView holding either a label or,
 * for the value "1", a white recent-section icon, which fades out and removes itself from the
 * DragLayer. The constructor builds both text views once and pairs each with a delayed alpha
 * animation whose end listener detaches that view. Each show() call cancels both animations and
 * detaches both views before re-adding the first one at the new position, so repeated calls never
 * stack bubbles. A null position only clears what is on screen.
 */
package com.p.launcher.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.welrovan.plauncher.R;
import com.p.launcher.LauncherAnimUtils;
import com.p.launcher.LauncherAppState;
import com.p.launcher.Utilities;
import com.p.launcher.dragndrop.DragLayer;
import com.p.launcher.util.Themes;

public final class RulerViewTextToast {
	TextView mText1;
	TextView mText2;
	DragLayer mDragLayer;
	private Drawable mRecentDrawable;
	private AnimatorSet mAnim1;
	private AnimatorSet mAnim2;
	/**
	 * Side length in pixels of the square bubble; show() uses it for the layout width and height
	 * and for the icon bounds.
	 */
	private int mTextBgSize;
	private float mSize;
	Context mContext;

	public RulerViewTextToast(Context context, DragLayer dragLayer) {
		mDragLayer = dragLayer;
		mContext = context;
		mText1 = new TextView(context);
		mText1.setTextSize(42);
		mTextBgSize = (int) context.getResources().getDimension(R.dimen.container_fastscroll_popup_size);
		mText1.setTypeface(Typeface.DEFAULT_BOLD);
		int color = Themes.getDarkModeColor(context, 2);
		Drawable drawable = context.getResources().getDrawable(R.drawable.container_fastscroll_popup_bg);
		// The bubble background is tinted with the returned color unless it is -1, in which case
		// an untinted copy of the drawable is used.
		if (color != -1) {
			drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
			mText1.setBackgroundDrawable(drawable);
		} else {
			mText1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.container_fastscroll_popup_bg));
		}
		mText1.setTextColor(context.getResources().getColor(android.R.color.white));
		mText1.setFocusable(false);
		mText1.setGravity(Gravity.CENTER);
		mAnim1 = LauncherAnimUtils.createAnimatorSet();
		// The alpha fade runs on a hardware layer so each frame changes only layer opacity instead
		// of redrawing the text and background.
		mText1.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(mText1, "alpha", 1f, 0f);
		// The bubble stays fully opaque for 200 ms, then fades over 500 ms, about 700 ms in all
		// after start().
		mAnim1.setStartDelay(200);
		anim1.setDuration(500);
		mAnim1.play(anim1);
		// AnimatorSet.cancel() also calls onAnimationEnd, so the view is detached whether the fade
		// finishes or is cut short by the next show().
		mAnim1.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				dragLayer.removeView(mText1);
			}
		});

		mText2 = new TextView(context);
		mText2.setTextSize(64);
		mText2.setTypeface(Typeface.DEFAULT_BOLD);
		mText2.setTextColor(context.getResources().getColor(android.R.color.white));
		mText2.setFocusable(false);
		mText2.setGravity(Gravity.CENTER);
		mAnim2 = LauncherAnimUtils.createAnimatorSet();
		mText2.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(mText2, "alpha", 1f, 0f);
		// The second view waits 1000 ms and fades over another 1000 ms, then detaches itself the
		// same way.
		mAnim2.setStartDelay(1000);
		anim2.setDuration(1000);
		mAnim2.play(anim2);
		mAnim2.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				dragLayer.removeView(mText2);
			}
		});

		mRecentDrawable = context.getResources().getDrawable(R.drawable.ic_drawer_recent_section);
		// SRC_IN recolors only the icon's opaque pixels, turning its shape white to match the
		// bubble text.
		mRecentDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
		mSize = context.getResources().getDimension(R.dimen.container_fastscroll_popup_size);
	}

	/**
	 * Cancels and detaches both views first, so calls can arrive as fast as the touch events that
	 * drive them. Only mText1 is re-added; position holds the x and y in DragLayer coordinates of
	 * the point the bubble sits beside.
	 */
	public final void show(int[] position, String count) {
		if (mAnim1 != null) {
			mAnim1.cancel();
		}
		mDragLayer.removeView(mText1);
		mText1.setAlpha(0f);
		if (mAnim2 != null) {
			mAnim2.cancel();
		}
		mDragLayer.removeView(mText2);
		mText2.setAlpha(0f);
		// With a null position both views stay detached and transparent, so this call works as a
		// hide.
		if (position == null)
			return;
		// "1" stands for the recent section, which shows an icon instead of text
		if (TextUtils.equals("1", count)) {
			mText1.setText("");;
			// The icon bounds come from the bubble's size, which is always mTextBgSize: a size of
			// 120 gives bounds 0,30 to 60,90.
			int height = mTextBgSize;
			mRecentDrawable.setBounds(0, height/4, height/2, height/4*3);
			mText1.setCompoundDrawables(null, mRecentDrawable, null, null);
		} else {
			mText1.setText(count);
			// Clearing the compound drawables removes an icon left over from an earlier
			// recent-section call.
			mText1.setCompoundDrawables(null, null, null, null);
		}
		mDragLayer.addView(mText1);
		// In landscape the bubble moves a further 92 dp to the left. With a 120-pixel bubble and x
		// = 500, x becomes 380 minus that offset.
		if (LauncherAppState.getInstance(mContext).getInvariantDeviceProfile().getDeviceProfile(mContext)
				.isLandscape) {
			DragLayer.LayoutParams lp1 = new DragLayer.LayoutParams(0, 0);
			lp1.width = mTextBgSize;
			lp1.height = mTextBgSize;
			lp1.x = position[0] - lp1.width - Utilities.pxFromDp(92,
					mContext.getResources().getDisplayMetrics());
			// The bubble ends at position[0] and is centered on position[1]: a 120-pixel bubble at
			// (500, 800) gets x = 380 and y = 740.
			lp1.y = position[1] - lp1.height/2;
			// customPosition lets DragLayer place the view at lp.x and lp.y rather than by its
			// normal layout rules.
			lp1.customPosition = true;
			mText1.setLayoutParams(lp1);
		} else {
			DragLayer.LayoutParams lp1 = new DragLayer.LayoutParams(0, 0);
			lp1.width = mTextBgSize;
			lp1.height = mTextBgSize;
			lp1.x = position[0] - lp1.width;
			lp1.y = position[1] - lp1.height/2;
			lp1.customPosition = true;
			mText1.setLayoutParams(lp1);
		}
		mText1.setAlpha(1f);
		// Alpha is set back to 1 before the fade starts, because the reset above left it at 0.
		mAnim1.start();
	}
}
