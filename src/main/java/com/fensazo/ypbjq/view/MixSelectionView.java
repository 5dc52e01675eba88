/*
 * Keeps three pixel offsets from the track's left end, for the start thumb, the end thumb and the
 * cursor, and converts them to milliseconds only when building a ScrollInfo. On touch down,
 * pickTarget chooses what to drag. Down, move and up then go through moveTo, which clamps the
 * target, redraws and reports to the listener. moveTo keeps start <= cursor <= end within the
 * track, and offsets are set on the first layout and rescaled on later size changes.
 */
package com.fensazo.ypbjq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 音频区间选择：一条代表整段音频（setDuration）的轨道，两个滑块圈出选中的部分，
 * 游标标出播放位置。拖动滑块回调 onScrollThumb，拖动游标回调 onScrollCursor。
 * 时间与位置成正比：轨道最左为 0，最右为 duration。
 */
public class MixSelectionView extends View {

    /**
     * 拖动回调，都在主线程
     */
    public interface OnScrollListener {
        void onScrollThumb(ScrollInfo scrollInfo);

        void onScrollCursor(ScrollInfo scrollInfo);
    }

    /**
     * 一次拖动后的状态：时间为毫秒，位置为距轨道左端的像素
     */
    public static class ScrollInfo {
        private final int startTime;
        private final int endTime;
        private final int indexTime;
        private final int indexPx;
        private final int endPx;

        ScrollInfo(int startTime, int endTime, int indexTime, int indexPx, int endPx) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.indexTime = indexTime;
            this.indexPx = indexPx;
            this.endPx = endPx;
        }

        public int getStartTime() {
            return startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public int getIndexTime() {
            return indexTime;
        }

        public int getIndexPx() {
            return indexPx;
        }

        public int getEndPx() {
            return endPx;
        }
    }

    private static final int DRAG_NONE = 0;
    private static final int DRAG_START = 1;
    private static final int DRAG_END = 2;
    private static final int DRAG_CURSOR = 3;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private final float density;
    /**
     * 滑块圆头半径，也是轨道两端留出的距离，圆头不会被裁掉
     */
    private final float knobRadius;
    /**
     * 按下点离滑块多近算抓住滑块
     */
    private final float touchRange;

    /**
     * Milliseconds for the full track width; until setDuration is called it is 0, so every
     * reported time is 0.
     */
    private int duration;
    /**
     * Offsets in pixels from trackLeft(), not view coordinates; onDraw adds trackLeft back when
     * drawing.
     */
    private float startPx;
    private float endPx;
    private float indexPx;
    private int dragTarget = DRAG_NONE;
    private OnScrollListener onScrollListener;

    public MixSelectionView(Context context) {
        this(context, null);
    }

    public MixSelectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MixSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        knobRadius = 6 * density;
        touchRange = 20 * density;
        trackPaint.setColor(0xFFE3E6EC);
        selectedPaint.setColor(0x663F7CF6);
        thumbPaint.setColor(0xFF3F7CF6);
        cursorPaint.setColor(0xFFFF5A5A);
        cursorPaint.setStrokeWidth(2 * density);
    }

    /**
     * 整段音频的时长（毫秒）
     */
    public void setDuration(int duration) {
        // Only the duration changes: the offsets keep their pixel span, and their reported times
        // scale with the new value.
        this.duration = Math.max(0, duration);
        invalidate();
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * 轨道长度（像素），至少为 1
     */
    private float trackWidth() {
        // The 1 px floor keeps timeAt from dividing by zero before layout.
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * knobRadius);
    }

    private float trackLeft() {
        return getPaddingLeft() + knobRadius;
    }

    private int timeAt(float px) {
        // A linear mapping in double, rounded to the nearest ms; e.g. duration 60000 over a 600 px
        // track is 100 ms per px, so 150.4 px reports 15040 ms.
        return (int) Math.round((double) px * duration / trackWidth());
    }

    private ScrollInfo scrollInfo() {
        return new ScrollInfo(timeAt(startPx), timeAt(endPx), timeAt(indexPx),
                Math.round(indexPx), Math.round(endPx));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred height is 48 dp plus vertical padding, e.g. 144 px at density 3.0 with no
        // padding; an exact parent spec overrides it.
        int height = resolveSize((int) (48 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float width = trackWidth();
        // The old track width is recomputed from oldw with the current padding and without the 1
        // px floor, so zero or less means there was no usable previous layout.
        float oldWidth = oldw - getPaddingLeft() - getPaddingRight() - 2 * knobRadius;
        if (oldw == 0 || oldWidth <= 0) {
            // 第一次布局：选中整段，游标在开头
            startPx = 0;
            endPx = width;
            indexPx = 0;
        } else {
            // Scaling all three offsets by one factor keeps their times; e.g. going from 600 to
            // 900 px moves an end thumb at 400 px to 600 px.
            float scale = width / oldWidth;
            startPx *= scale;
            endPx *= scale;
            indexPx *= scale;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = trackLeft();
        float top = getPaddingTop() + knobRadius;
        float bottom = getHeight() - getPaddingBottom() - knobRadius;
        float corner = 2 * density;

        //轨道
        rect.set(left, top, left + trackWidth(), bottom);
        canvas.drawRoundRect(rect, corner, corner, trackPaint);
        //选中部分
        rect.set(left + startPx, top, left + endPx, bottom);
        canvas.drawRect(rect, selectedPaint);
        //两个滑块
        drawThumb(canvas, left + startPx, top, bottom);
        drawThumb(canvas, left + endPx, top, bottom);
        //游标
        float x = left + indexPx;
        canvas.drawLine(x, top, x, bottom, cursorPaint);
        canvas.drawCircle(x, top, knobRadius * 0.7f, cursorPaint);
    }

    private void drawThumb(Canvas canvas, float x, float top, float bottom) {
        float half = 1.5f * density;
        canvas.drawRect(x - half, top, x + half, bottom, thumbPaint);
        canvas.drawCircle(x, top, knobRadius, thumbPaint);
        canvas.drawCircle(x, bottom, knobRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Clamped to the track, so a drag past either end pins the target at 0 or trackWidth.
        float x = Math.max(0, Math.min(trackWidth(), event.getX() - trackLeft()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // pickTarget gets the unclamped offset, so a press just outside the track measures
                // its real distance to a thumb; moveTo then makes the target jump to the press
                // point at once.
                dragTarget = pickTarget(event.getX() - trackLeft());
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
                // The final position is applied once more, so the listener hears the release point
                // even with no move before it.
                moveTo(x);
                dragTarget = DRAG_NONE;
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragTarget = DRAG_NONE;
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * 按下点靠近滑块就拖滑块（两个都近时取更近的），否则拖游标
     */
    private int pickTarget(float x) {
        float toStart = Math.abs(x - startPx);
        float toEnd = Math.abs(x - endPx);
        // Farther than touchRange from both thumbs, the press drives the cursor; e.g. at density
        // 3.0 that range is 60 px, so a press 61 px from the nearest thumb moves the cursor.
        if (Math.min(toStart, toEnd) > touchRange) {
            return DRAG_CURSOR;
        }
        // Ties happen when the thumbs overlap or the press is exactly midway; the start thumb wins
        // only for a press left of it, so a collapsed selection can be reopened in either
        // direction.
        if (toStart < toEnd || (toStart == toEnd && x < startPx)) {
            return DRAG_START;
        }
        return DRAG_END;
    }

    private void moveTo(float x) {
        switch (dragTarget) {
            case DRAG_START:
                startPx = Math.min(x, endPx);
                // Moving a thumb also pulls the cursor inside the new selection, and the thumb
                // event carries that adjusted cursor time.
                indexPx = Math.max(startPx, Math.min(indexPx, endPx));
                invalidate();
                if (onScrollListener != null) {
                    onScrollListener.onScrollThumb(scrollInfo());
                }
                break;
            case DRAG_END:
                endPx = Math.max(x, startPx);
                indexPx = Math.max(startPx, Math.min(indexPx, endPx));
                invalidate();
                if (onScrollListener != null) {
                    onScrollListener.onScrollThumb(scrollInfo());
                }
                break;
            case DRAG_CURSOR:
                // The cursor stays inside the selection; e.g. with start at 100 px and end at 300
                // px, dragging to 50 px leaves it at 100 px.
                indexPx = Math.max(startPx, Math.min(x, endPx));
                invalidate();
                if (onScrollListener != null) {
                    onScrollListener.onScrollCursor(scrollInfo());
                }
                break;
        }
    }
}
