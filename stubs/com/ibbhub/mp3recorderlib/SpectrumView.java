// Stand-in for mp3recorderlib's SpectrumView (com.ibbhub:mp3recorderlib): animated level bars.
package com.ibbhub.mp3recorderlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;
import java.util.Random;

/**
 * A row of level bars that move while started and sink to a flat line when stopped.
 */
public class SpectrumView extends View {

    private static final int BARS = 24;
    private static final long FRAME_MS = 80;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] levels = new float[BARS];
    private final Random random = new Random();
    private final Runnable frame = this::nextFrame;
    private boolean running;

    public SpectrumView(Context context) {
        this(context, null);
    }

    public SpectrumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpectrumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFFFF6A4D);
    }

    /** Starts moving the bars. */
    public void start() {
        if (!running) {
            running = true;
            postDelayed(frame, FRAME_MS);
        }
    }

    /** Stops the bars and flattens them. */
    public void stop() {
        running = false;
        removeCallbacks(frame);
        Arrays.fill(levels, 0f);
        invalidate();
    }

    public boolean isRunning() {
        return running;
    }

    private void nextFrame() {
        if (!running) {
            return;
        }
        for (int i = 0; i < BARS; i++) {
            // Each bar drifts toward a new random level, taller in the middle.
            float centre = 1f - Math.abs(i - (BARS - 1) / 2f) / BARS;
            float target = random.nextFloat() * centre;
            levels[i] += (target - levels[i]) * 0.6f;
        }
        invalidate();
        postDelayed(frame, FRAME_MS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float slot = (float) w / BARS;
        float barWidth = slot * 0.6f;
        float middle = getPaddingTop() + h / 2f;
        float minHalf = Math.max(1f, h / 40f);
        for (int i = 0; i < BARS; i++) {
            float half = Math.max(minHalf, levels[i] * h / 2f);
            float left = getPaddingLeft() + i * slot + (slot - barWidth) / 2f;
            canvas.drawRect(left, middle - half, left + barWidth, middle + half, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            removeCallbacks(frame);
            postDelayed(frame, FRAME_MS);
        }
    }
}
