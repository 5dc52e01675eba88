package com.fensazo.ypbjq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fensazo.ypbjq.controller.activity.AudioBlankActivity;
import com.fensazo.ypbjq.utils.FilePathUtils;
import com.fensazo.ypbjq.view.weight.EnterNameDialog;
import com.weigan.loopview.LoopView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Job 12, 空白音频: a silent file of the length on the wheels, cut from the clip the screen
 * downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class BlankAudioTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        TestSupport.server();
    }

    @Test
    public void generatesSilenceOfTheChosenLength() throws Exception {
        AudioBlankActivity screen = TestSupport.fromTile(R.id.blank_audio, AudioBlankActivity.class);
        File clip = new File(FilePathUtils.getRecordUrl(null), "silent_audio.mp3");
        long[] size = {-1};
        TestSupport.waitUntil("the silent clip", () -> {
            long now = clip.length();
            boolean done = now > 0 && now == size[0];
            size[0] = now;
            return done;
        });

        // The wheels start at 0:00.
        TestSupport.click(screen.findViewById(R.id.tv_generate));
        assertEquals("请选择时长", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof EnterNameDialog);

        ((LoopView) screen.findViewById(R.id.lv_minutes)).setValue(1);
        ((LoopView) screen.findViewById(R.id.lv_seconds)).setValue(5);
        TestSupport.click(screen.findViewById(R.id.tv_generate));
        TestSupport.enterName("quiet one");

        File output = new File(FilePathUtils.getRecordUrl(null), "quiet one.mp3");
        assertEquals(output.getPath(), TestSupport.preview(screen));
        assertTrue(screen.isFinishing());
        assertEquals(65, TestSupport.duration(output), 0.3);
        assertTrue(TestSupport.maxVolume(output) < -80);
    }
}
