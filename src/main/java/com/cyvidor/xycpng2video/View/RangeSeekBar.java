/*
 * Lets the user choose a start and end value within min..max by dragging two thumbs along a
 * horizontal track. onDraw maps mStart and mEnd to x positions with valueToX, and onTouchEvent
 * maps the finger's x back with xToValue and moves the thumb picked at touch-down. The listener
 * hears both values after every down, move and up event.
 */
package com.cyvidor.xycpng2video.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块范围选择条。x from paddingLeft + thumb radius to width - paddingRight - thumb radius maps
 * linearly to min..max; the start thumb never passes the end thumb.
 */
public class RangeSeekBar extends View {

    private float mMin = 0;
    private float mMax = 100;
    private float mStart = 0;
    private float mEnd = 100;
    private float mThumbRadius;
    private boolean mDragStart;     // 正在拖动的是否为起点滑块
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeChangedListener mListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The thumb radius is 10 dp in pixels, e.g. 20 px at density 2. It also insets both track
        // ends so whole thumbs stay inside the view.
        mThumbRadius = 10 * getResources().getDisplayMetrics().density;
    }

    // 设置范围，两个滑块回到两端
    public void setRules(float min, float max) {
        // The listener is not told of this reset. A min equal to max is handled in valueToX.
        mMin = min;
        mMax = max;
        mStart = min;
        mEnd = max;
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is 40 dp, and resolveSize lets an exact or at-most height from the
        // parent win.
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float left() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - mThumbRadius;
    }

    private float valueToX(float value) {
        // A zero range (e.g. an unknown duration) puts both thumbs at the left end.
        float fraction = mMax == mMin ? 0 : (value - mMin) / (mMax - mMin);
        return left() + fraction * (right() - left());
    }

    private float xToValue(float x) {
        // x is clamped to the track first, so a finger past either end gives min or max. Example:
        // with padding 0, radius 10 and width 300 the track is 10..290, and x = 150 gives fraction
        // 0.5, which is 50 for the range 0..100.
        float fraction = (Math.max(left(), Math.min(right(), x)) - left()) / (right() - left());
        return mMin + fraction * (mMax - mMin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float startX = valueToX(mStart);
        float endX = valueToX(mEnd);
        mPaint.setStrokeWidth(mThumbRadius / 2);
        // 轨道
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(left(), cy, right(), cy, mPaint);
        // 选中的范围
        mPaint.setColor(Color.RED);
        canvas.drawLine(startX, cy, endX, cy, mPaint);
        // 两个滑块
        canvas.drawCircle(startX, cy, mThumbRadius, mPaint);
        canvas.drawCircle(endX, cy, mThumbRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 拖动离手指更近的滑块；两者重合时按手指在哪一侧决定
                float startX = valueToX(mStart);
                float endX = valueToX(mEnd);
                float toStart = Math.abs(x - startX);
                float toEnd = Math.abs(x - endX);
                // Example with both thumbs at x = 10: a touch at x = 5 drags the start thumb, and
                // a touch at 10 or beyond drags the end thumb.
                mDragStart = toStart < toEnd || (toStart == toEnd && x < startX);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                break;
            // Other actions, such as cancel, are consumed without moving a thumb or notifying the
            // listener.
            default:
                return true;
        }
        float value = xToValue(x);
        if (mDragStart) {
            // Each thumb is capped by the other, so mStart never exceeds mEnd. The touch-down
            // itself already moves the chosen thumb to the finger.
            mStart = Math.min(value, mEnd);
        } else {
            mEnd = Math.max(value, mStart);
        }
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mStart, mEnd);
        }
        return true;
    }

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float startValue, float endValue);
    }
}
