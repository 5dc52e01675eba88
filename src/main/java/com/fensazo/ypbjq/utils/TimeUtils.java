/*
 * Keeps a count-up timer on the main thread by re-posting one tick Runnable that reads
 * SystemClock.uptimeMillis instead of counting ticks, so a late tick causes no drift. Elapsed time
 * is elapsedBefore plus the current run. startTimer resets it, puseTimer alternates pause and
 * resume, and stopTimer cancels ticks.
 */
package com.fensazo.ypbjq.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import java.util.Locale;

/**
 * 录音计时：在主线程每秒把已录时长以 "mm:ss" 写进 TextView，暂停的时间不计入。
 */
public class TimeUtils {
    private final TextView timerView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds counted before the current run, i.e. up to the last pause.
     */
    private long elapsedBefore;
    /**
     * Uptime at which the current run started; meaningful only while running.
     */
    private long runStart;
    private boolean running;
    private boolean paused;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Elapsed time is recomputed from the clock on each tick; e.g. at 2350 ms the next
            // delay is 650 ms, landing on 3000 ms.
            long elapsed = elapsed();
            showTime(elapsed);
            // 对齐到下一个整秒
            handler.postDelayed(this, 1000 - elapsed % 1000);
        }
    };

    public TimeUtils(TextView timerView) {
        this.timerView = timerView;
    }

    /**
     * 从 00:00 开始计时
     */
    public void startTimer() {
        // Removing pending ticks first keeps a restart from leaving two tick chains posted.
        handler.removeCallbacks(tick);
        elapsedBefore = 0;
        runStart = SystemClock.uptimeMillis();
        running = true;
        paused = false;
        showTime(0);
        handler.postDelayed(tick, 1000);
    }

    /**
     * 暂停与继续交替切换
     */
    public void puseTimer() {
        if (!running) {
            return;
        }
        if (paused) {
            runStart = SystemClock.uptimeMillis();
            paused = false;
            // The next tick is scheduled for when the paused total reaches a whole second, e.g.
            // 4300 ms gives a 700 ms delay.
            handler.postDelayed(tick, 1000 - elapsedBefore % 1000);
        } else {
            // The total is captured before paused is set, because once paused is true elapsed()
            // returns elapsedBefore unchanged.
            elapsedBefore = elapsed();
            paused = true;
            handler.removeCallbacks(tick);
        }
    }

    /**
     * 停止计时，显示的时间保持不变
     */
    public void stopTimer() {
        handler.removeCallbacks(tick);
        running = false;
        paused = false;
    }

    private long elapsed() {
        if (paused) {
            return elapsedBefore;
        }
        return elapsedBefore + SystemClock.uptimeMillis() - runStart;
    }

    private void showTime(long millis) {
        long seconds = millis / 1000;
        timerView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }
}
