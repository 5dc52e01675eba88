package com.fensazo.ypbjq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.fensazo.ypbjq.controller.activity.AudioSelectionActivity;
import com.fensazo.ypbjq.controller.activity.MainActivity;
import com.fensazo.ypbjq.controller.activity.SoundRecordingActivity;
import com.fensazo.ypbjq.utils.FilePathUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Jobs 3 (音频录制) and 4 (边听边录): the recording screen from its tiles; the recording is an mp3
 * in the record folder as long as the time spent recording.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /** Builds the main screen, taps the tile and opens the screen it starts. */
    static <T extends Activity> T fromTile(int tile, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main.findViewById(tile));
        return TestSupport.next(main, screen);
    }

    /** The row view at a position of a list, laid out as on the screen. */
    static View row(RecyclerView list, int position) {
        TestSupport.idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /**
     * Opens the picker that the caller started, picks the song at the position in its media
     * library tab, and hands the picker's answer back to the caller, which then resumes.
     */
    static void pick(Activity caller, int position) {
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(caller);
        Intent request = shadowOf(caller).peekNextStartedActivityForResult().intent;
        AudioSelectionActivity picker = TestSupport.next(caller, AudioSelectionActivity.class);
        RecyclerView songs = picker.findViewById(R.id.rv_all_audio);
        TestSupport.click(row(songs, position).findViewById(R.id.item_click));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        system.callActivityOnResume(caller);
        TestSupport.idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static File[] recordings() {
        return new File(FilePathUtils.getRecordUrl(null)).listFiles((dir, name) -> name.endsWith(".mp3"));
    }

    /** Records for the given time between two taps of start/pause; returns the wall time taken. */
    private static double recordFor(Activity screen, long millis) throws InterruptedException {
        long start = System.nanoTime();
        TestSupport.click(screen.findViewById(R.id.ll_start_end));
        Thread.sleep(millis);
        TestSupport.click(screen.findViewById(R.id.ll_start_end));
        return (System.nanoTime() - start) / 1e9;
    }

    private static MediaPlayer player(SoundRecordingActivity screen) throws Exception {
        Field field = SoundRecordingActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(screen);
    }

    @Test
    public void recordPauseResumePlayBackAndSave() throws Exception {
        SoundRecordingActivity screen = fromTile(R.id.audio_recording, SoundRecordingActivity.class);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_choose_music).getVisibility());

        double first = recordFor(screen, 1000);
        assertEquals("继续", text(screen, R.id.tv_start_end));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_save).getVisibility());
        Thread.sleep(800);
        double second = recordFor(screen, 1000);

        TestSupport.click(screen.findViewById(R.id.ll_play_stop));
        assertEquals("播放中...", text(screen, R.id.tv_miaoshu));
        assertEquals("停止", text(screen, R.id.tv_play_stop));
        TestSupport.click(screen.findViewById(R.id.ll_play_stop));
        assertEquals("播放", text(screen, R.id.tv_play_stop));

        TestSupport.click(screen.findViewById(R.id.iv_save));
        Dialog save = ShadowDialog.getLatestDialog();
        TestSupport.click(save.findViewById(R.id.tv_save));
        assertFalse(save.isShowing());
        assertTrue(screen.isFinishing());

        File[] files = recordings();
        assertEquals(1, files.length);
        assertEquals("mp3", TestSupport.codec(files[0], "audio"));
        double length = TestSupport.duration(files[0]);
        // The 0.8 s of pause is not recorded.
        assertTrue("length " + length, length > 2 - 0.3 && length < first + second + 0.3);
    }

    @Test
    public void resetDeletesTheRecordingAndStartsAnew() throws Exception {
        SoundRecordingActivity screen = fromTile(R.id.audio_recording, SoundRecordingActivity.class);
        recordFor(screen, 500);
        TestSupport.waitUntil("the paused take is in the file", () -> recordings().length == 1);
        File old = recordings()[0];

        TestSupport.click(screen.findViewById(R.id.ll_reset));
        assertFalse(old.exists());
        assertEquals("00:00", text(screen, R.id.timerView));
        assertEquals("开始", text(screen, R.id.tv_start_end));
        assertEquals(View.GONE, screen.findViewById(R.id.iv_save).getVisibility());

        recordFor(screen, 500);
        assertEquals("继续", text(screen, R.id.tv_start_end));
        TestSupport.waitUntil("the new take is in a new file", () -> recordings().length == 1);
        assertFalse(old.getName().equals(recordings()[0].getName()));
    }

    @Test
    public void withoutTheMicrophoneGrantStartAsksForIt() throws Exception {
        SoundRecordingActivity screen = fromTile(R.id.audio_recording, SoundRecordingActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);

        TestSupport.click(screen.findViewById(R.id.ll_start_end));
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(222, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertEquals("开始", text(screen, R.id.tv_start_end));
        assertEquals(0, recordings().length);
    }

    @Test
    public void listenAndRecordPlaysThePickedMusicWhileRecording() throws Exception {
        File music = TestSupport.addAudio("backing.mp3", 3);
        SoundRecordingActivity screen = fromTile(R.id.listen_and_record, SoundRecordingActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_choose_music).getVisibility());

        TestSupport.click(screen.findViewById(R.id.ll_choose_music));
        pick(screen, 0);

        TestSupport.click(screen.findViewById(R.id.ll_start_end));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_choose_music).getVisibility());
        MediaPlayer music1 = player(screen);
        assertTrue(music1.isPlaying());
        assertEquals(DataSource.toDataSource(music.getPath()), shadowOf(music1).getDataSource());
        Thread.sleep(1000);
        TestSupport.click(screen.findViewById(R.id.ll_start_end));
        assertFalse(music1.isPlaying());
        TestSupport.click(screen.findViewById(R.id.ll_start_end));
        assertTrue(music1.isPlaying());
        Thread.sleep(500);
        TestSupport.click(screen.findViewById(R.id.ll_start_end));
        assertEquals("mp3", TestSupport.codec(recordings()[0], "audio"));

        TestSupport.click(screen.findViewById(R.id.ll_reset));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_choose_music).getVisibility());
        assertFalse(music1.isPlaying());
    }
}
