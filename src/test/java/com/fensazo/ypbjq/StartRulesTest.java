/*
 * Robolectric tests of the main screen. They cover what refusing the privacy dialog does, when the
 * ad banner shows, and which screen and title each tile starts. Each test builds a fresh
 * MainActivity after the shared TestSupport setup. Two settings that the screen reads while
 * starting are set before it is built: the "agreement" flag and the ads list. Started screens are
 * read back from the shadow activity's queue of started intents.
 */
package com.fensazo.ypbjq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fensazo.ypbjq.controller.activity.AudioBlankActivity;
import com.fensazo.ypbjq.controller.activity.AudioSelectionActivity;
import com.fensazo.ypbjq.controller.activity.MainActivity;
import com.fensazo.ypbjq.controller.activity.MusicToExtractActivity;
import com.fensazo.ypbjq.controller.activity.PersonalCenterActivity;
import com.fensazo.ypbjq.controller.activity.SoundRecordingActivity;
import com.fensazo.ypbjq.controller.activity.VideoSelectionActivity;
import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.Ads;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * Job 1's rules: refusing the privacy policy closes the app, the banner follows the ads, and each
 * main tile opens its screen with its title.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {

    /**
     * Runs the shared TestSupport setup before each test, so every case starts from the same
     * state.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void disagreeClosesTheApp() {
        // No agreement is stored here, so the privacy dialog is the latest dialog after setup.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        TestSupport.click(privacy.findViewById(R.id.sa_disagree));
        // Every dialog shown so far must be closed, not only the latest one.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing()); // the alert and the dialog that holds it
        }
        // Refusing must leave the agreement flag false.
        assertFalse(SpUtils.getInstance().getBoolean("agreement"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void bannerShowsOnlyWhenAdsHoldImages() {
        MainActivity plain = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no ads stored, the banner is gone.
        assertEquals(View.GONE, plain.findViewById(R.id.main_banner).getVisibility());

        // The ad holds only an image URL that points to no file. Visibility therefore depends on
        // the list holding an image, not on loading it.
        Ads ad = new Gson().fromJson("{\"img\":\"file:///nowhere/ad.png\"}", Ads.class);
        DataSaveUtils.getInstance().setAdsForTest(Collections.singletonList(ad));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_banner).getVisibility());
    }

    @Test
    public void tilesOpenTheirScreensWithTheirTitles() {
        // The agreement is stored before the screen is built, unlike in the refusal test.
        SpUtils.getInstance().putBoolean("agreement", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Object[][] tiles = {
                {R.id.music_extraction, MusicToExtractActivity.class, "音乐提取"},
                {R.id.audio_recording, SoundRecordingActivity.class, "音频录制"},
                {R.id.listen_and_record, SoundRecordingActivity.class, "边听边录"},
                {R.id.music_label, AudioSelectionActivity.class, "提取伴奏"},
                {R.id.music_tailoring, AudioSelectionActivity.class, "音乐裁剪"},
                {R.id.music_merging, AudioSelectionActivity.class, "音乐合并"},
                {R.id.music_mixing, AudioSelectionActivity.class, "音乐混合"},
                {R.id.fade_in_out, AudioSelectionActivity.class, "淡入淡出"},
                {R.id.format_converter, AudioSelectionActivity.class, "格式转换"},
                {R.id.extract_accompaniment, VideoSelectionActivity.class, "音视频合成"},
                {R.id.blank_audio, AudioBlankActivity.class, "空白音频"},
                {R.id.personal_center, PersonalCenterActivity.class, "个人中心"},
        };
        // getNextStartedActivity takes started intents in order, so each tap's intent is checked
        // right after that tap.
        for (Object[] tile : tiles) {
            TestSupport.click(main.findViewById((Integer) tile[0]));
            Intent started = shadowOf(main).getNextStartedActivity();
            // The tile's title is the assert message, so a failure names the tile.
            assertEquals((String) tile[2], ((Class<?>) tile[1]).getName(), started.getComponent().getClassName());
            // Each screen receives its title in the "pass_name" extra.
            assertEquals(tile[2], started.getStringExtra("pass_name"));
        }

        // 意见反馈 has a title but no screen: the tap starts nothing.
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        // A null next intent means nothing was queued by the tap.
        TestSupport.click(centre.findViewById(R.id.ll_feedback));
        assertNull(shadowOf(centre).getNextStartedActivity());
    }
}
