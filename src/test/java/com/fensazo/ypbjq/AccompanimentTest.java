/*
 * Drives the accompaniment flow end to end under Robolectric. A test audio file is added and
 * picked in the audio picker opened from the music_label tile, then handed to
 * ExtractAccompanimentActivity and named. The result is probed for codec, length and loudness. One
 * test covers a WAV pick that is converted before the screen opens, and one covers a song deleted
 * after it was picked. Every test starts from TestSupport.setUp.
 */
package com.fensazo.ypbjq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.fensazo.ypbjq.controller.activity.AudioSelectionActivity;
import com.fensazo.ypbjq.controller.activity.ExtractAccompanimentActivity;
import com.fensazo.ypbjq.utils.FilePathUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Job 5, 提取伴奏: an MP3 picked in the media library tab, a name, the accompaniment as an mp3
 * in the preview; a pick in another format is converted to mp3 first.
 */
@RunWith(RobolectricTestRunner.class)
public class AccompanimentTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void mp3PickGivesItsAccompanimentAsMp3() throws Exception {
        // The 3 here is the length in seconds that the duration check later expects; the ffmpeg
        // call below writes a stereo file to the same path, with a 440 Hz tone in one channel and
        // a 660 Hz tone in the other.
        File song = TestSupport.addAudio("song.mp3", 3);
        // Left and right differ, so something stays once what they share is cancelled.
        TestSupport.ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=3", "-f", "lavfi",
                "-i", "sine=frequency=660:duration=3", "-filter_complex", "amerge=inputs=2", song.getPath());
        AudioSelectionActivity picker = TestSupport.picker(R.id.music_label);
        TestSupport.pick(picker, 0);
        // Picking closes the picker before the next screen is looked at.
        assertTrue(picker.isFinishing());

        ExtractAccompanimentActivity screen = TestSupport.next(picker, ExtractAccompanimentActivity.class);
        // The picked file's path reaches the screen through the pass_data extra.
        assertEquals(song.getPath(), screen.getIntent().getStringExtra("pass_data"));
        TestSupport.click(screen.findViewById(R.id.tv_accompany));
        TestSupport.enterName("伴奏");
        File out = new File(TestSupport.preview(screen));
        // The output lands in the record directory under the typed name plus .mp3.
        assertEquals(new File(FilePathUtils.getRecordUrl(null), "伴奏.mp3"), out);
        assertEquals("mp3", TestSupport.codec(out, "audio"));
        assertEquals(3, TestSupport.duration(out), 0.3);
        // A peak above -30 dB shows the output is not silence; two identical channels would cancel
        // to almost nothing.
        assertTrue(TestSupport.maxVolume(out) > -30);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void otherFormatIsConvertedToMp3First() throws Exception {
        TestSupport.addAudio("song.wav", 2);
        AudioSelectionActivity picker = TestSupport.picker(R.id.music_label);
        TestSupport.pick(picker, 0);
        // Conversion is not finished at once, so the test polls until the picker has started its
        // next activity.
        TestSupport.waitUntil("the conversion", () -> shadowOf(picker).peekNextStartedActivity() != null);
        // The converted copy is named ceshi.mp3.mp3 whatever the picked file was called, here
        // song.wav.
        File mp3 = new File(FilePathUtils.getRecordUrl(null), "ceshi.mp3.mp3");
        assertEquals("mp3", TestSupport.codec(mp3, "audio"));
        assertEquals(2, TestSupport.duration(mp3), 0.3);
        TestSupport.next(picker, ExtractAccompanimentActivity.class);
        assertTrue(picker.isFinishing());
        // No progress dialog may still be showing once the converted file has been handed on.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof ProgressDialog && shown.isShowing());
        }
    }

    @Test
    public void songGoneSincePickedClosesTheDialogWithAnError() throws Exception {
        File song = TestSupport.addAudio("song.mp3", 1);
        AudioSelectionActivity picker = TestSupport.picker(R.id.music_label);
        TestSupport.pick(picker, 0);
        ExtractAccompanimentActivity screen = TestSupport.next(picker, ExtractAccompanimentActivity.class);
        // After the deletion, the path in pass_data no longer points at a file when extraction
        // starts.
        assertTrue(song.delete());
        TestSupport.click(screen.findViewById(R.id.tv_accompany));
        TestSupport.enterName("伴奏");
        // The latest dialog right after naming is the loading dialog, and it must close when the
        // run fails.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.waitUntil("the dialog to close", () -> !loading.isShowing());
        assertEquals("提取失败", ShadowToast.getTextOfLatestToast());
        // A failed extraction starts no preview screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
