/*
 * Checks the first start: the application object is AppContext, and building MainActivity fills
 * the music and video lists from the media store. On a first run it shows the privacy dialog,
 * whose agree button stores "agreement" and closes it. A second start of the main screen scans
 * again and finds a video added after the first start.
 */
package com.fensazo.ypbjq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.fensazo.ypbjq.controller.activity.MainActivity;
import com.fensazo.ypbjq.utils.MusicUtils;
import com.fensazo.ypbjq.utils.VideoUtils;
import com.fensazo.ypbjq.utils.context.AppContext;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 1, the start: the application and the main screen come up, with the privacy dialog on a
 * first run and the media scan at every start.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void eachStartScansMediaAndAgreementIsStored() throws Exception {
        TestSupport.addAudio("tone.mp3", 2);
        TestSupport.addVideo("clip.mp4", 2);
        // Robolectric creates the application declared for the app, so this confirms AppContext is
        // that class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppContext);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Only building the main screen has run, so its start is what filled both lists.
        assertEquals("tone.mp3", MusicUtils.TakeMusic().get(0).getName());
        assertEquals("clip.mp4", VideoUtils.TakeVideo().get(0).getTitle());
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // Agreeing stores the flag and closes the dialog, while the main screen stays open.
        TestSupport.click(privacy.findViewById(R.id.sa_agree));
        assertTrue(SpUtils.getInstance().getBoolean("agreement"));
        assertFalse(privacy.isShowing());
        assertFalse(main.isFinishing());

        // the next start lists a video added since
        TestSupport.addVideo("later.mp4", 1);
        // Only setup is run on the second screen; the rescan on its start is what raises the count
        // from 1 to 2.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(2, VideoUtils.TakeVideo().size());
    }
}
