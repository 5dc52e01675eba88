package com.fensazo.ypbjq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fensazo.ypbjq.controller.activity.AudioMergingActivity;
import com.fensazo.ypbjq.controller.activity.AudioSelectionActivity;
import com.fensazo.ypbjq.controller.activity.DownloadedMusicActivity;
import com.fensazo.ypbjq.controller.activity.FadeInOutActivity;
import com.fensazo.ypbjq.controller.activity.MusicMixingActivity1;
import com.fensazo.ypbjq.controller.fragment.AllAudioFragment;
import com.fensazo.ypbjq.controller.fragment.MediaLibraryFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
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
    private static final int[] ENTRIES = {R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5, R.id.ll6, R.id.ll7,
            R.id.ll8, R.id.ll9, R.id.ll10};

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // screens of earlier tests were never destroyed: a fresh bus forgets them
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Test
    public void mediaLibraryTabFiltersByNameAndPlaysAndStopsARow() throws Exception {
        TestSupport.addAudio("alpha.mp3", 2);
        File beta = TestSupport.addAudio("beta.mp3", 2);
        AudioSelectionActivity picker = picker("格式转换");
        assertEquals(View.GONE, picker.findViewById(R.id.ll_selected).getVisibility());
        RecyclerView list = picker.findViewById(R.id.rv_all_audio);
        assertEquals(2, list.getAdapter().getItemCount());

        ((EditText) picker.findViewById(R.id.filter_edit)).setText("bet");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("beta.mp3", ((TextView) row(list, 0, R.id.tv_name)).getText().toString());
        TestSupport.click(row(list, 0, R.id.iiii));
        MediaPlayer player = player(fragment(picker, MediaLibraryFragment.class));
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(beta.getPath()), shadowOf(player).getDataSource());
        assertEquals(View.VISIBLE, row(list, 0, R.id.donghua).getVisibility());
        TestSupport.click(row(list, 0, R.id.donghua));
        assertFalse(player.isPlaying());
        assertEquals(View.GONE, row(list, 0, R.id.donghua).getVisibility());
    }

    @Test
    public void musicLibraryTabListsEachFolderPlaysAndPicksForFade() throws Exception {
        for (int i = 0; i < FOLDERS.length; i++) {
            inFolder(FOLDERS[i], "f" + i + ".mp3");
        }
        AudioSelectionActivity picker = picker("淡入淡出");
        TestSupport.click(picker.findViewById(R.id.movie_text));
        for (int i = 0; i < FOLDERS.length; i++) {
            DownloadedMusicActivity folder = folder(picker, ENTRIES[i]);
            RecyclerView list = folder.findViewById(R.id.recyclerview);
            assertEquals(FOLDERS[i], 1, list.getAdapter().getItemCount());
            assertEquals("f" + i + ".mp3", ((TextView) row(list, 0, R.id.tv_name)).getText().toString());
            assertEquals(View.GONE, folder.findViewById(R.id.ll_no_data).getVisibility());
        }

        DownloadedMusicActivity netease = folder(picker, R.id.ll2);
        RecyclerView list = netease.findViewById(R.id.recyclerview);
        TestSupport.click(row(list, 0, R.id.uuuu));
        MediaPlayer player = player(netease);
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, row(list, 0, R.id.donghua).getVisibility());
        TestSupport.click(row(list, 0, R.id.donghua));
        assertFalse(player.isPlaying());

        pick(picker, netease);
        FadeInOutActivity fade = TestSupport.next(picker, FadeInOutActivity.class);
        assertEquals(1, fade.getIntent().getIntExtra("pass_data", -1));
        assertEquals("f1.mp3", ((TextView) fade.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void selectionBarTakesTwoFromEitherTabAndNeedsTwo() throws Exception {
        TestSupport.addAudio("a.mp3", 1);
        TestSupport.addAudio("b.mp3", 1);
        inFolder("netease/cloudmusic", "c.mp3");
        String[] words = {"合并", "混合"};
        Class<?>[] screens = {AudioMergingActivity.class, MusicMixingActivity1.class};
        for (int t = 0; t < 2; t++) {
            AudioSelectionActivity picker = picker("音乐" + words[t]);
            TextView bar = picker.findViewById(R.id.tv_not_selected);
            assertEquals(View.VISIBLE, picker.findViewById(R.id.ll_selected).getVisibility());
            RecyclerView list = picker.findViewById(R.id.rv_all_audio);
            TestSupport.click(row(list, 1, R.id.item_click));
            assertEquals("查看已选择（1）", bar.getText().toString());
            TestSupport.click(picker.findViewById(R.id.tv_next_step));
            assertEquals("最少选择2个音频", ShadowToast.getTextOfLatestToast());
            assertFalse(picker.isFinishing());

            pick(picker, folder(picker, R.id.ll2));
            assertEquals("查看已选择（2）", bar.getText().toString());
            String full = "一次最多" + words[t] + "2个音频哦~";
            TestSupport.click(row(list, 0, R.id.item_click));
            assertEquals(full, ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            pick(picker, folder(picker, R.id.ll2));
            assertEquals(full, ShadowToast.getTextOfLatestToast());
            assertEquals("查看已选择（2）", bar.getText().toString());

            TestSupport.click(picker.findViewById(R.id.tv_next_step));
            Intent next = shadowOf(picker).getNextStartedActivity();
            assertEquals(screens[t].getName(), next.getComponent().getClassName());
            assertEquals(Arrays.asList(1, 2), next.getIntegerArrayListExtra("pass_data"));
            assertTrue(picker.isFinishing());
            EventBus.getDefault().unregister(picker); // as its destruction does
        }
    }

    @Test
    public void allAudioTabSearchesByName() throws Exception {
        TestSupport.addAudio("alphabet.mp3", 1);
        TestSupport.addAudio("gamma.mp3", 1);
        inFolder("kgmusic", "beta.mp3");
        AudioSelectionActivity picker = picker("音乐裁剪");
        TestSupport.click(picker.findViewById(R.id.music_text));
        TestSupport.click(picker.findViewById(R.id.tv_search));
        assertEquals("请输入需要查询的内容", ShadowToast.getTextOfLatestToast());

        ((EditText) picker.findViewById(R.id.et_content)).setText("bet");
        TestSupport.click(picker.findViewById(R.id.tv_search));
        RecyclerView list = picker.findViewById(R.id.recyclerview);
        TestSupport.waitUntil("the search", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("beta.mp3", ((TextView) row(list, 1, R.id.tv_name)).getText().toString());
        TestSupport.click(row(list, 1, R.id.iiii));
        assertTrue(player(fragment(picker, AllAudioFragment.class)).isPlaying());
    }

    /** The picker as the main screen's tile of that tool opens it. */
    static AudioSelectionActivity picker(String tool) {
        Intent intent = new Intent().putExtra("pass_name", tool);
        return Robolectric.buildActivity(AudioSelectionActivity.class, intent).setup().get();
    }

    /** The folder list that a music library entry opens. */
    static DownloadedMusicActivity folder(AudioSelectionActivity picker, int entry) {
        TestSupport.click(picker.findViewById(entry));
        return TestSupport.next(picker, DownloadedMusicActivity.class);
    }

    /** Picks the folder's first row and hands its result back to the picker. */
    private static void pick(AudioSelectionActivity picker, DownloadedMusicActivity folder) {
        TestSupport.click(row(folder.findViewById(R.id.recyclerview), 0, R.id.item_click));
        assertTrue(folder.isFinishing());
        shadowOf(picker).receiveResult(folder.getIntent(), shadowOf(folder).getResultCode(),
                shadowOf(folder).getResultIntent());
        TestSupport.idle();
    }

    /** A one-second tone in a folder of the external storage, listed in MediaStore. */
    static File inFolder(String folder, String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        TestSupport.ffmpeg("-f", "lavfi", "-i", "sine=duration=1", file.getPath());
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        row.put(MediaStore.MediaColumns.DURATION, 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        return file;
    }

    /** A view of the row at that position, laid out. */
    static View row(View list, int position, int id) {
        RecyclerView rv = (RecyclerView) list;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static <T extends Fragment> T fragment(AudioSelectionActivity picker, Class<T> type) {
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type);
    }

    /** The player a screen plays its rows with. */
    private static MediaPlayer player(Object owner) throws Exception {
        Field field = owner.getClass().getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(owner);
    }
}
