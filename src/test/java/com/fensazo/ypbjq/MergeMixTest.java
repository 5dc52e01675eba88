/*
 * Checks merging and mixing of two songs, and the picker's selection bar both jobs start from.
 * Merge tests drag rows into order, choose the stable or the fast mode, name the output and
 * compare loudness in time windows to see which song comes first. Mix tests set volumes with seek
 * bars or ranges on the track views and check the output's codec, length and peak. The player and
 * ticker test drives the screen's lifecycle through an ActivityController. The helpers build a
 * loud 1 s song and one 20 dB quieter of 2 s, send raw touch events and cut a time range out of a
 * file to measure it.
 */
package com.fensazo.ypbjq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensazo.ypbjq.controller.activity.AudioMergingActivity;
import com.fensazo.ypbjq.controller.activity.AudioSelectionActivity;
import com.fensazo.ypbjq.controller.activity.MusicMixingActivity1;
import com.fensazo.ypbjq.utils.FilePathUtils;
import com.fensazo.ypbjq.utils.MusicUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Jobs 7 and 8, merging and mixing two picks, and the picker's selection bar they start from.
 */
@RunWith(RobolectricTestRunner.class)
public class MergeMixTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /** The loudest sample in dB between the two times (seconds) of the file. */
    private static double maxVolume(File file, double from, double to) throws Exception {
        // The cut goes to part.wav next to the file, overwritten on each call. -ss and -to take
        // absolute times, so (1.2, 2.8) measures 1.6 s.
        File part = new File(file.getParent(), "part.wav");
        TestSupport.ffmpeg("-i", file.getPath(), "-ss", "" + from, "-to", "" + to, part.getPath());
        return TestSupport.maxVolume(part);
    }

    /** A loud 1 s tone (row 0) and a tone 20 dB quieter of 2 s (row 1). */
    private static void addLoudAndQuiet() throws Exception {
        TestSupport.addAudio("loud.mp3", 1);
        // addAudio makes the file, then ffmpeg rewrites it with a 440 Hz stereo sine scaled by
        // 0.1, which is 20·log10(0.1) = -20 dB.
        File quiet = TestSupport.addAudio("quiet.mp3", 2);
        TestSupport.ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-ac", "2",
                "-af", "volume=0.1", quiet.getPath());
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same and meta state is 0; the view gets the event
        // directly, as from a finger.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void stableMergeJoinsTheTwoPicksInTheDraggedOrder() throws Exception {
        addLoudAndQuiet();
        AudioSelectionActivity picker = TestSupport.picker(R.id.music_merging);
        TestSupport.pick(picker, 0);
        TestSupport.pick(picker, 1);
        // The bar counts the picks: two picks give 查看已选择（2）.
        assertEquals("查看已选择（2）", TestSupport.text(picker, R.id.tv_not_selected));

        TestSupport.click(picker.findViewById(R.id.tv_not_selected));
        Dialog selected = ShadowDialog.getLatestDialog();
        RecyclerView rows = selected.findViewById(R.id.recyclerview);
        assertEquals(2, rows.getAdapter().getItemCount());
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("loud.mp3", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        // Removing loud.mp3 from the dialog drops the count to 1. Picking row 0 again adds it
        // after quiet.mp3, so the merge screen lists it second, at position 1.
        TestSupport.click(first.findViewById(R.id.iv_remove));
        assertEquals("查看已选择（1）", TestSupport.text(picker, R.id.tv_not_selected));
        selected.dismiss();
        TestSupport.pick(picker, 0);
        TestSupport.click(picker.findViewById(R.id.tv_next_step));

        AudioMergingActivity merging = TestSupport.next(picker, AudioMergingActivity.class);
        RecyclerView list = merging.findViewById(R.id.recyclerview);
        View loud = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("loud.mp3", ((TextView) loud.findViewById(R.id.tv_title)).getText().toString());
        // A long press picks the loud row up; moving it above the quiet row drops it there.
        float x = loud.getWidth() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, loud.getTop() + 5);
        // Holding for 1 s of looper time lets the long press fire before any move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The row is moved up in 10 px steps until it is a full row height above the list's top,
        // then released at y 0.
        for (int y = loud.getTop(); y > -loud.getHeight(); y -= 10) {
            touch(list, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(list, MotionEvent.ACTION_UP, x, 0);
        TestSupport.idle();
        View top = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("loud.mp3", ((TextView) top.findViewById(R.id.tv_title)).getText().toString());

        TestSupport.click(merging.findViewById(R.id.tv_generate));
        TestSupport.enterName("merged");
        // Lets 3 s of main-looper work run before reading the preview.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        File out = new File(TestSupport.preview(merging));
        assertEquals(new File(FilePathUtils.getRecordUrl(null), "merged.mp3"), out);
        // The merged file is 1 s plus 2 s, so 3 s.
        assertEquals(3, TestSupport.duration(out), 0.3);
        // The loud song leads: its window from 0.1 to 0.8 s must peak at least 10 dB above the
        // quiet song's window from 1.2 to 2.8 s.
        assertTrue(maxVolume(out, 0.1, 0.8) > maxVolume(out, 1.2, 2.8) + 10);
        assertTrue(merging.isFinishing());
    }

    @Test
    public void fastMergeJoinsTheTwoWithFfmpegConcat() throws Exception {
        addLoudAndQuiet();
        // Saving the list before building the screen makes the indices in pass_data point at
        // loud.mp3 (0) and quiet.mp3 (1).
        MusicUtils.SaveMusic(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioMergingActivity.class)
                .putExtra("pass_name", "音乐合并")
                .putIntegerArrayListExtra("pass_data", new ArrayList<>(Arrays.asList(1, 0)));
        AudioMergingActivity merging = Robolectric.buildActivity(AudioMergingActivity.class, intent).setup().get();
        // Chooses the fast mode before generating.
        TestSupport.click(merging.findViewById(R.id.ll_kuaisu));
        TestSupport.click(merging.findViewById(R.id.tv_generate));
        TestSupport.enterName("fast");
        File out = new File(TestSupport.preview(merging));
        assertEquals(new File(FilePathUtils.getRecordUrl(null), "fast.mp3"), out);
        assertEquals(3, TestSupport.duration(out), 0.3);
        // The windows match that order: 0.1 to 1.8 s is quiet and 2.2 to 2.9 s is loud, at least
        // 10 dB apart.
        assertTrue(maxVolume(out, 0.1, 1.8) + 10 < maxVolume(out, 2.2, 2.9));
        assertTrue(merging.isFinishing());
    }

    @Test
    public void mixPlaysBothPicksAtTheChosenVolumes() throws Exception {
        File a = TestSupport.addAudio("a.mp3", 2);
        TestSupport.addAudio("b.mp3", 3);
        TestSupport.addAudio("c.mp3", 1);
        AudioSelectionActivity picker = TestSupport.picker(R.id.music_mixing);
        TestSupport.pick(picker, 0);
        TestSupport.pick(picker, 1);
        TestSupport.pick(picker, 2);
        // The third pick is refused with the mixing wording, so tv_next_step goes on with a.mp3
        // and b.mp3.
        assertEquals("一次最多混合2个音频哦~", ShadowToast.getTextOfLatestToast());
        TestSupport.click(picker.findViewById(R.id.tv_next_step));

        MusicMixingActivity1 mixing = TestSupport.next(picker, MusicMixingActivity1.class);
        assertEquals("a.mp3", TestSupport.text(mixing, R.id.tv_audio1));
        ((SeekBar) mixing.findViewById(R.id.seekbar1)).setProgress(50);
        ((SeekBar) mixing.findViewById(R.id.seekbar2)).setProgress(0);
        // The label shows the seek bar's progress as a percentage.
        assertEquals("音量:50%", TestSupport.text(mixing, R.id.tv_volume1));
        TestSupport.click(mixing.findViewById(R.id.tv_complete));
        TestSupport.enterName("mix");
        File out = new File(TestSupport.preview(mixing));
        // Mixing writes an .m4a with AAC audio, unlike merging's .mp3.
        assertEquals(new File(FilePathUtils.getRecordUrl(null), "mix.m4a"), out);
        assertEquals("aac", TestSupport.codec(out, "audio"));
        // The mix lasts as long as the longer song, 3 s rather than 2 s.
        assertEquals(3, TestSupport.duration(out), 0.3);
        // Half of a (-6 dB) and none of b.
        assertEquals(TestSupport.maxVolume(a) - 6, TestSupport.maxVolume(out), 1.5);
    }

    /** The mixing screen of songs a.mp3 (2 s, row 0) and b.mp3 (3 s, row 1). */
    private static ActivityController<MusicMixingActivity1> mixing() throws Exception {
        // Saving after adding the songs and before building the screen makes pass_data [0, 1] mean
        // a.mp3 and b.mp3.
        TestSupport.addAudio("a.mp3", 2);
        TestSupport.addAudio("b.mp3", 3);
        MusicUtils.SaveMusic(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicMixingActivity1.class)
                .putExtra("pass_name", "音乐混合")
                .putIntegerArrayListExtra("pass_data", new ArrayList<>(Arrays.asList(0, 1)));
        // Returns the controller after setup, so the caller can drive pause, stop and destroy.
        return Robolectric.buildActivity(MusicMixingActivity1.class, intent).setup();
    }

    @Test
    public void mixPlayButtonsPlayAndTheTickerEndsWithTheScreen() throws Exception {
        ActivityController<MusicMixingActivity1> controller = mixing();
        MusicMixingActivity1 mixing = controller.get();
        TestSupport.click(mixing.findViewById(R.id.iv_play1));
        TestSupport.click(mixing.findViewById(R.id.iv_play2));
        // The players are read from the screen's fields by these names.
        assertTrue(TestSupport.player(mixing, "mediaPlayer1").isPlaying());
        assertTrue(TestSupport.player(mixing, "mediaPlayer2").isPlaying());

        // After destroy, the shown time is recorded and 2 s of looper time pass. An unchanged
        // label means the ticker no longer updates.
        controller.pause().stop().destroy();
        String shown = TestSupport.text(mixing, R.id.tv_present_time1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown, TestSupport.text(mixing, R.id.tv_present_time1));
    }

    @Test
    public void mixTakesTheRangesChosenOnTheTracks() throws Exception {
        MusicMixingActivity1 mixing = mixing().get();
        // Idling first lets the track views be laid out, because the touches below use their
        // widths.
        TestSupport.idle();
        // Track 1 from its middle (1 s long), track 2 up to its middle (1.5 s long).
        View track1 = mixing.findViewById(R.id.mix_selection_view1);
        // Each track gets only a down and an up event, with no moves between.
        touch(track1, MotionEvent.ACTION_DOWN, 0, 10);
        touch(track1, MotionEvent.ACTION_UP, track1.getWidth() / 2f, 10);
        View track2 = mixing.findViewById(R.id.mix_selection_view2);
        touch(track2, MotionEvent.ACTION_DOWN, track2.getWidth(), 10);
        touch(track2, MotionEvent.ACTION_UP, track2.getWidth() / 2f, 10);
        TestSupport.click(mixing.findViewById(R.id.tv_complete));
        TestSupport.enterName("parts");
        File out = new File(TestSupport.preview(mixing));
        assertEquals(new File(FilePathUtils.getRecordUrl(null), "parts.m4a"), out);
        // 1 s from a (half of 2 s) and 1.5 s from b (half of 3 s) give a mix as long as the longer
        // range, 1.5 s.
        assertEquals(1.5, TestSupport.duration(out), 0.3);
    }

    @Test
    public void pickerTakesAtMostTwoAndNextNeedsTwo() throws Exception {
        for (String name : new String[]{"a.mp3", "b.mp3", "c.mp3"}) {
            TestSupport.addAudio(name, 1);
        }
        AudioSelectionActivity picker = TestSupport.picker(R.id.music_merging);
        // The selection bar shows for merging.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.ll_selected).getVisibility());
        TestSupport.pick(picker, 0);
        TestSupport.click(picker.findViewById(R.id.tv_next_step));
        assertEquals("最少选择2个音频", ShadowToast.getTextOfLatestToast());
        // After the refused next step, no screen is started.
        assertTrue(shadowOf(picker).peekNextStartedActivity() == null);
        TestSupport.pick(picker, 1);
        TestSupport.pick(picker, 2);
        assertEquals("一次最多合并2个音频哦~", ShadowToast.getTextOfLatestToast());
        // The static storage list keeps the row indices in pick order and leaves out the refused
        // third.
        assertEquals(Arrays.asList(0, 1), AudioSelectionActivity.storage);

        TestSupport.click(picker.findViewById(R.id.tv_not_selected));
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        // Row 1 is removed before row 0, so position 0 still holds a row for the second removal.
        TestSupport.click(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_remove));
        TestSupport.click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_remove));
        // With nothing left, the bar shows 暂未选择 instead of a count.
        assertEquals("暂未选择", TestSupport.text(picker, R.id.tv_not_selected));
    }
}
