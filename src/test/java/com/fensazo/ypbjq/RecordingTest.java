/*
 * Robolectric tests of the recording screen, reached through its main-screen tiles. Unlike the
 * preview tests, these wait in real time with Thread.sleep, because recording length and the
 * encoder processes follow the wall clock. Results are checked on the mp3 files in the record
 * folder through recordings(), and on the encoder child processes through encoders(). Files
 * written after a tap may appear late, so some checks poll with TestSupport.waitUntil.
 */
package com.fensazo.ypbjq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.fensazo.ypbjq.controller.activity.SoundRecordingActivity;
import com.fensazo.ypbjq.utils.FilePathUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/**
 * Jobs 3 (音频录制) and 4 (边听边录): the recording screen from its tiles; the recording is an mp3
 * in the record folder as long as the time spent recording.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

    /**
     * Runs the shared TestSupport setup before each test, so every case starts from the same
     * state.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    private static File[] recordings() {
        // Only names ending in ".mp3" are kept. listFiles returns null rather than an empty array
        // if the folder does not exist.
        return new File(FilePathUtils.getRecordUrl(null)).listFiles((dir, name) -> name.endsWith(".mp3"));
    }

    /** Records for the given time between two taps of start/pause; returns the wall time taken. */
    private static double recordFor(Activity screen, long millis) throws InterruptedException {
        // The timing includes both clicks as well as the sleep, so the returned seconds are an
        // upper bound on what could have been recorded.
        long start = System.nanoTime();
        TestSupport.click(screen.findViewById(R.id.ll_start_end));
        Thread.sleep(millis);
        TestSupport.click(screen.findViewById(R.id.ll_start_end));
        return (System.nanoTime() - start) / 1e9;
    }

    @Test
    public void recordPauseResumePlayBackAndSave() throws Exception {
        SoundRecordingActivity screen = TestSupport.fromTile(R.id.audio_recording, SoundRecordingActivity.class);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_choose_music).getVisibility());

        double first = recordFor(screen, 1000);
        // After a pause the start/pause label reads 继续, and saving becomes possible.
        assertEquals("继续", TestSupport.text(screen, R.id.tv_start_end));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_save).getVisibility());
        Thread.sleep(800);
        // The second take resumes into the same recording, as the single-file check below
        // requires.
        double second = recordFor(screen, 1000);

        // Play and stop share one control, which toggles both the status text and its own label.
        TestSupport.click(screen.findViewById(R.id.ll_play_stop));
        assertEquals("播放中...", TestSupport.text(screen, R.id.tv_miaoshu));
        assertEquals("停止", TestSupport.text(screen, R.id.tv_play_stop));
        TestSupport.click(screen.findViewById(R.id.ll_play_stop));
        assertEquals("播放", TestSupport.text(screen, R.id.tv_play_stop));

        TestSupport.click(screen.findViewById(R.id.iv_save));
        Dialog save = ShadowDialog.getLatestDialog();
        // Confirming in the save dialog must close the dialog and finish the screen.
        TestSupport.click(save.findViewById(R.id.tv_save));
        assertFalse(save.isShowing());
        assertTrue(screen.isFinishing());

        File[] files = recordings();
        // Two takes with a pause between them must still give exactly one file.
        assertEquals(1, files.length);
        assertEquals("mp3", TestSupport.codec(files[0], "audio"));
        double length = TestSupport.duration(files[0]);
        // The 0.8 s of pause is not recorded.
        assertTrue("length " + length, length > 2 - 0.3 && length < first + second + 0.3);
    }

    @Test
    public void resetDeletesTheRecordingAndStartsAnew() throws Exception {
        SoundRecordingActivity screen = TestSupport.fromTile(R.id.audio_recording, SoundRecordingActivity.class);
        recordFor(screen, 500);
        // The file may appear only after the pause, so this polls instead of checking once.
        TestSupport.waitUntil("the paused take is in the file", () -> recordings().length == 1);
        File old = recordings()[0];

        // Reset must delete the take, zero the timer and return the controls to their starting
        // state.
        TestSupport.click(screen.findViewById(R.id.ll_reset));
        assertFalse(old.exists());
        assertEquals("00:00", TestSupport.text(screen, R.id.timerView));
        assertEquals("开始", TestSupport.text(screen, R.id.tv_start_end));
        assertEquals(View.GONE, screen.findViewById(R.id.iv_save).getVisibility());

        recordFor(screen, 500);
        assertEquals("继续", TestSupport.text(screen, R.id.tv_start_end));
        TestSupport.waitUntil("the new take is in a new file", () -> recordings().length == 1);
        // The new take must not reuse the deleted file's name.
        assertFalse(old.getName().equals(recordings()[0].getName()));
    }

    /** The recorder's encoders (ffmpeg) still writing into this test's record folder. */
    private static long encoders() {
        String folder = FilePathUtils.getRecordUrl(null);
        // Counts child processes of this JVM whose argument list mentions the record folder
        // anywhere. A process whose arguments cannot be read gives an empty array and is not
        // counted.
        return ProcessHandle.current().children()
                .filter(p -> Arrays.toString(p.info().arguments().orElse(new String[0])).contains(folder)).count();
    }

    @Test
    public void resetAndClosingEndTheRecording() throws Exception {
        SoundRecordingActivity screen = TestSupport.fromTile(R.id.audio_recording, SoundRecordingActivity.class);
        recordFor(screen, 500);
        TestSupport.click(screen.findViewById(R.id.ll_reset));
        // Reset must leave no encoder running for this folder.
        assertEquals(0, encoders());

        TestSupport.click(screen.findViewById(R.id.ll_start_end));
        Thread.sleep(500);
        // A second take is started, then the screen is dismissed and destroyed while it is still
        // recording.
        TestSupport.click(screen.findViewById(R.id.iv_dis));
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
        assertEquals(0, encoders());
        // Advancing the looper by 3 s must not move the timer once the screen is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:00", TestSupport.text(screen, R.id.timerView));
        // Waits in real time for the file to be finalised. Reset deleted the first take, so the
        // only file is the roughly 500 ms second take.
        Thread.sleep(1000);
        assertEquals(0.5, TestSupport.duration(recordings()[0]), 0.3);
    }

    @Test
    public void withoutTheMicrophoneGrantStartAsksForIt() throws Exception {
        SoundRecordingActivity screen = TestSupport.fromTile(R.id.audio_recording, SoundRecordingActivity.class);
        // Permission is denied after the screen is built, so the refusal is met at the start tap.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);

        TestSupport.click(screen.findViewById(R.id.ll_start_end));
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // 222 is the request code that the screen must use for this request.
        assertEquals(222, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertEquals("开始", TestSupport.text(screen, R.id.tv_start_end));
        // A refused start must neither change the label nor create a file.
        assertEquals(0, recordings().length);
    }

    @Test
    public void listenAndRecordPlaysThePickedMusicWhileRecording() throws Exception {
        // A 3 s track to pick as the music played during recording.
        File music = TestSupport.addAudio("backing.mp3", 3);
        SoundRecordingActivity screen = TestSupport.fromTile(R.id.listen_and_record, SoundRecordingActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_choose_music).getVisibility());

        TestSupport.click(screen.findViewById(R.id.ll_choose_music));
        // Picks entry 0, the only audio that was added.
        TestSupport.pickFor(screen, 0);

        TestSupport.click(screen.findViewById(R.id.ll_start_end));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_choose_music).getVisibility());
        MediaPlayer music1 = TestSupport.player(screen);
        assertTrue(music1.isPlaying());
        assertEquals(DataSource.toDataSource(music.getPath()), shadowOf(music1).getDataSource());
        Thread.sleep(1000);
        TestSupport.click(screen.findViewById(R.id.ll_start_end));
        // Pausing the recording must pause the music too, and resuming must restart it.
        assertFalse(music1.isPlaying());
        TestSupport.click(screen.findViewById(R.id.ll_start_end));
        assertTrue(music1.isPlaying());
        Thread.sleep(500);
        TestSupport.click(screen.findViewById(R.id.ll_start_end));
        // The take is checked for its mp3 codec after the second pause ends it.
        assertEquals("mp3", TestSupport.codec(recordings()[0], "audio"));

        TestSupport.click(screen.findViewById(R.id.ll_reset));
        // Reset brings back the music picker and stops the music.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_choose_music).getVisibility());
        assertFalse(music1.isPlaying());
        // A new start, and then closing the screen, release the player they are done with.
        TestSupport.click(screen.findViewById(R.id.ll_start_end));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music1).getState());
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
        // TestSupport.player(screen) here returns the player in use after the new start, which is
        // different from music1.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(TestSupport.player(screen)).getState());
    }
}
