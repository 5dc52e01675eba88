/*
 * Checks the format conversion job from both picker tabs: a row tap opens a format dialog, a radio
 * button and the confirm button choose the format, and a name is entered. The file the preview
 * opens is then checked for its path, codec, length and sound. The helper convert drives the
 * dialogs and returns the previewed path, and check verifies the file. The last test replaces the
 * song with text and expects a failure toast and a closed loading dialog instead of a preview.
 */
package com.fensazo.ypbjq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;

import com.fensazo.ypbjq.controller.activity.AudioSelectionActivity;
import com.fensazo.ypbjq.controller.activity.MainActivity;
import com.fensazo.ypbjq.utils.FilePathUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Job 10, 格式转换: a song picked in either tab of the picker, a format, a name, the file in that
 * format, its preview.
 */
@RunWith(RobolectricTestRunner.class)
public class FormatTest {
    /**
     * CHOICES, EXTENSIONS and CODECS are parallel by index: radio button i gives a file ending in
     * EXTENSIONS[i] whose audio stream reports CODECS[i]. Both .aac and .m4a map to aac.
     */
    private static final int[] CHOICES = {R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4, R.id.rb5, R.id.rb6};
    private static final String[] EXTENSIONS = {".mp3", ".aac", ".m4a", ".wma", ".wav", ".flac"};
    private static final String[] CODECS = {"mp3", "aac", "aac", "wmav2", "pcm_s16le", "flac"};

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void mediaLibraryTabConvertsToEachFormat() throws Exception {
        TestSupport.addAudio("night rain.mp3", 3); // a space in the path stays one argument
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each round goes back through the main screen's tile, so every format is converted from a
        // newly opened picker.
        for (int i = 0; i < CHOICES.length; i++) {
            TestSupport.click(main.findViewById(R.id.format_converter));
            AudioSelectionActivity picker = TestSupport.next(main, AudioSelectionActivity.class);
            View row = TestSupport.row(picker.findViewById(R.id.rv_all_audio), 0, R.id.item_click);
            // Conversions from the media library tab are expected in the external storage root
            // under the entered name, for example out3.wma for i = 3.
            File out = new File(Environment.getExternalStorageDirectory(), "out" + i + EXTENSIONS[i]);
            check(convert(picker, row, CHOICES[i], "out" + i), out, CODECS[i], 3);
        }
    }

    @Test
    public void musicLibraryTabConvertsTheRecordFolder() throws Exception {
        // Places rec.mp3 in the folder that entry ll10 lists.
        TestSupport.inFolder("com.jls.yp.kj", "rec.mp3");
        AudioSelectionActivity picker = TestSupport.picker(R.id.format_converter);
        // The movie_text tab switches the picker to the music library.
        TestSupport.click(picker.findViewById(R.id.movie_text));
        // Only formats 0 (.mp3) and 5 (.flac) are tried, both under the name "new", so they write
        // new.mp3 and new.flac in the record folder.
        for (int i : new int[]{0, 5}) {
            // The folder screen is opened again in each round.
            Activity folder = TestSupport.folder(picker, R.id.ll10);
            View row = TestSupport.row(folder.findViewById(R.id.recyclerview), 0, R.id.item_click);
            File out = new File(FilePathUtils.getRecordUrl(null) + "new" + EXTENSIONS[i]);
            // The converted record is expected to last 1 s.
            check(convert(folder, row, CHOICES[i], "new"), out, CODECS[i], 1);
        }
    }

    @Test
    public void musicLibraryTabSaysWhenAConversionFails() throws Exception {
        File bad = TestSupport.inFolder("com.jls.yp.kj", "bad.mp3");
        // Overwrites the song with plain text, so the conversion has no audio to read.
        Files.write(bad.toPath(), "not audio".getBytes(StandardCharsets.UTF_8));
        AudioSelectionActivity picker = TestSupport.picker(R.id.format_converter);
        TestSupport.click(picker.findViewById(R.id.movie_text));
        Activity folder = TestSupport.folder(picker, R.id.ll10);
        TestSupport.click(TestSupport.row(folder.findViewById(R.id.recyclerview), 0, R.id.item_click));
        // These are the same steps as convert, done by hand because no preview ever opens on
        // failure.
        Dialog formats = ShadowDialog.getLatestDialog();
        formats.findViewById(R.id.rb1).performClick();
        TestSupport.click(formats.findViewById(R.id.tv_determine));
        TestSupport.enterName("new");
        // The loading dialog is the latest dialog right after the name is entered, so it is
        // captured before waiting.
        Dialog loading = ShadowDialog.getLatestDialog();
        // The failure arrives later than the click, so the test polls until some toast exists.
        TestSupport.waitUntil("the failure", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("处理失败", ShadowToast.getTextOfLatestToast());
        // After the failure the loading dialog is closed, not left spinning.
        assertFalse(loading.isShowing());
    }

    /** Picks the row, the format and the name; returns the path of the preview the screen opened. */
    private static String convert(Activity screen, View row, int format, String name) throws Exception {
        TestSupport.click(row);
        Dialog formats = ShadowDialog.getLatestDialog();
        formats.findViewById(format).performClick(); // checks it: no click listener of its own
        TestSupport.click(formats.findViewById(R.id.tv_determine));
        // The name is typed without an extension; the format decides it.
        TestSupport.enterName(name);
        return TestSupport.preview(screen);
    }

    /**
     * The path must match the expected path. The audio stream must use the codec, the length must
     * be within 0.3 s of seconds, and the peak must be above -40 dB, so the file is not silent.
     */
    private static void check(String path, File out, String codec, double seconds) throws Exception {
        assertEquals(out.getPath(), path);
        assertEquals(out.getPath(), codec, TestSupport.codec(out, "audio"));
        assertEquals(seconds, TestSupport.duration(out), 0.3);
        assertTrue("has sound", TestSupport.maxVolume(out) > -40);
    }
}
