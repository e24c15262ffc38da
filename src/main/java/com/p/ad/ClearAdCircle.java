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
    private int textColor = -9079435;
    private float textHalfWidth = 0.0f;
    private float textSize = 70.0f;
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
        this.textPixelSize = attributes.getDimensionPixelSize(0, 25);
        attributes.recycle();
    }

    private void initPaint() {
        this.paint = new Paint(1);
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.strokeWidth = getResources().getDimension(R.dimen.clear_strokeWidth);
        // The stroke is 1.5 times the dimension: 8 becomes 12.
        this.strokeWidth = (this.strokeWidth / 2.0f) * 3.0f;
        this.circleMargin = getResources().getDimension(R.dimen.clear_circle_margin);
        this.textSize = getResources().getDimension(R.dimen.clear_textSize) * 3.0f;
        this.paint.setTextSize(this.textSize);
        // The paint keeps 3 times the dimension, but the field is cut to 0.75 times. onDraw uses
        // textPixelSize instead.
        this.textSize /= 4.0f;
        this.animator = ValueAnimator.ofFloat(new float[]{0.0f, 270.0f});
        this.animator.addUpdateListener(new ProgressUpdateListener(this));
        this.animator.setInterpolator(new LinearInterpolator());
    }

    public final void startAnimation() {
        this.animator.cancel();
        // The duration scales linearly with a full turn at 2000 ms. A target of 180 gives 1000 ms,
        // and 270 gives 1500 ms.
        this.animator.setDuration(Math.abs((2000 * ((long) this.sweepAngle)) / 360));
        this.animator.start();
    }

    public final void setTargetAngle(float f) {
        this.lastProgress = this.progress;
        this.sweepAngle = f;
        // The animation runs from the current progress down to 0, then up to the target.
        this.animator.setFloatValues(new float[]{this.lastProgress, 0.0f, this.sweepAngle});
    }

    public final void setTextColor(int i) {
        this.textColor = i;
    }

    public final void setProgress(float f) {
        this.progress = f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setColor(-2134061876);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth);
        canvas.drawArc(this.arcBounds, -90.0f, 360.0f, false, this.paint);
        // Both upper bands use the same colour, so the split is at 180 only.
        if (this.progress >= 280.0f) {
            this.paint.setColor(-7309);
        } else if (this.progress >= 180.0f) {
            this.paint.setColor(-7309);
        } else {
            this.paint.setColor(-8327850);
        }
        canvas.drawArc(this.arcBounds, -90.0f, this.progress, false, this.paint);
        this.paint.setColor(this.textColor);
        this.paint.setStrokeWidth(0.0f);
        this.paint.setTextSize((float) this.textPixelSize);
        // progress angle (0..360) shown as a percentage
        String str = ((int) this.progress) * 10 / 36 + "%";
        this.textHalfWidth = this.paint.measureText(str) / 2.0f;
        // The last character (%) is left out of the measured bounds, so the height comes from the
        // digits.
        this.paint.getTextBounds(str, 0, str.length() - 1, this.textBounds);
        canvas.drawText(str, this.centerX - this.textHalfWidth, this.centerY + ((float) (this.textBounds.height() / 2)), this.paint);
    }

    @Override
    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        // Only left padding is subtracted from the radius.
        this.outerRadius = ((float) Math.min(i / 2, i2 / 2)) - ((float) getPaddingLeft());
        this.outerRadius -= this.circleMargin;
        this.radius = this.outerRadius;
        this.innerRadius = (this.radius - this.extraSpacing) - this.strokeWidth;
        this.centerX = (float) (getMeasuredWidth() / 2);
        this.centerY = (float) (getMeasuredHeight() / 2);
        // arcBounds is null until the first size change, so onDraw must not run before layout.
        this.arcBounds = new RectF((float) (getPaddingLeft() + 0), (float) (getPaddingTop() + 0), (float) ((i - getPaddingRight()) - 0), (float) ((i2 - getPaddingBottom()) - 0));
        float paddingLeft = ((float) getPaddingLeft()) + this.circleMargin;
        // Each edge is inset by padding, margin, half the extra spacing and half the stroke, so
        // the stroke stays inside the view.
        this.arcBounds.left = (paddingLeft + ((float) (((double) this.extraSpacing) / 2.0d))) + (this.strokeWidth / 2.0f);
        paddingLeft = ((float) getPaddingTop()) + this.circleMargin;
        this.arcBounds.top = (paddingLeft + ((float) (((double) this.extraSpacing) / 2.0d))) + (this.strokeWidth / 2.0f);
        float paddingRight = ((float) (i - getPaddingRight())) - this.circleMargin;
        this.arcBounds.right = (paddingRight - ((float) (((double) this.extraSpacing) / 2.0d))) - (this.strokeWidth / 2.0f);
        paddingLeft = ((float) (i2 - getPaddingBottom())) - this.circleMargin;
        this.arcBounds.bottom = (paddingLeft - ((float) (((double) this.extraSpacing) / 2.0d))) - (this.strokeWidth / 2.0f);
        super.onSizeChanged(i, i2, i3, i4);
    }
}
