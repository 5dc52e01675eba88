package com.fensazo.ypbjq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.fensazo.ypbjq.controller.activity.AudioPreviewActivity;
import com.fensazo.ypbjq.controller.activity.AudioSelectionActivity;
import com.fensazo.ypbjq.controller.activity.DownloadedMusicActivity;
import com.fensazo.ypbjq.controller.activity.MainActivity;
import com.fensazo.ypbjq.model.Model_Main;
import com.fensazo.ypbjq.utils.base.BaseActivity;
import com.fensazo.ypbjq.view.weight.EnterNameDialog;
import com.gtdev5.geetolsdk.mylibrary.server.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The phone's own parts for the tests: a MediaStore of audio and video rows for files made with
 * ffmpeg, MediaPlayer durations, the microphone grant, the stand-in server, and waiting for work
 * on other threads; and the steps the tool tests share: a tile, the picker, a row, a pick, the
 * name dialog and the preview.
 */
public final class TestSupport {
    /**
     * Started on the first server() call and reused while this class stays loaded; later calls
     * only set the properties again.
     */
    private static StandInServer server;

    private TestSupport() {
    }

    /**
     * Resets what the app keeps in statics across tests, registers the MediaStore and grants the
     * microphone. Call it first in every test. The EventBus is a fresh one too: pickers of earlier
     * tests are never destroyed, so they would stay registered and count every pick again in the
     * shared selection.
     */
    public static void setUp() throws Exception {
        // The field name must match Model_Main's own; if it is renamed, getDeclaredField throws
        // NoSuchFieldException and every test fails here.
        Field instance = Model_Main.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // EventBus.getDefault() builds a new bus when defaultInstance is null.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        BaseActivity.mActivity = null;
        // "media" is MediaStore's authority, so the app's queries on MediaStore URIs reach
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the app's runtime permission checks pass without a dialog.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The default for any source that insert did not register: 3000 ms long, with no
        // preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /**
     * Points the app's servers at the stand-in server: server.url for the OkHttp requests, the
     * proxy settings for the plain URL download.
     */
    public static StandInServer server() throws IOException {
        if (server == null) {
            server = StandInServer.start(0);
        }
        // The JDK's default proxy selector reads these, so plain URL connections to any http host
        // reach the local server.
        System.setProperty("server.url", server.getUrl());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    /**
     * A sine tone of the given length, made with ffmpeg and listed in MediaStore.
     */
    public static File addAudio(String name, double seconds) throws Exception {
        // The name's extension decides what ffmpeg writes, e.g. "a.mp3" gives MP3; ffmpeg() makes
        // the Music folder.
        File file = new File(Environment.getExternalStorageDirectory(), "Music/" + name);
        // "-ac 2" makes stereo from the mono sine source.
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-ac", "2", file.getPath());
        insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file, "audio/mpeg");
        return file;
    }

    /**
     * A test picture with a tone, made with ffmpeg as an mp4 and listed in MediaStore.
     */
    public static File addVideo(String name, double seconds) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Movies/" + name);
        // Two inputs: a 160x120 picture at 10 fps and a 660 Hz tone, both of the given length.
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=" + seconds,
                "-f", "lavfi", "-i", "sine=frequency=660:duration=" + seconds,
                "-c:v", "mpeg4", "-c:a", "aac", "-shortest", file.getPath());
        insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file, "video/mp4");
        return file;
    }

    /**
     * A one-second tone in a folder of the external storage, listed in MediaStore.
     */
    public static File inFolder(String folder, String name) throws Exception {
        // Unlike insert, this row has no title, mime type or date, and its duration is fixed at
        // 1000 ms. The file is not registered with ShadowMediaPlayer, so its player gets the 3000
        // ms default.
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        ffmpeg("-f", "lavfi", "-i", "sine=duration=1", file.getPath());
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        row.put(MediaStore.MediaColumns.DURATION, 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        return file;
    }

    private static void insert(Uri uri, File file, String mimeType) throws Exception {
        // ffprobe seconds rounded to whole milliseconds, e.g. 1.0446 s gives 1045.
        int duration = (int) Math.round(duration(file) * 1000);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DURATION, duration);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // MediaStore keeps DATE_ADDED in seconds since the epoch, not milliseconds.
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
        // Gives the player of this path the same duration as the row, so the app's player and its
        // list agree.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
                new ShadowMediaPlayer.MediaInfo(duration, 0));
    }

    /**
     * Runs this machine's ffmpeg, overwriting the output; fails the test when it fails.
     */
    public static String ffmpeg(String... args) throws Exception {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        // "-y" overwrites without asking and "-nostdin" keeps ffmpeg from reading stdin; either
        // prompt would stall the run.
        command.add("-y");
        command.add("-nostdin");
        for (String arg : args) {
            command.add(arg);
        }
        // The last argument is taken as the output. Its folder is made first because ffmpeg does
        // not create folders. For maxVolume it is "-", whose parent is null.
        File output = new File(args[args.length - 1]);
        if (output.getParentFile() != null) {
            output.getParentFile().mkdirs();
        }
        return run(command);
    }

    private static String run(List<String> command) throws Exception {
        // ffmpeg writes its log to stderr. Merging it into stdout and reading that one stream to
        // the end keeps the process from blocking on a full pipe.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
            }
        }
        // waitFor only after the output is drained. The failure message carries the command and
        // its whole log.
        assertTrue(String.join(" ", command) + "\n" + out, process.waitFor() == 0);
        return out.toString();
    }

    /**
     * The file's length in seconds, read by ffprobe.
     */
    public static double duration(File file) throws Exception {
        List<String> command = new ArrayList<>();
        command.add("ffprobe");
        command.add("-v");
        command.add("error");
        command.add("-show_entries");
        command.add("format=duration");
        command.add("-of");
        command.add("csv=p=0");
        command.add(file.getPath());
        // "csv=p=0" prints the bare number, e.g. "3.000000".
        return Double.parseDouble(run(command).trim());
    }

    /**
     * The codec of the file's first stream of that kind ("audio" or "video"), or "" without one.
     */
    public static String codec(File file, String kind) throws Exception {
        List<String> command = new ArrayList<>();
        command.add("ffprobe");
        command.add("-v");
        command.add("error");
        command.add("-select_streams");
        // The kind's first letter gives the stream specifier: "audio" gives "a:0" and "video"
        // gives "v:0".
        command.add(kind.substring(0, 1) + ":0");
        command.add("-show_entries");
        command.add("stream=codec_name");
        command.add("-of");
        command.add("csv=p=0");
        command.add(file.getPath());
        return run(command).trim();
    }

    /**
     * The loudest sample in dB (0 is full scale; silence is -91 or lower), of the whole file or of
     * the part that input options such as "-ss", "2", "-t", "1" choose.
     */
    public static double maxVolume(File file, String... part) throws Exception {
        // The part options go before "-i" so they apply to the input.
        List<String> args = new ArrayList<>(Arrays.asList(part));
        // volumedetect reports into the log; "-f null -" decodes without writing a file.
        args.addAll(Arrays.asList("-i", file.getPath(), "-af", "volumedetect", "-f", "null", "-"));
        String out = ffmpeg(args.toArray(new String[0]));
        Matcher matcher = Pattern.compile("max_volume: (-?[0-9.]+|-inf) dB").matcher(out);
        assertTrue(out, matcher.find());
        // ffmpeg prints -inf for pure digital silence. That becomes -1000 so callers can compare
        // numbers.
        return "-inf".equals(matcher.group(1)) ? -1000 : Double.parseDouble(matcher.group(1));
    }

    /**
     * Runs the main looper until the condition holds, letting other threads work meanwhile.
     */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            // Posted main-thread work, such as callbacks from background threads, is run before
            // each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // This thread alone runs the looper; the sleep gives other threads time to progress.
            Thread.sleep(50);
        }
    }

    /**
     * Clicks a view and runs what the click posted (ButterKnife re-enables clicks that way).
     */
    public static void click(View view) {
        // performClick returns false when the view has no click listener, so such a view fails
        // here.
        assertTrue("view is not clickable: " + view, view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the activity that the given one started last, as the system would.
     */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Taken off the queue, so each started activity is opened only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
        // setup runs create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Builds the main screen, taps the tile and opens the screen it starts.
     */
    public static <T extends Activity> T fromTile(int tile, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(tile));
        return next(main, screen);
    }

    /**
     * The picker that the main screen's tile of a tool opens.
     */
    public static AudioSelectionActivity picker(int tile) {
        return fromTile(tile, AudioSelectionActivity.class);
    }

    /**
     * The folder list that a music library entry of the picker opens.
     */
    public static DownloadedMusicActivity folder(AudioSelectionActivity picker, int entry) {
        click(picker.findViewById(entry));
        return next(picker, DownloadedMusicActivity.class);
    }

    /**
     * The row view at a position of a list, laid out as on the screen.
     */
    public static View row(RecyclerView list, int position) {
        // Runs pending layout so the holder exists. A position that is not laid out has no holder
        // and fails.
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /**
     * The view of that id in the row at a position of a list.
     */
    public static View row(RecyclerView list, int position, int id) {
        return row(list, position).findViewById(id);
    }

    /**
     * Taps the pick button of a row in the picker's media library tab.
     */
    public static void pick(AudioSelectionActivity picker, int row) {
        click(row(picker.findViewById(R.id.rv_all_audio), row, R.id.item_click));
    }

    /**
     * Opens the picker that the caller started, picks the song at the position in its media
     * library tab, and hands the picker's answer back to the caller; the caller is paused
     * meanwhile and resumes then, as on the phone.
     */
    public static void pickFor(Activity caller, int position) {
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // The order follows the phone: pause, picker, result, resume. onActivityResult therefore
        // runs while the caller is still paused.
        system.callActivityOnPause(caller);
        // Peek, not get: next() below takes the same intent, and receiveResult needs it to find
        // the request code.
        Intent request = shadowOf(caller).peekNextStartedActivityForResult().intent;
        AudioSelectionActivity picker = next(caller, AudioSelectionActivity.class);
        pick(picker, position);
        // The picker must finish itself after one pick.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        system.callActivityOnResume(caller);
        idle();
    }

    /**
     * Types the name into the name dialog now showing and confirms it.
     */
    public static void enterName(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EnterNameDialog && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_text)).setText(name);
        click(dialog.findViewById(R.id.tv_ok));
    }

    /**
     * Waits for the screen to open the preview, as it does when ffmpeg is done; the path the
     * preview was given.
     */
    public static String preview(Activity from) throws InterruptedException {
        // Polled because the preview starts only when ffmpeg work on another thread ends. Peek
        // leaves the intent for next().
        waitUntil("the preview", () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, AudioPreviewActivity.class).getIntent().getStringExtra("pass_data");
    }

    /**
     * The text that the TextView of that id shows.
     */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The player that a screen or a tab of the picker plays with.
     */
    public static MediaPlayer player(Object owner) throws Exception {
        return player(owner, "mediaPlayer");
    }

    /** The player in the named field, for a screen with more than one. */
    public static MediaPlayer player(Object owner, String name) throws Exception {
        // getDeclaredField sees only the owner class's own fields, so a player declared in a
        // superclass is not found.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (MediaPlayer) field.get(owner);
    }

    /**
     * The MediaStore of this phone: audio and video rows in an in-memory SQLite database, queried
     * with the selection and order the app gives.
     */
    public static class MediaProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database. Each setUp registers a new provider, so
            // each test starts with empty tables.
            db = SQLiteDatabase.create(null);
            for (String table : new String[]{"audio", "video"}) {
                // Column names are MediaStore's, so the app's projections and selections match.
                // is_music defaults to 1, so a filter on it keeps rows inserted here.
                db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                        + " title TEXT, album TEXT, artist TEXT, duration INTEGER, _size INTEGER,"
                        + " mime_type TEXT, date_added INTEGER, is_music INTEGER DEFAULT 1)");
            }
            return true;
        }

        private static String table(Uri uri) {
            // A path with a "video" segment goes to video and any other to audio, e.g.
            // .../audio/media/external.
            return uri.getPathSegments().contains("video") ? "video" : "audio";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return db.delete(table(uri), selection, selectionArgs);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return db.update(table(uri), values, selection, selectionArgs);
        }
    }
}
