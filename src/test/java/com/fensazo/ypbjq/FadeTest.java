/*
 * Checks the fade job end to end: it picks or passes a song, moves the fade-in and fade-out
 * seconds with the plus and minus buttons, and completes. It then measures the written file's
 * loudness over short windows with TestSupport. Each test starts from TestSupport.setUp. The
 * second test skips the picker and builds the fade screen directly after MusicUtils.SaveMusic, so
 * that index 0 in pass_data means tone.mp3, as it does when the picker opens the screen.
 */
package com.fensazo.ypbjq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fensazo.ypbjq.controller.activity.AudioSelectionActivity;
import com.fensazo.ypbjq.controller.activity.FadeInOutActivity;
import com.fensazo.ypbjq.utils.FilePathUtils;
import com.fensazo.ypbjq.utils.MusicUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Job 9, 淡入淡出: the tile, the picker, the ± buttons (0 to 5 seconds) and the faded file.
 */
@RunWith(RobolectricTestRunner.class)
public class FadeTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void fadedFileIsQuietAtBothEndsAndPreviewed() throws Exception {
        TestSupport.addAudio("tone.mp3", 10);
        AudioSelectionActivity picker = TestSupport.picker(R.id.fade_in_out);
        TestSupport.pick(picker, 0);
        FadeInOutActivity fade = TestSupport.next(picker, FadeInOutActivity.class);
        // The picker hands the picked row's index, here 0, to the fade screen as pass_data.
        assertEquals(0, fade.getIntent().getIntExtra("pass_data", -1));
        assertEquals("tone.mp3", TestSupport.text(fade, R.id.tv_name));

        TestSupport.click(fade.findViewById(R.id.iv_fade_in_add));
        TestSupport.click(fade.findViewById(R.id.iv_fade_out_minus));
        // One press each gives 4 and 2, so both values start at 3 when the screen opens.
        assertEquals("4", TestSupport.text(fade, R.id.tv_fade_in));
        assertEquals("2", TestSupport.text(fade, R.id.tv_fade_out));
        TestSupport.click(fade.findViewById(R.id.tv_complete));

        // No name is entered in this job; the output path is the record folder plus the fixed name
        // 测试.mp3.
        File out = new File(FilePathUtils.getRecordUrl(null) + "测试.mp3");
        assertEquals(out.getPath(), TestSupport.preview(fade));
        // A 10 s song stays 10 s long within 0.3 s, so fading changes loudness and not length.
        assertEquals(10, TestSupport.duration(out), 0.3);
        double middle = volume(out, 5, 2);
        // A 4 s fade-in keeps the first 0.8 s at least 6 dB below the loudest point of the 5 to 7
        // s window; the 2 s fade-out does the same for the last 0.8 s.
        assertTrue("fade in", volume(out, 0, 0.8) < middle - 6);
        assertTrue("fade out", volume(out, 9.2, 0.8) < middle - 6);
        assertTrue("has sound", middle > -40);
    }

    @Test
    public void fadeSecondsStayWithinZeroToFiveAndZeroFadesNothing() throws Exception {
        // The length 8.65 s is deliberately not a whole number of seconds, so the fade-out check
        // near the end can tell the real end from 8 s.
        TestSupport.addAudio("tone.mp3", 8.65);
        MusicUtils.SaveMusic(RuntimeEnvironment.getApplication());
        Intent intent = new Intent().putExtra("pass_name", "淡入淡出").putExtra("pass_data", 0);
        FadeInOutActivity fade = Robolectric.buildActivity(FadeInOutActivity.class, intent).setup().get();
        // Starting from 3, four presses would reach -1 and 7 without limits; the asserts below
        // show they stop at 0 and 5.
        for (int i = 0; i < 4; i++) {
            TestSupport.click(fade.findViewById(R.id.iv_fade_in_minus));
            TestSupport.click(fade.findViewById(R.id.iv_fade_out_add));
        }
        assertEquals("0", TestSupport.text(fade, R.id.tv_fade_in));
        assertEquals("5", TestSupport.text(fade, R.id.tv_fade_out));
        // back from the bounds by one: the values themselves stopped there
        TestSupport.click(fade.findViewById(R.id.iv_fade_in_add));
        TestSupport.click(fade.findViewById(R.id.iv_fade_out_minus));
        assertEquals("1", TestSupport.text(fade, R.id.tv_fade_in));
        assertEquals("4", TestSupport.text(fade, R.id.tv_fade_out));

        // fade-in 0 is no fade; fade-out 4 ends at the real end, not at whole seconds
        TestSupport.click(fade.findViewById(R.id.iv_fade_in_minus));
        // The settings are now fade-in 0 and fade-out 4.
        TestSupport.click(fade.findViewById(R.id.tv_complete));
        File out = new File(TestSupport.preview(fade));
        // The end is read from the file rather than assumed, because the fade-out must reach the
        // real end.
        double end = TestSupport.duration(out);
        double middle = volume(out, 2, 1);
        // With no fade-in, the first 0.1 s is within 1 dB of the 2 to 3 s window.
        assertTrue("no fade in", volume(out, 0, 0.1) > middle - 1);
        // The window from end minus 0.5 s, 0.4 s long, must be above -70 dB, so the fade has not
        // gone silent before the file ends.
        assertTrue("end has sound", volume(out, end - 0.5, 0.4) > -70);
    }

    /** The loudest sample in dB of the part of the file from `from` lasting `length` seconds. */
    private static double volume(File file, double from, double length) throws Exception {
        // The start and length are turned into separate -ss and -t arguments as Java prints
        // doubles, for example 9.2 becomes "9.2".
        return TestSupport.maxVolume(file, "-ss", "" + from, "-t", "" + length);
    }
}
