// Replacement for RangeSeekBar (library not served): a bar over [min, max] with tick mark texts
// and two thumbs that the user drags; reports the values to its listener.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reads no rsb_ attribute from XML, so range, colours and mode cannot be set there, unlike
 * RangeSeekBar, which reads its styleable attributes in the constructor.
 */
public class RangeSeekBar extends View {
    private final SeekBar leftSeekBar = new SeekBar();
    private final SeekBar rightSeekBar = new SeekBar();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float minProgress = 0;
    private float maxProgress = 100;
    private CharSequence[] tickMarkTextArray;
    private OnRangeChangedListener listener;
    private SeekBar touched;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        rightSeekBar.progress = maxProgress;
    }

    public void setTickMarkTextArray(CharSequence[] tickMarkTextArray) {
        this.tickMarkTextArray = tickMarkTextArray;
        invalidate();
    }

    /**
     * No check that max exceeds min: with max equal to min, xOf divides by zero. RangeSeekBar's
     * setRange throws IllegalArgumentException when max is not greater than min.
     */
    public void setRange(float min, float max) {
        minProgress = min;
        maxProgress = max;
        setProgress(leftSeekBar.progress, rightSeekBar.progress);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Moves both thumbs (kept inside the range, left <= right) and tells the listener. */
    public void setProgress(float leftValue, float rightValue) {
        leftSeekBar.progress = clamp(Math.min(leftValue, rightValue));
        rightSeekBar.progress = clamp(Math.max(leftValue, rightValue));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.progress, rightSeekBar.progress, false);
        }
    }

    public float getMinProgress() {
        return minProgress;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    private float clamp(float value) {
        return Math.max(minProgress, Math.min(maxProgress, value));
    }

    private float barStart() {
        return getPaddingLeft() + 12 * density;
    }

    private float barWidth() {
        return Math.max(1, getWidth() - getPaddingRight() - 12 * density - barStart());
    }

    private float xOf(float value) {
        return barStart() + (value - minProgress) / (maxProgress - minProgress) * barWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (48 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bar colour, progress colour, line width, thumb size and text size are fixed here,
        // whereas RangeSeekBar takes them from its attributes.
        float y = getHeight() * 0.35f;
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(barStart(), y, barStart() + barWidth(), y, paint);
        paint.setColor(Color.parseColor("#F05A28"));
        canvas.drawLine(xOf(leftSeekBar.progress), y, xOf(rightSeekBar.progress), y, paint);
        canvas.drawCircle(xOf(leftSeekBar.progress), y, 9 * density, paint);
        canvas.drawCircle(xOf(rightSeekBar.progress), y, 9 * density, paint);
        if (tickMarkTextArray != null && tickMarkTextArray.length > 1) {
            paint.setColor(Color.DKGRAY);
            for (int i = 0; i < tickMarkTextArray.length; i++) {
                float x = barStart() + barWidth() * i / (tickMarkTextArray.length - 1);
                canvas.drawText(tickMarkTextArray[i].toString(), x, getHeight() * 0.85f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = clamp(minProgress + (event.getX() - barStart()) / barWidth() * (maxProgress - minProgress));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touched = Math.abs(value - leftSeekBar.progress) <= Math.abs(value - rightSeekBar.progress)
                        && value <= rightSeekBar.progress ? leftSeekBar : rightSeekBar;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, touched == leftSeekBar);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (touched == leftSeekBar) {
                    leftSeekBar.progress = Math.min(value, rightSeekBar.progress);
                } else if (touched == rightSeekBar) {
                    rightSeekBar.progress = Math.max(value, leftSeekBar.progress);
                }
                invalidate();
                if (touched != null && listener != null) {
                    listener.onRangeChanged(this, leftSeekBar.progress, rightSeekBar.progress, true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        listener.onStopTrackingTouch(this, touched == leftSeekBar);
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) touched = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (touched != null && listener != null) {
                    listener.onStopTrackingTouch(this, touched == leftSeekBar);
                }
                touched = null;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
