/*
 * Covers two flows. In the first, a video's sound is extracted from the music_extraction list,
 * where clicking a row reveals its item_true panel with extract and cancel buttons. In the second,
 * a video picked from the extract_accompaniment tile is dubbed with an audio chosen through a
 * picker started for result. Inputs come from TestSupport.addVideo and addAudio, and outputs are
 * named through the name dialog, then probed for codecs, length and loudness. Further tests check
 * the empty list, which MIME types are listed, a row whose file was deleted, and synthesis without
 * a sound or with an out-of-range video index.
 */
package com.fensazo.ypbjq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fensazo.ypbjq.controller.activity.AudioAndVideoActivity;
import com.fensazo.ypbjq.controller.activity.MainActivity;
import com.fensazo.ypbjq.controller.activity.MusicToExtractActivity;
import com.fensazo.ypbjq.controller.activity.VideoSelectionActivity;
import com.fensazo.ypbjq.utils.FilePathUtils;
import com.fensazo.ypbjq.view.weight.EnterNameDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Jobs 2 (音乐提取: a video's sound as an .aac) and 11 (音视频合成: a video with a picked sound).
 */
@RunWith(RobolectricTestRunner.class)
public class ExtractAndVideoTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void musicExtractionSavesTheVideosSoundAsAac() throws Exception {
        TestSupport.addVideo("clip.mp4", 3);
        MusicToExtractActivity screen = TestSupport.fromTile(R.id.music_extraction, MusicToExtractActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // The click selects the row, and the row is fetched again afterwards because the list may
        // rebind its views.
        TestSupport.click(TestSupport.row(list, 0));
        View row = TestSupport.row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_true).getVisibility());

        TestSupport.click(row.findViewById(R.id.item_extract));
        // Confirming with no name is refused first; enterName then supplies one.
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertEquals("请输入新的名称", ShadowToast.getTextOfLatestToast());
        TestSupport.enterName("sound");

        File output = new File(FilePathUtils.getRecordUrl(null), "sound.aac");
        assertEquals(output.getPath(), TestSupport.preview(screen));
        assertTrue(screen.isFinishing());
        assertEquals("aac", TestSupport.codec(output, "audio"));
        // An empty video codec means the output holds no video stream, only sound.
        assertEquals("", TestSupport.codec(output, "video"));
        assertEquals(3, TestSupport.duration(output), 0.3);
        // A peak above -40 dB shows the video's sound was carried over rather than silence.
        assertTrue(TestSupport.maxVolume(output) > -40);
    }

    @Test
    public void withoutVideosTheExtractionListSaysSo() {
        MusicToExtractActivity empty = TestSupport.fromTile(R.id.music_extraction, MusicToExtractActivity.class);
        // With no videos added, the list shows its no-data layout.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void extractionListsVideosOfEachStandardType() throws Exception {
        // Each pair holds a file name and the MIME type written into that file's MediaStore row.
        String[][] videos = {{"a.mkv", "video/x-matroska"}, {"b.mov", "video/quicktime"}, {"c.avi", "video/avi"},
                {"d.3gp", "video/3gpp"}};
        for (String[] video : videos) {
            ContentValues type = new ContentValues();
            type.put(MediaStore.MediaColumns.MIME_TYPE, video[1]);
            // The update finds the row by its DATA path, taken from the file addVideo returns, and
            // replaces its MIME type.
            RuntimeEnvironment.getApplication().getContentResolver().update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    type, MediaStore.MediaColumns.DATA + "=?", new String[]{TestSupport.addVideo(video[0], 1).getPath()});
        }
        MusicToExtractActivity screen = TestSupport.fromTile(R.id.music_extraction, MusicToExtractActivity.class);
        // All four rows are listed, so none of these types is filtered out.
        assertEquals(videos.length, ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void extractionRowsCancelAndMissingFiles() throws Exception {
        File video = TestSupport.addVideo("gone.mp4", 1);
        MusicToExtractActivity screen = TestSupport.fromTile(R.id.music_extraction, MusicToExtractActivity.class);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_no_data).getVisibility());
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        TestSupport.click(TestSupport.row(list, 0));
        // item_cancel drops the selection, and notifyDataSetChanged forces a rebind so the row
        // shows it.
        TestSupport.click(TestSupport.row(list, 0).findViewById(R.id.item_cancel));
        list.getAdapter().notifyDataSetChanged();
        assertEquals(View.GONE, TestSupport.row(list, 0).findViewById(R.id.item_true).getVisibility());

        // A video deleted since the scan: 提取 opens no name dialog.
        assertTrue(video.delete());
        // The stale row can still be selected; the refusal happens only at 提取.
        TestSupport.click(TestSupport.row(list, 0));
        TestSupport.click(TestSupport.row(list, 0).findViewById(R.id.item_extract));
        assertFalse(ShadowDialog.getLatestDialog() instanceof EnterNameDialog);
    }

    @Test
    public void synthesisPutsThePickedSoundUnderTheVideo() throws Exception {
        TestSupport.addVideo("clip.mp4", 4);
        TestSupport.addAudio("song.mp3", 2);
        // This tile opens the video picker, whose first row leads to AudioAndVideoActivity.
        VideoSelectionActivity videos = TestSupport.fromTile(R.id.extract_accompaniment, VideoSelectionActivity.class);
        TestSupport.click(TestSupport.row(videos.findViewById(R.id.recyclerview), 0));
        AudioAndVideoActivity screen = TestSupport.next(videos, AudioAndVideoActivity.class);
        assertEquals("音视频合成", TestSupport.text(screen, R.id.tv_title_text));
        assertEquals("clip.mp4", TestSupport.text(screen, R.id.tv_video_name));

        TestSupport.click(screen.findViewById(R.id.tv_choose_audio));
        // pickFor answers the audio request with the first audio, song.mp3.
        TestSupport.pickFor(screen, 0);
        assertEquals("song.mp3", TestSupport.text(screen, R.id.tv_audio_name));
        TestSupport.click(screen.findViewById(R.id.tv_synthesis));
        TestSupport.enterName("dub");

        File output = new File(FilePathUtils.getRecordUrl(null), "dub.mp4");
        assertEquals(output.getPath(), TestSupport.preview(screen));
        assertTrue(screen.isFinishing());
        // The output should carry mpeg4 video with aac audio.
        assertEquals("mpeg4", TestSupport.codec(output, "video"));
        assertEquals("aac", TestSupport.codec(output, "audio"));
        // The picked 2 s song, not the video's own 4 s sound.
        assertEquals(2, TestSupport.duration(output), 0.3);
        assertTrue(TestSupport.maxVolume(output) > -40);
    }

    @Test
    public void synthesisNeedsAVideoAndAPickedSound() throws Exception {
        TestSupport.addVideo("clip.mp4", 1);
        Robolectric.buildActivity(MainActivity.class).setup();
        // path is an index into the video list: with one video added, 0 is clip.mp4 and 1 is out
        // of range.
        Intent intent = new Intent().putExtra("pass_name", "音视频合成").putExtra("path", 0);
        AudioAndVideoActivity screen = Robolectric.buildActivity(AudioAndVideoActivity.class, intent).setup().get();
        TestSupport.click(screen.findViewById(R.id.tv_choose_audio));
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertNotNull(request);
        // Cancelling the picker leaves no sound chosen, so synthesis is refused with 请先选择音频.
        shadowOf(screen).receiveResult(request, Activity.RESULT_CANCELED, null);
        TestSupport.click(screen.findViewById(R.id.tv_synthesis));
        assertEquals("请先选择音频", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof EnterNameDialog);

        intent.putExtra("path", 1);
        AudioAndVideoActivity none = Robolectric.buildActivity(AudioAndVideoActivity.class, intent).setup().get();
        assertEquals("视频不存在", ShadowToast.getTextOfLatestToast());
        // The toast count shows the click raised exactly one more toast, again 视频不存在.
        int toasts = ShadowToast.shownToastCount();
        TestSupport.click(none.findViewById(R.id.tv_synthesis));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("视频不存在", ShadowToast.getTextOfLatestToast());
    }
}
