/*
 * A custom View that keeps two thumb positions as fractions of the line length and redraws from
 * them. The line is inset by the thumb radius on each side, so thumbs at 0 and 1 stay inside the
 * padding. A touch is mapped to a fraction, the nearer thumb is picked on down, and moves keep
 * lowRatio no greater than highRatio.
 */
package com.fensazo.ypbjq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块进度条：一条横线，两个圆形滑块之间的部分高亮，滑块可以左右拖动。
 */
public class DoubleSlideSeekBar extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float thumbRadius;

    /**
     * 两个滑块的位置，占线长的比例 0~1
     */
    private float lowRatio = 0f;
    private float highRatio = 1f;
    /**
     * 正在拖动的滑块：0 无，1 左，2 右
     */
    private int dragging;

    public DoubleSlideSeekBar(Context context) {
        this(context, null);
    }

    public DoubleSlideSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleSlideSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        thumbRadius = 8 * density;
        linePaint.setColor(0xFFE3E6EC);
        linePaint.setStrokeWidth(3 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        rangePaint.setColor(0xFF3F7CF6);
        rangePaint.setStrokeWidth(3 * density);
        rangePaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(0xFF3F7CF6);
    }

    private float lineLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float lineWidth() {
        // At least 1 px, so the touch mapping never divides by zero before layout or when padding
        // fills the width.
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred height is the thumb diameter plus 8 dp plus vertical padding, e.g. 24 dp or 72
        // px at density 3.0 with no padding; resolveSize lets an exact or smaller parent spec win.
        int height = resolveSize((int) (2 * thumbRadius + 8 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = lineLeft();
        float width = lineWidth();
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float low = left + width * lowRatio;
        float high = left + width * highRatio;
        canvas.drawLine(left, y, left + width, y, linePaint);
        canvas.drawLine(low, y, high, y, rangePaint);
        canvas.drawCircle(low, y, thumbRadius, thumbPaint);
        canvas.drawCircle(high, y, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // The touch x becomes a fraction clamped to 0..1; e.g. with lineLeft 24 and lineWidth 600,
        // x = 324 gives 0.5 and x = 0 gives 0.
        float ratio = Math.max(0f, Math.min(1f, (event.getX() - lineLeft()) / lineWidth()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 抓住离按下点更近的滑块
                dragging = Math.abs(ratio - lowRatio) <= Math.abs(ratio - highRatio) && ratio <= highRatio ? 1 : 2;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
                // Down falls through to here, so the chosen thumb jumps to the press point at
                // once; each thumb is clamped against the other, so they can meet but never cross.
                if (dragging == 1) {
                    lowRatio = Math.min(ratio, highRatio);
                } else if (dragging == 2) {
                    highRatio = Math.max(ratio, lowRatio);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                dragging = 0;
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
