/*
 * Checks the audio picker's three tabs and the selection bar of merging and mixing. The media
 * library tab is tested for its name filter, playing and stopping a row, rescanning on resume and
 * releasing players. The music library tab is tested for its ten folder entries, and the search
 * tab for finding songs in the media list and in a folder. Folder screens return their pick as an
 * activity result, which the pick helper hands back to the picker by hand. The helpers controller,
 * search and fragment open a picker through a main screen tile, run a search and wait for it, and
 * find a tab's fragment.
 */
package com.fensazo.ypbjq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fensazo.ypbjq.controller.activity.AudioMergingActivity;
import com.fensazo.ypbjq.controller.activity.AudioSelectionActivity;
import com.fensazo.ypbjq.controller.activity.DownloadedMusicActivity;
import com.fensazo.ypbjq.controller.activity.FadeInOutActivity;
import com.fensazo.ypbjq.controller.activity.MainActivity;
import com.fensazo.ypbjq.controller.activity.MusicMixingActivity1;
import com.fensazo.ypbjq.controller.fragment.AllAudioFragment;
import com.fensazo.ypbjq.controller.fragment.MediaLibraryFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;

/**
 * Job 13, the audio picker: its three tabs, and the selection bar of 音乐合并 and 音乐混合.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    /** The folders the music library tab's entries ll1..ll10 list. */
    private static final String[] FOLDERS = {"qqmusic", "netease/cloudmusic", "kgmusic", "xiami/audio", "12530",
            "kwdownload", "com.tencent.mobileqq/tencent/QQfile_recv", "tencent/TIMfile_recv", "tencent/MicroMsg",
            "com.jls.yp.kj"};
    /**
     * ENTRIES[i] is the entry that lists FOLDERS[i].
     */
    private static final int[] ENTRIES = {R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5, R.id.ll6, R.id.ll7,
            R.id.ll8, R.id.ll9, R.id.ll10};

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void mediaLibraryTabFiltersByNameAndPlaysAndStopsARow() throws Exception {
        TestSupport.addAudio("alpha.mp3", 2);
        File beta = TestSupport.addAudio("beta.mp3", 2);
        AudioSelectionActivity picker = TestSupport.picker(R.id.format_converter);
        // The format converter's picker hides the selection bar.
        assertEquals(View.GONE, picker.findViewById(R.id.ll_selected).getVisibility());
        RecyclerView list = picker.findViewById(R.id.rv_all_audio);
        assertEquals(2, list.getAdapter().getItemCount());

        ((EditText) picker.findViewById(R.id.filter_edit)).setText("bet");
        // The filter "bet" leaves only beta.mp3.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("beta.mp3", ((TextView) TestSupport.row(list, 0, R.id.tv_name)).getText().toString());
        // Tapping iiii plays the row; the player is read from the media library fragment.
        TestSupport.click(TestSupport.row(list, 0, R.id.iiii));
        MediaPlayer player = TestSupport.player(fragment(picker, MediaLibraryFragment.class));
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(beta.getPath()), shadowOf(player).getDataSource());
        // donghua shows while the row plays; tapping it stops the player and hides it again.
        assertEquals(View.VISIBLE, TestSupport.row(list, 0, R.id.donghua).getVisibility());
        TestSupport.click(TestSupport.row(list, 0, R.id.donghua));
        assertFalse(player.isPlaying());
        assertEquals(View.GONE, TestSupport.row(list, 0, R.id.donghua).getVisibility());
    }

    @Test
    public void mediaLibraryTabTakesNewSongsOnResumeAndReleasesItsPlayers() throws Exception {
        TestSupport.addAudio("alpha.mp3", 1);
        // A controller is used, so the test can pause, resume and destroy the picker itself.
        ActivityController<AudioSelectionActivity> controller = controller(R.id.format_converter);
        MediaLibraryFragment tab = fragment(controller.get(), MediaLibraryFragment.class);
        RecyclerView list = controller.get().findViewById(R.id.rv_all_audio);
        TestSupport.click(TestSupport.row(list, 0, R.id.iiii));
        MediaPlayer first = TestSupport.player(tab);
        // A second tap replaces the player, and the first one is released (END).
        TestSupport.click(TestSupport.row(list, 0, R.id.iiii));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        // a song added while the picker was away is listed when it comes back, and plays
        File beta = TestSupport.addAudio("beta.mp3", 1);
        // The pause and resume make the tab list the song added in between.
        controller.pause().resume();
        assertEquals(2, list.getAdapter().getItemCount());
        TestSupport.click(TestSupport.row(list, 1, R.id.iiii));
        MediaPlayer last = TestSupport.player(tab);
        assertEquals(DataSource.toDataSource(beta.getPath()), shadowOf(last).getDataSource());
        // Destroying the picker releases the last player.
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
    }

    @Test
    public void musicLibraryTabListsEachFolderPlaysAndPicksForFade() throws Exception {
        for (int i = 0; i < FOLDERS.length; i++) {
            // Each folder gets one file, f0.mp3 to f9.mp3, in the same order as ENTRIES.
            TestSupport.inFolder(FOLDERS[i], "f" + i + ".mp3");
        }
        AudioSelectionActivity picker = TestSupport.picker(R.id.fade_in_out);
        TestSupport.click(picker.findViewById(R.id.movie_text));
        for (int i = 0; i < FOLDERS.length; i++) {
            DownloadedMusicActivity folder = TestSupport.folder(picker, ENTRIES[i]);
            RecyclerView list = folder.findViewById(R.id.recyclerview);
            // The message is the folder's name, so a failing assert shows which entry went wrong.
            assertEquals(FOLDERS[i], 1, list.getAdapter().getItemCount());
            assertEquals("f" + i + ".mp3", ((TextView) TestSupport.row(list, 0, R.id.tv_name)).getText().toString());
            assertEquals(View.GONE, folder.findViewById(R.id.ll_no_data).getVisibility());
        }

        // ll2 is the entry for the second folder, which holds f1.mp3.
        DownloadedMusicActivity netease = TestSupport.folder(picker, R.id.ll2);
        RecyclerView list = netease.findViewById(R.id.recyclerview);
        // In the folder list, uuuu starts playback.
        TestSupport.click(TestSupport.row(list, 0, R.id.uuuu));
        MediaPlayer player = TestSupport.player(netease);
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, TestSupport.row(list, 0, R.id.donghua).getVisibility());
        TestSupport.click(TestSupport.row(list, 0, R.id.donghua));
        assertFalse(player.isPlaying());
        // Playing again releases the player it replaces.
        TestSupport.click(TestSupport.row(list, 0, R.id.uuuu));
        // Playing again ended the old player, and the new one plays.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(TestSupport.player(netease).isPlaying());

        pick(picker, netease);
        FadeInOutActivity fade = TestSupport.next(picker, FadeInOutActivity.class);
        // The fade screen receives 1 as pass_data and shows f1.mp3.
        assertEquals(1, fade.getIntent().getIntExtra("pass_data", -1));
        assertEquals("f1.mp3", TestSupport.text(fade, R.id.tv_name));
    }

    @Test
    public void selectionBarTakesTwoFromEitherTabAndNeedsTwo() throws Exception {
        TestSupport.addAudio("a.mp3", 1);
        TestSupport.addAudio("b.mp3", 1);
        TestSupport.inFolder("netease/cloudmusic", "c.mp3");
        String[] words = {"合并", "混合"};
        // words, tiles and screens are parallel: index 0 is merging and 1 is mixing.
        int[] tiles = {R.id.music_merging, R.id.music_mixing};
        Class<?>[] screens = {AudioMergingActivity.class, MusicMixingActivity1.class};
        for (int t = 0; t < 2; t++) {
            AudioSelectionActivity picker = TestSupport.picker(tiles[t]);
            TextView bar = picker.findViewById(R.id.tv_not_selected);
            assertEquals(View.VISIBLE, picker.findViewById(R.id.ll_selected).getVisibility());
            // Row 1, b.mp3, is picked first.
            TestSupport.pick(picker, 1);
            assertEquals("查看已选择（1）", bar.getText().toString());
            TestSupport.click(picker.findViewById(R.id.tv_next_step));
            assertEquals("最少选择2个音频", ShadowToast.getTextOfLatestToast());
            assertFalse(picker.isFinishing());

            // A folder pick counts toward the same limit of two.
            pick(picker, TestSupport.folder(picker, R.id.ll2));
            assertEquals("查看已选择（2）", bar.getText().toString());
            String full = "一次最多" + words[t] + "2个音频哦~";
            // A third pick from either tab is refused with the job's own wording.
            TestSupport.pick(picker, 0);
            assertEquals(full, ShadowToast.getTextOfLatestToast());
            // The reset lets the next assert see the folder pick's own toast, not the earlier one.
            ShadowToast.reset();
            pick(picker, TestSupport.folder(picker, R.id.ll2));
            assertEquals(full, ShadowToast.getTextOfLatestToast());
            assertEquals("查看已选择（2）", bar.getText().toString());

            TestSupport.click(picker.findViewById(R.id.tv_next_step));
            Intent next = shadowOf(picker).getNextStartedActivity();
            assertEquals(screens[t].getName(), next.getComponent().getClassName());
            // pass_data holds the picks in pick order, b.mp3 as 1 and the folder's song as 2.
            assertEquals(Arrays.asList(1, 2), next.getIntegerArrayListExtra("pass_data"));
            assertTrue(picker.isFinishing());
            EventBus.getDefault().unregister(picker); // as its destruction does
        }
    }

    @Test
    public void allAudioTabSearchesByName() throws Exception {
        TestSupport.addAudio("alphabet.mp3", 1);
        TestSupport.addAudio("gamma.mp3", 1);
        TestSupport.inFolder("kgmusic", "beta.mp3");
        // The tailoring tile's picker is used here.
        ActivityController<AudioSelectionActivity> controller = controller(R.id.music_tailoring);
        AudioSelectionActivity picker = controller.get();
        // music_text switches to the search tab; searching with no text gives a toast.
        TestSupport.click(picker.findViewById(R.id.music_text));
        TestSupport.click(picker.findViewById(R.id.tv_search));
        assertEquals("请输入需要查询的内容", ShadowToast.getTextOfLatestToast());

        RecyclerView list = search(picker, "bet");
        // "bet" matches alphabet.mp3 from the media list and beta.mp3 from a folder, so 2 rows.
        assertEquals(2, list.getAdapter().getItemCount());
        // a second search starts afresh: the same rows, none repeated
        assertEquals(2, search(picker, "bet").getAdapter().getItemCount());
        assertEquals("beta.mp3", ((TextView) TestSupport.row(list, 1, R.id.tv_name)).getText().toString());
        TestSupport.click(TestSupport.row(list, 1, R.id.iiii));
        AllAudioFragment tab = fragment(picker, AllAudioFragment.class);
        // The player is read from the search tab's fragment.
        MediaPlayer first = TestSupport.player(tab);
        assertTrue(first.isPlaying());
        // the next tap and the picker's end release the players
        TestSupport.click(TestSupport.row(list, 0, R.id.iiii));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer last = TestSupport.player(tab);
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
    }

    /** The picker that the main screen's tile opens, its lifecycle in the test's hands. */
    private static ActivityController<AudioSelectionActivity> controller(int tile) {
        // A main screen is built, its tile is clicked, and the picker is built from the intent the
        // main screen started, left in the test's hands.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main.findViewById(tile));
        return Robolectric.buildActivity(AudioSelectionActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** Searches the 搜索音频 tab for the text; the list once it shows the results. */
    private static RecyclerView search(AudioSelectionActivity picker, String text) throws Exception {
        RecyclerView list = picker.findViewById(R.id.recyclerview);
        // The adapter in use before the search is kept; the search counts as done once the list
        // has a different adapter.
        RecyclerView.Adapter<?> before = list.getAdapter();
        ((EditText) picker.findViewById(R.id.et_content)).setText(text);
        TestSupport.click(picker.findViewById(R.id.tv_search));
        TestSupport.waitUntil("the search", () -> list.getAdapter() != before);
        return list;
    }

    /** Picks the folder's first row and hands its result back to the picker. */
    private static void pick(AudioSelectionActivity picker, DownloadedMusicActivity folder) {
        // Tapping the row finishes the folder screen with a result. That result is passed to the
        // picker's onActivityResult by hand, and the looper is then idled.
        TestSupport.click(TestSupport.row(folder.findViewById(R.id.recyclerview), 0, R.id.item_click));
        assertTrue(folder.isFinishing());
        shadowOf(picker).receiveResult(folder.getIntent(), shadowOf(folder).getResultCode(),
                shadowOf(folder).getResultIntent());
        TestSupport.idle();
    }

    private static <T extends Fragment> T fragment(AudioSelectionActivity picker, Class<T> type) {
        // Returns the first attached fragment of the type, or fails the test if there is none.
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type);
    }
}
