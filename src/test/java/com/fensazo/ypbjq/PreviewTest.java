/*
 * Robolectric tests of the audio preview screen. Each test builds the screen with open(), which
 * passes the file path the screen plays, then drives it with clicks and touch events. Playback is
 * advanced by moving the main looper's clock rather than by waiting. The shadow MediaPlayer
 * reports the data source, position and playing state that the assertions read.
 */
package com.fensazo.ypbjq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.fensazo.ypbjq.controller.activity.AudioPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

/**
 * Job 19, 音频预览: it plays the file it was given, pauses, seeks, and starts over at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    /**
     * Runs the shared TestSupport setup before each test, so every case starts from the same
     * state.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void playsPausesAndSeeksTheFileItWasGiven() throws Exception {
        // The length argument of 3 is what later shows as the 00:03 total time.
        File file = TestSupport.addAudio("tone.mp3", 3);
        AudioPreviewActivity preview = open(file);
        assertEquals("tone.mp3", TestSupport.text(preview, R.id.tv_name));
        assertEquals("00:03", TestSupport.text(preview, R.id.tv_total_time));
        MediaPlayer player = TestSupport.player(preview);
        assertEquals(DataSource.toDataSource(file.getPath()), shadowOf(player).getDataSource());

        TestSupport.click(preview.findViewById(R.id.iv_play));
        assertTrue(player.isPlaying());
        // 1100 ms is past one second but short of two, so the elapsed label must read 00:01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("00:01", TestSupport.text(preview, R.id.tv_current_time));
        TestSupport.click(preview.findViewById(R.id.iv_play));
        assertFalse(player.isPlaying());

        SeekBar seekBar = preview.findViewById(R.id.seekbar);
        // At 0.7 of a 3000 ms track the expected progress is 2100. The 300 ms tolerance covers the
        // pixel-to-progress rounding of the touch point.
        tap(seekBar, 0.7f);
        assertEquals(2100, seekBar.getProgress(), 300);
        // Equal values show that the seek reached the player as well as the bar.
        assertEquals(seekBar.getProgress(), player.getCurrentPosition());
        assertEquals("00:02", TestSupport.text(preview, R.id.tv_current_time));

        TestSupport.click(preview.findViewById(R.id.iv_play));
        // Resuming from about 2100 ms and advancing 2000 ms reaches about 4100 ms, which is past
        // the 3000 ms end. Completion must therefore stop playback and rewind the bar and label to
        // zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse("ended", player.isPlaying());
        assertEquals(0, seekBar.getProgress());
        assertEquals("00:00", TestSupport.text(preview, R.id.tv_current_time));
    }

    @Test
    public void aFileThatCannotBePlayedSaysSo() throws Exception {
        File file = TestSupport.addAudio("broken.mp3", 1);
        // Registers an IOException for this exact data source, so the shadow player fails when the
        // screen sets or prepares it.
        ShadowMediaPlayer.addException(DataSource.toDataSource(file.getPath()), new IOException("unreadable"));
        AudioPreviewActivity preview = open(file);
        // No duration could be read, so the total stays at zero.
        assertEquals("00:00", TestSupport.text(preview, R.id.tv_total_time));
        TestSupport.click(preview.findViewById(R.id.iv_play));
        assertEquals("无法播放该文件", ShadowToast.getTextOfLatestToast());
    }

    private static AudioPreviewActivity open(File file) {
        // The screen reads its title from "pass_name" and the file to play from "pass_data".
        Intent intent = new Intent().putExtra("pass_name", "音频预览").putExtra("pass_data", file.getPath());
        return Robolectric.buildActivity(AudioPreviewActivity.class, intent).setup().get();
    }

    /** A finger put down and lifted at that fraction of the bar's track. */
    private static void tap(SeekBar bar, float fraction) {
        // x starts at the left padding and adds the fraction of the track width between the
        // paddings. The y value is the bar's vertical middle.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event at the same point, making a tap rather
        // than a drag. The idle that follows lets the posted seek work run before the asserts.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.idle();
    }
}
