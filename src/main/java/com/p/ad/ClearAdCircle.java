package com.p.ad;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.welrovan.plauncher.R;

/**
 * Draws a circular progress ring: a faint full circle, a colored arc of progress degrees starting
 * at the top, and the progress as a percentage in the center. setTargetAngle sets the animator's
 * values, and startAnimation runs it with a duration proportional to the angle. Each animated
 * value goes to ProgressUpdateListener, and setProgress stores the angle and redraws. Geometry is
 * computed in onSizeChanged, which must run before onDraw because arcBounds is only created there.
 */
public class ClearAdCircle extends View {
    ValueAnimator animator;
    private RectF arcBounds;
    private float centerX;
    private float centerY;
    private float circleMargin = 0.0f;
    private float extraSpacing = 0.0f;
    private float innerRadius = 0.0f;
    private float lastProgress = 0.0f;
    private float outerRadius;
    private Paint paint;
    private float progress = 0.0f;
    private float radius = 0.0f;
    Rect textBounds = new Rect();
    private int textColor = 0xFF757575;
    private float textHalfWidth = 0.0f;
    private float textSize = 70.0f;
    /**
     * Pixel size of the percentage text: 20 with the one-argument constructor, and the attribute
     * value (default 25) when built from XML.
     */
    private int textPixelSize = 20;
    private float strokeWidth = 20.0f;
    float sweepAngle = 0.0f;

    public ClearAdCircle(Context context) {
        super(context);
        initPaint();
    }

    public ClearAdCircle(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaint();
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, com.p.launcher.R.styleable.ClearAdCircle);
        // Index 0 is the first attribute of the ClearAdCircle styleable.
        this.textPixelSize = attributes.getDimensionPixelSize(0, 25);
        attributes.recycle();
    }

    private void initPaint() {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.strokeWidth = getResources().getDimension(R.dimen.clear_strokeWidth);
        // The stroke is 1.5 times the dimension resource, for example 8 px becomes 12 px.
        this.strokeWidth = (this.strokeWidth / 2.0f) * 3.0f;
        this.circleMargin = getResources().getDimension(R.dimen.clear_circle_margin);
        // The paint starts at three times the text-size dimension, but onDraw resets the text size
        // to textPixelSize before drawing the text.
        this.textSize = getResources().getDimension(R.dimen.clear_textSize) * 3.0f;
        this.paint.setTextSize(this.textSize);
        this.textSize /= 4.0f;
        // 0 to 270 is only the initial range; setTargetAngle replaces the values.
        this.animator = ValueAnimator.ofFloat(0.0f, 270.0f);
        this.animator.addUpdateListener(new ProgressUpdateListener(this));
        this.animator.setInterpolator(new LinearInterpolator());
    }

    public final void startAnimation() {
        this.animator.cancel();
        // Two seconds per full turn: a 270 degree sweep lasts 2000*270/360 = 1500 ms. The angle is
        // truncated to whole degrees, and abs keeps the duration non-negative for negative angles.
        this.animator.setDuration(Math.abs((2000 * ((long) this.sweepAngle)) / 360));
        this.animator.start();
    }

    public final void setTargetAngle(float angle) {
        this.lastProgress = this.progress;
        this.sweepAngle = angle;
        // The animation runs from the current progress down to 0 and then up to the target, so the
        // ring empties before it refills.
        this.animator.setFloatValues(this.lastProgress, 0.0f, this.sweepAngle);
    }

    public final void setTextColor(int color) {
        this.textColor = color;
    }

    public final void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half-transparent grey for the full background ring.
        this.paint.setColor(0x80CCCCCC);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth);
        canvas.drawArc(this.arcBounds, -90.0f, 360.0f, false, this.paint);
        // Below 180 degrees the arc is green; from 180 up it is yellow.
        if (this.progress >= 280.0f) {
            this.paint.setColor(0xFFFFE373);
        } else if (this.progress >= 180.0f) {
            this.paint.setColor(0xFFFFE373);
        } else {
            this.paint.setColor(0xFF80ED56);
        }
        canvas.drawArc(this.arcBounds, -90.0f, this.progress, false, this.paint);
        this.paint.setColor(this.textColor);
        this.paint.setStrokeWidth(0.0f);
        this.paint.setTextSize(this.textPixelSize);
        // progress angle (0..360) shown as a percentage
        String str = ((int) this.progress) * 10 / 36 + "%";
        this.textHalfWidth = this.paint.measureText(str) / 2.0f;
        this.paint.getTextBounds(str, 0, str.length() - 1, this.textBounds);
        // The text is shifted left by half its width and down by half its bound height so it sits
        // at the view's middle.
        canvas.drawText(str, this.centerX - this.textHalfWidth, this.centerY + this.textBounds.height() / 2, this.paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the left padding is subtracted here, then the margin.
        this.outerRadius = Math.min(w / 2, h / 2) - getPaddingLeft();
        this.outerRadius -= this.circleMargin;
        this.radius = this.outerRadius;
        this.innerRadius = (this.radius - this.extraSpacing) - this.strokeWidth;
        // Integer halving of the measured size, so a 201 px width puts the center at 100.
        this.centerX = getMeasuredWidth() / 2;
        this.centerY = getMeasuredHeight() / 2;
        this.arcBounds = new RectF(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        // Each edge is inset by padding, margin, half the extra spacing and half the stroke, so
        // the stroke lies wholly inside. For example, a 200 px view with no padding, a 10 px
        // margin and a 15 px stroke gives left 17.5 and right 182.5.
        this.arcBounds.left = getPaddingLeft() + this.circleMargin + this.extraSpacing / 2.0f + this.strokeWidth / 2.0f;
        this.arcBounds.top = getPaddingTop() + this.circleMargin + this.extraSpacing / 2.0f + this.strokeWidth / 2.0f;
        this.arcBounds.right = w - getPaddingRight() - this.circleMargin - this.extraSpacing / 2.0f - this.strokeWidth / 2.0f;
        this.arcBounds.bottom = h - getPaddingBottom() - this.circleMargin - this.extraSpacing / 2.0f - this.strokeWidth / 2.0f;
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
