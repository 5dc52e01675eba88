/*
 * Unit checks of the helper rules that the screens rely on. These cover the two time formats and
 * their reverse, music type detection from a name, the singer and name split of a scanned file,
 * the empty-name refusal of the name dialog, and the downloaded-folder list. Each test stands
 * alone after the shared TestSupport setup.
 */
package com.fensazo.ypbjq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fensazo.ypbjq.controller.activity.DownloadedMusicActivity;
import com.fensazo.ypbjq.model.bean.Song;
import com.fensazo.ypbjq.utils.MusicUtils;
import com.fensazo.ypbjq.utils.TimerUtils;
import com.fensazo.ypbjq.view.weight.EnterNameDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the jobs rest on: time conversions, type detection, the name dialog, the folder list.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Runs the shared TestSupport setup before each test, so every case starts from the same
     * state.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void timesConvertBetweenMillisecondsSecondsAndMinutes() {
        assertEquals("00:00", TimerUtils.millisecondToTime(0));
        // 65999 ms is 65 whole seconds, so the leftover 999 ms are dropped and the result is
        // 01:05.
        assertEquals("01:05", TimerUtils.millisecondToTime(65999));
        assertEquals("59:59", TimerUtils.millisecondToTime(3599000));
        // A negative second count is shown as 00:00.
        assertEquals("00:00", TimerUtils.intToTime(-3));
        assertEquals("00:00", TimerUtils.intToTime(0));
        assertEquals("01:05", TimerUtils.intToTime(65));
        assertEquals("12:00", TimerUtils.intToTime(720));
        assertEquals(65, TimerUtils.formatTurnSecond("01:05"));
        // 125400 ms formats as 02:05, which converts back to 125 seconds.
        assertEquals(125, TimerUtils.formatTurnSecond(TimerUtils.millisecondToTime(125400)));
        // Unlike the TimerUtils format, minutes here have no leading zero: 125400 ms gives 2:05,
        // and 9999 ms gives 0:09.
        assertEquals("2:05", MusicUtils.formatTime(125400));
        assertEquals("0:09", MusicUtils.formatTime(9999));
        assertEquals("10:00", MusicUtils.formatTime(600000));
    }

    @Test
    public void typeComesFromTheNameAndTheSingerFromItsFirstPart() throws Exception {
        // "MPEG audio" has no extension yet still maps to MP3, and an unlisted extension such as
        // m4a gives "unknow".
        String[][] cases = {{"a.mp3", "MP3"}, {"MPEG audio", "MP3"}, {"a.wma", "WMA"}, {"a.wav", "WAVE"},
                {"a.aac", "AAC"}, {"a.flac", "FLAC"}, {"a.ape", "APE"}, {"a.ogg", "OGG"}, {"a.amr", "AMR"},
                {"a.aiff", "AIFF"}, {"a.m4a", "unknow"}};
        for (String[] c : cases) {
            // The input name doubles as the assert message, so a failure names the case.
            assertEquals(c[0], c[1], MusicUtils.getMusicType(c[0]));
        }
        TestSupport.addAudio("Singer-Song.flac", 1);
        // SaveMusic scans the audio on the device, and TakeMusic then returns the saved list. Only
        // one file was added, so it is entry 0.
        MusicUtils.SaveMusic(RuntimeEnvironment.getApplication());
        Song song = MusicUtils.TakeMusic().get(0);
        assertEquals("Song.flac", song.getName());
        // The part before '-' becomes the singer, and the rest, extension included, becomes the
        // name.
        assertEquals("Singer", song.singer);
        assertEquals("FLAC", song.getType());
    }

    @Test
    public void nameDialogRefusesAnEmptyName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] named = new String[1];
        EnterNameDialog dialog = new EnterNameDialog(activity);
        // The lambda cannot assign a local variable, so the callback stores the name in a one-slot
        // array.
        dialog.setOnCenterClickListener((d, name) -> named[0] = name);
        dialog.show();
        // Confirming with an empty field must show a toast, keep the dialog open and not call the
        // listener.
        TestSupport.click(dialog.findViewById(R.id.tv_ok));
        assertEquals("请输入新的名称", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(named[0]);
        ((EditText) dialog.findViewById(R.id.et_text)).setText("mine");
        TestSupport.click(dialog.findViewById(R.id.tv_ok));
        assertEquals("mine", named[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void folderListSaysWhenEmptyAndRefusesAnUnknownFolder() throws Exception {
        // A file placed only in the qqmusic folder, so the 咪咕 folder listed next stays empty.
        TestSupport.inFolder("qqmusic", "elsewhere.mp3");
        DownloadedMusicActivity empty = folder("咪咕下载的音乐");
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        // A folder title that the screen does not know makes building the activity throw.
        assertThrows(IllegalStateException.class, () -> folder("下载的音乐"));
    }

    private static DownloadedMusicActivity folder(String name) {
        Intent intent = new Intent().putExtra("pass_name", name).putExtra("f", "淡入淡出");
        return Robolectric.buildActivity(DownloadedMusicActivity.class, intent).setup().get();
    }
}
