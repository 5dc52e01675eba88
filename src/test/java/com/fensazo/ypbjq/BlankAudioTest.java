/*
 * Checks the blank-audio screen opened from the blank_audio tile. The screen downloads a silent
 * clip into the record directory and cuts it to the length set on the minute and second wheels.
 * waitForClip must finish before generating, because the cut needs the clip. The second test makes
 * the first download fail through a proxy that drops the connection. It then reopens the screen
 * after a fresh TestSupport.server call and shows that the clip is fetched again.
 */
package com.fensazo.ypbjq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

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
import java.net.ServerSocket;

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

    /** Waits until the screen has downloaded the silent clip. */
    private static void waitForClip() throws InterruptedException {
        File clip = new File(FilePathUtils.getRecordUrl(null), "silent_audio.mp3");
        // The previous poll's size lives in a one-element array, because a lambda can capture only
        // effectively final locals.
        long[] size = {-1};
        TestSupport.waitUntil("the silent clip", () -> {
            long now = clip.length();
            // The download counts as done only when the file is non-empty and unchanged since the
            // last poll. For example, sizes of 0, 4096, 8192 and 8192 stop at the fourth poll, so
            // a half-written file is not taken as complete.
            boolean done = now > 0 && now == size[0];
            size[0] = now;
            return done;
        });
    }

    @Test
    public void generatesSilenceOfTheChosenLength() throws Exception {
        AudioBlankActivity screen = TestSupport.fromTile(R.id.blank_audio, AudioBlankActivity.class);
        waitForClip();

        // The wheels start at 0:00.
        TestSupport.click(screen.findViewById(R.id.tv_generate));
        // With both wheels at zero, the click is refused with a toast and no name dialog opens.
        assertEquals("请选择时长", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof EnterNameDialog);

        ((LoopView) screen.findViewById(R.id.lv_minutes)).setValue(1);
        ((LoopView) screen.findViewById(R.id.lv_seconds)).setValue(5);
        TestSupport.click(screen.findViewById(R.id.tv_generate));
        TestSupport.enterName("quiet one");

        File output = new File(FilePathUtils.getRecordUrl(null), "quiet one.mp3");
        assertEquals(output.getPath(), TestSupport.preview(screen));
        assertTrue(screen.isFinishing());
        // One minute and five seconds on the wheels give 65 s, within 0.3 s.
        assertEquals(65, TestSupport.duration(output), 0.3);
        // A peak below -80 dB means the output is effectively silent.
        assertTrue(TestSupport.maxVolume(output) < -80);
    }

    @Test
    public void droppedDownloadIsFetchedAgainAndAFailedRunClosesItsDialog() throws Exception {
        AudioBlankActivity screen;
        // The network drops the download: the proxy takes the connection and closes it.
        try (ServerSocket dropping = new ServerSocket(0)) {
            // Pointing http.proxyPort at this socket routes the screen's download into it.
            System.setProperty("http.proxyPort", String.valueOf(dropping.getLocalPort()));
            screen = TestSupport.fromTile(R.id.blank_audio, AudioBlankActivity.class);
            // accept waits until the download connects, and closing drops the connection before
            // any data is sent.
            dropping.accept().close();
        }
        ((LoopView) screen.findViewById(R.id.lv_seconds)).setValue(5);
        TestSupport.click(screen.findViewById(R.id.tv_generate));
        TestSupport.enterName("quiet");
        Dialog loading = ShadowDialog.getLatestDialog();
        // With no clip available the run fails; the test waits for its loading dialog to close
        // before reading the toast.
        TestSupport.waitUntil("the failed run's dialog to close", () -> !loading.isShowing());
        assertEquals("音频制作失败", ShadowToast.getTextOfLatestToast());

        // A fresh TestSupport.server call comes before the screen is reopened, so the new download
        // can succeed.
        TestSupport.server();
        AudioBlankActivity again = TestSupport.fromTile(R.id.blank_audio, AudioBlankActivity.class);
        waitForClip();
        ((LoopView) again.findViewById(R.id.lv_seconds)).setValue(5);
        TestSupport.click(again.findViewById(R.id.tv_generate));
        TestSupport.enterName("quiet");
        // The loading dialog is up while generation runs.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        File output = new File(TestSupport.preview(again));
        // The five seconds come from the seconds wheel alone, since the minutes wheel stays at
        // zero.
        assertEquals(5, TestSupport.duration(output), 0.3);
    }
}
