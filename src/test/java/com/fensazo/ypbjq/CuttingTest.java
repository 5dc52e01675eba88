/*
 * Checks the music-cutting screen. A picked or directly supplied file is shown on a
 * MixSelectionView whose two thumbs are moved by synthetic touches from drag. The part between the
 * thumbs is written as an mp3 under the entered name. The refusal test opens the screen straight
 * on a text file named broken.mp3. It then checks, in order, an empty selection, an empty name,
 * and the failure toast when processing cannot read the file.
 */
package com.fensazo.ypbjq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.fensazo.ypbjq.controller.activity.AudioSelectionActivity;
import com.fensazo.ypbjq.controller.activity.MusicTailoringActivity;
import com.fensazo.ypbjq.utils.FilePathUtils;
import com.fensazo.ypbjq.view.MixSelectionView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Job 6, 音乐裁剪: the part chosen between the two thumbs becomes an mp3 of that length; an empty
 * part, an empty name and a file ffmpeg cannot read are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CuttingTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /** Drags on the selection track from one fraction of its length to another. */
    private static void drag(MixSelectionView view, float from, float to) {
        // The thumb inset is taken as 6 dp turned into pixels by screen density, for example 12 px
        // at density 2. It has to match the view's own inset, or the touches miss the thumbs.
        float knob = 6 * view.getResources().getDisplayMetrics().density;
        float left = view.getPaddingLeft() + knob;
        // The usable track is the view width minus both paddings and one knob inset at each end,
        // so fraction 0 maps to left and fraction 1 to left plus width.
        float width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight() - 2 * knob;
        // All three events share one timestamp and form a gesture of down, one move and up, at
        // mid-height.
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // For example, in a 1000 px view with no padding at density 2, fraction 0.25 lands at 12 +
        // 0.25 × 976 = 256 px.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, left + from * width, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, left + to * width, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, left + to * width, y, 0));
    }

    @Test
    public void chosenPartBecomesAnMp3OfThatLength() throws Exception {
        File song = TestSupport.addAudio("song.mp3", 4);
        AudioSelectionActivity picker = TestSupport.picker(R.id.music_tailoring);
        TestSupport.pick(picker, 0);
        MusicTailoringActivity screen = TestSupport.next(picker, MusicTailoringActivity.class);
        assertEquals(song.getPath(), screen.getIntent().getStringExtra("pass_data"));

        MixSelectionView track = screen.findViewById(R.id.mix_selection_view);
        // A zero width would put every drag at the same x, so layout is checked first.
        assertTrue(track.getWidth() > 0);
        // The start thumb moves to one quarter and the end thumb to three quarters. That leaves
        // half of the 4 s song, which is the 2 s the duration check expects.
        drag(track, 0, 0.25f);
        drag(track, 1, 0.75f);
        TestSupport.click(screen.findViewById(R.id.tv_complete));
        TestSupport.enterName("part");
        File out = new File(TestSupport.preview(screen));
        assertEquals(new File(FilePathUtils.getRecordUrl(null), "part.mp3"), out);
        assertEquals("mp3", TestSupport.codec(out, "audio"));
        assertEquals(2, TestSupport.duration(out), 0.3);
        assertTrue(TestSupport.maxVolume(out) > -30);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyPartEmptyNameAndUnreadableFileAreRefused() throws Exception {
        File broken = new File(FilePathUtils.getRecordUrl(null), "broken.mp3");
        // The file exists but holds plain text, so the screen opens, yet processing it fails.
        Files.write(broken.toPath(), "not audio".getBytes());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicTailoringActivity.class)
                .putExtra("pass_name", "音乐裁剪").putExtra("pass_data", broken.getPath());
        MusicTailoringActivity screen = Robolectric.buildActivity(MusicTailoringActivity.class, intent).setup().get();
        MixSelectionView track = screen.findViewById(R.id.mix_selection_view);
        // The latest dialog is remembered so the empty-selection case can prove that no new dialog
        // appeared.
        Dialog before = ShadowDialog.getLatestDialog();

        // Dragging the end thumb onto the start leaves an empty part.
        drag(track, 1, 0);
        TestSupport.click(screen.findViewById(R.id.tv_complete));
        assertEquals("请选择要裁剪的部分", ShadowToast.getTextOfLatestToast());
        // Reference equality shows the refused click opened no dialog.
        assertTrue(ShadowDialog.getLatestDialog() == before);

        // Dragging from 0 to 1 spreads the thumbs apart again, so the part is no longer empty.
        drag(track, 0, 1);
        TestSupport.click(screen.findViewById(R.id.tv_complete));
        Dialog name = ShadowDialog.getLatestDialog();
        // Confirming with the name field empty is refused, and the dialog stays open.
        TestSupport.click(name.findViewById(R.id.tv_ok));
        assertEquals("请输入新的名称", ShadowToast.getTextOfLatestToast());
        assertTrue(name.isShowing());

        TestSupport.enterName("part");
        // Processing is not finished at once, so the test waits for the 处理失败 toast.
        TestSupport.waitUntil("the failure", () -> "处理失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failure neither starts a preview nor closes the screen.
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
